package com.garrilix.wifi.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garrilix.wifi.bean.BatteryChangeEvent;
import com.garrilix.wifi.bean.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onBattery(BatteryChangeEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onNetwork(NetworkChangeEvent event) {
        events.add(event);
    }

    @Test
    public void broadcastsPostTheirEvents() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        try {
            // The battery receiver is registered by the manifest.
            app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, events.size());
            assertTrue(events.get(0) instanceof BatteryChangeEvent);

            // The network receiver is registered as the home view registers it; its event follows 500 ms later.
            app.registerReceiver(new NetworkChangingReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(1, events.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(2, events.size());
            assertTrue(events.get(1) instanceof NetworkChangeEvent);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
