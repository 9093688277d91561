/*
 * Checks the gold counters of PollingService against the main looper's clock. Each test creates
 * the service, reaches it through its binder, feeds rates with setFlowData or setPowerData,
 * advances the looper and then reads the service's public fields. The FlowNetEvents it posts are
 * collected through EventBus by the test instance itself, which registers before each test and
 * unregisters after it.
 */
package com.garrilix.wifi.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.garrilix.wifi.bean.FlowNetEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {
    /**
     * onFlow fills this list in posting order, and the tests read its last entry as the most
     * recent gold step.
     */
    private final List<FlowNetEvent> flowEvents = new ArrayList<>();

    @Subscribe
    public void onFlow(FlowNetEvent event) {
        flowEvents.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Calls onBind directly with an explicit PollingService intent and unwraps the PollingBinder,
     * so the test holds the service without going through a real bind.
     */
    private static PollingService bind(ServiceController<PollingService> controller) {
        PollingService.PollingBinder binder = (PollingService.PollingBinder) controller.get()
                .onBind(new Intent(RuntimeEnvironment.getApplication(), PollingService.class));
        return binder.getService();
    }

    private static void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void flowGoldGrowsByRateStopsFullAndSurvivesRestart() {
        ServiceController<PollingService> controller = Robolectric.buildService(PollingService.class).create();
        PollingService service = bind(controller);
        // With these arguments, 300 ms already adds 6 gold, and the total stops at 10 within the
        // next 3 s.
        service.setFlowData(10, 2, 1);
        tick(300);
        assertEquals(6d, service.flowRewardGold, 0.001);
        assertEquals(6d, flowEvents.get(flowEvents.size() - 1).getAddGold(), 0.001);
        tick(3000);
        assertEquals(10d, service.flowRewardGold, 0.001);
        assertTrue(service.isFlowFull);
        assertFalse(service.isFlowStarted);
        int posted = flowEvents.size();
        // Once the counter is full, nine more seconds must post no further events.
        tick(9000);
        assertEquals(posted, flowEvents.size());
        controller.destroy();

        // A new service instance starts from the 10 gold reached before, so that value is kept
        // across the destroy.
        PollingService restarted = bind(Robolectric.buildService(PollingService.class).create());
        restarted.setFlowData(20, 2, 1);
        assertEquals(10d, restarted.flowRewardGold, 0.001);
        // The stored 10 were posted before: the first tick adds 6.
        tick(300);
        assertEquals(6d, flowEvents.get(flowEvents.size() - 1).getAddGold(), 0.001);
    }

    @Test
    public void trafficWhileFlowIsStoppedIsNotCounted() {
        // Sets the received-bytes total before the service is created, so the service starts
        // counting from 1000.
        ShadowTrafficStats.setTotalRxBytes(1000);
        PollingService service = bind(Robolectric.buildService(PollingService.class).create());
        service.setFlowData(1000, 1, 1);
        tick(300);
        service.setFlowStarted(false);
        tick(3000);
        double stopped = service.flowRewardGold;
        // 30 MB come in while stopped; after the restart the tick sees none of it: 3 s at 1 gold.
        ShadowTrafficStats.setTotalRxBytes(1000 + 30000000);
        tick(9000);
        service.setFlowStarted(true);
        tick(300);
        // Only the 3 s after the restart count, so the total is the stopped value plus 3.
        assertEquals(stopped + 3, service.flowRewardGold, 0.001);
    }

    @Test
    public void chargingGoldStopsWhenChargingEnds() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        // A sticky broadcast is returned to any receiver registered afterwards, so the service
        // sees the charging state as soon as it is created.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        PollingService service = bind(Robolectric.buildService(PollingService.class).create());
        service.setPowerData(100, 1);
        tick(300);
        // 300 ms of charging at this rate gives 3 gold.
        assertEquals(3d, service.powerGoldCount, 0.001);
        assertTrue(service.isPowerStarted);

        // The same intent is changed to discharging and unplugged and sent again; no gold is added
        // after that and the power counter stops.
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        tick(3000);
        assertEquals(3d, service.powerGoldCount, 0.001);
        assertFalse(service.isPowerStarted);
    }
}
