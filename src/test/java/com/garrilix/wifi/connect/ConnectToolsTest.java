package com.garrilix.wifi.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidget;
import com.garrilix.AppApplication;
import com.garrilix.wifi.R;
import com.garrilix.wifi.connect.sample.fragment.WifiCoolFragment;
import com.garrilix.wifi.dialog.fragment.SlideUpGuideDialog;
import com.garrilix.wifi.main.model.ConfigModel;
import com.garrilix.wifi.v.sample.CengNetActivity;
import com.garrilix.wifi.v.sample.WiFiCoolActivity;
import com.garrilix.wifi.v.sample.WifiConnDeviceActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConnectToolsTest {

    @Before
    public void setUp() {
        // The looping Lottie animations would otherwise move the clock on at every frame.
        ShadowChoreographer.setPaused(true);
        // Another screen's test may have left the ads switched off.
        AppApplication.adsDisabled = false;
        // ... or the backend's config, which turns the news feed (and its slide-up guide) off.
        new ConfigModel(null).onSuccess(JsonParser.parseString("{sid: '', to_main_activity: 0, newsSwitch: 0}")
                .getAsJsonObject(), 0, "");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Moves the clock on in small steps, so that tasks posted on the way run in time too. */
    private static void idleSeconds(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void cengNetScansTheSubnetShowsTheResultAfterTheVideoAndListsTheDevices() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        // 127.0.0.1/30: the hosts are 127.0.0.1 and 127.0.0.2, which answers as a NetBIOS host.
        dhcp.ipAddress = Integer.reverseBytes(0x7F000001);
        dhcp.netmask = Integer.reverseBytes(0xFFFFFFFC);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        View root;
        try (DatagramSocket responder = new DatagramSocket(137, InetAddress.getByName("127.0.0.2"))) {
            new Thread(() -> {
                try {
                    DatagramPacket query = new DatagramPacket(new byte[512], 512);
                    responder.receive(query);
                    byte[] reply = new byte[90];
                    Arrays.fill(reply, 57, 72, (byte) ' ');
                    System.arraycopy("LIVINGROOM-PC".getBytes("US-ASCII"), 0, reply, 57, 13);
                    responder.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
                } catch (Exception ignored) {
                }
            }).start();
            root = Robolectric.buildActivity(CengNetActivity.class).setup().get().findViewById(android.R.id.content);
            long end = System.currentTimeMillis() + 20000;
            while (text(root, R.id.scanDeviceText).contains(" 0 ") && System.currentTimeMillis() < end) {
                // A little clock, so that the pending frame comes and lets the scan's posts through.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(20);
            }
            assertEquals("已扫描到 1 台设备", text(root, R.id.scanDeviceText));
        }
        // The reward video follows 800 ms later and plays 3 s; its closing shows the result.
        assertEquals(View.GONE, root.findViewById(R.id.scanFinishLay).getVisibility());
        idleSeconds(5);
        assertEquals(View.VISIBLE, root.findViewById(R.id.scanFinishLay).getVisibility());
        assertEquals("1 台设备已连接", text(root, R.id.connDeviceTv));

        root.findViewById(R.id.seeConnDeviceTv).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WifiConnDeviceActivity.class.getName(), next.getComponent().getClassName());
        WifiConnDeviceActivity list = Robolectric.buildActivity(WifiConnDeviceActivity.class, next).setup().get();
        idleSeconds(1);
        RecyclerView devices = list.findViewById(R.id.recyclerView);
        assertEquals(1, devices.getChildCount());
        assertEquals("LIVINGROOM-PC  127.0.0.2", ((TextView) devices.getChildAt(0)).getText().toString());
    }

    @Test
    public void coolingShowsTheBatteryTemperatureAfterTheVideoAndTheSlideUpGuideOnce() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        WiFiCoolActivity activity = Robolectric.buildActivity(WiFiCoolActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // 2 to 3 s of cooling, then the 3 s video; its closing shows the result.
        idleSeconds(4);
        assertEquals(View.GONE, root.findViewById(R.id.coolFinishLay).getVisibility());
        idleSeconds(3);
        assertEquals(View.VISIBLE, root.findViewById(R.id.coolFinishLay).getVisibility());
        assertEquals("电池温度 36.5℃", text(root, R.id.tempTv));
        assertEquals("完成降温", text(root, R.id.tipsTv));
        // The banner loaded at the start is still there: nothing but the app drops it.
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.tt_express_container)).getChildCount());

        WifiCoolFragment fragment = (WifiCoolFragment) activity.getSupportFragmentManager().getFragments().get(0);
        idleSeconds(3);
        SlideUpGuideDialog guide = (SlideUpGuideDialog) fragment.getChildFragmentManager().findFragmentByTag("SlideUpGuide");
        guide.getView().findViewById(R.id.share_btn).performClick();
        assertFalse(guide.isGuideShowing());
        // The feed scrolled to the top makes room by hiding the result.
        ((DPWidget) fragment.newsWidget).newsParams.listener.onDPNewsScrollTop(null);
        assertEquals(View.GONE, root.findViewById(R.id.tempTv).getVisibility());

        WiFiCoolActivity again = Robolectric.buildActivity(WiFiCoolActivity.class).setup().get();
        idleSeconds(12);
        WifiCoolFragment second = (WifiCoolFragment) again.getSupportFragmentManager().getFragments().get(0);
        assertEquals(true, second.isCooled());
        assertNull(second.getChildFragmentManager().findFragmentByTag("SlideUpGuide"));
    }

    @Test
    public void coolingMadeAgainOrLeftEarlyShowsNoVideo() {
        ActivityController<WiFiCoolActivity> controller = Robolectric.buildActivity(WiFiCoolActivity.class).setup();
        WifiCoolFragment fragment = (WifiCoolFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Its view made again, as from the back stack, keeps the one event registration.
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Left within the 2 to 3 s of cooling: neither the video nor the done toast comes.
        controller.pause().stop().destroy();
        idleSeconds(4);
        assertNull(ShadowToast.getLatestToast());
    }
}
