/*
 * Drives the Wi-Fi safety check screen against the backend rule shared by the class. Each test
 * signs a user in and gives the connection a fixed BSSID, sets the Wi-Fi state, builds the screen,
 * then moves the main looper's clock in small steps and reads the texts, list rows and stored
 * repair records. awaitItems comes before any timed check, because the four check rows arrive
 * asynchronously and the later delays count from that point. Whether a repair record exists for
 * the BSSID decides the result: the first test starts without one and ends by storing it, while
 * the second inserts one first and gets a safe result with a banner.
 */
package com.garrilix.wifi.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrilix.AppApplication;
import com.garrilix.net.TestBackend;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.bean.WiFiRepairBean;
import com.garrilix.wifi.s.activity.DetectActivity;
import com.garrilix.wifi.scan.view.DetectView;
import com.garrilix.wifi.utils.db.RepairRecordDb;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;

@RunWith(RobolectricTestRunner.class)
public class DetectActivityTest {
    /**
     * Given to the shadow WifiInfo in signedIn. Repair records are stored and looked up under this
     * value, so the RepairRecordDb asserts use it too.
     */
    private static final String BSSID = "02:00:00:00:00:01";
    private Context context;

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    /**
     * Runs before each test. It commits a session id under "sid", turns ads back on in case
     * another class left them off, and installs a connection info that carries BSSID. It leaves
     * the network state alone, so each test calls wifi first.
     */
    @Before
    public void signedIn() {
        context = RuntimeEnvironment.getApplication();
        // The check animation loops: frames must not move the clock by themselves.
        ShadowChoreographer.setPaused(true);
        AppApplication.adsDisabled = false;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sid", "user-detect").commit();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(BSSID);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Sets what ConnectivityManager reports as the active network: a connected Wi-Fi NetworkInfo
     * for true, and null for false, as a device with no active network reports.
     */
    private void wifi(boolean connected) {
        NetworkInfo network = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** Moves the clock in steps of at most 50 ms, so tasks posted on the way run on time too. */
    private static void idleFor(int ms) {
        // With ms = 120 the steps are 50, 50 and 20, so the clock moves by exactly ms. With ms = 0
        // it does not move.
        for (int i = 0; i < ms; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - i)));
        }
    }

    /** Waits for the stand-in's answer. A pending layout holds posted answers until the next frame, so each turn moves the clock by one. */
    private static void awaitItems(DetectActivity activity) throws InterruptedException {
        // Each poll moves the clock 16 ms, about one frame, and then checks whether the adapter
        // holds the four check rows.
        TestBackend.await(() -> {
            idleFor(16);
            return list(activity).getItemCount() == 4;
        });
    }

    private static String text(DetectActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A check row's name and status word, as shown. */
    private static String row(DetectActivity activity, int position) {
        // This only works for positions the RecyclerView has bound.
        // findViewHolderForAdapterPosition returns null for any other position, and this line
        // would then throw.
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.safe_name)).getText() + " " + ((TextView) row.findViewById(R.id.safe_status_text)).getText();
    }

    private static MultiTypeAdapter list(DetectActivity activity) {
        return (MultiTypeAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void theCheckFindsARiskRepairsItAndStoresTheRepair() throws Exception {
        wifi(true);
        // Only this test starts the screen with IsWiFiGuide set to true.
        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class,
                new Intent().putExtra("IsWiFiGuide", true)).setup().get();
        awaitItems(activity);
        assertEquals("正在检测Wi-Fi安全", text(activity, R.id.scanTv));

        // The check ends 2.5 s after the rows arrive. With no repair record, the encryption row at
        // position 3 shows a risk and the button offers a counted repair, but nothing is stored
        // yet.
        idleFor(2500);
        assertEquals("当前Wi-Fi存在安全风险", text(activity, R.id.wifi_detect_tv));
        assertEquals("DNS劫持 安全", row(activity, 0));
        assertEquals("网络加密 风险", row(activity, 3));
        assertTrue(text(activity, R.id.buttonTv).startsWith("立即修复("));
        assertFalse(new RepairRecordDb(context).hasRecord(BSSID));

        // The repair starts by itself. Within the next 4 s the record for BSSID is written, and 3
        // s after that the title, row 3 and button show the repaired state.
        idleFor(4000);
        assertTrue(new RepairRecordDb(context).hasRecord(BSSID));
        idleFor(3000);
        assertEquals("修复完成，当前Wi-Fi安全", text(activity, R.id.wifi_detect_tv));
        assertEquals("网络加密 安全", row(activity, 3));
        assertEquals("完成", text(activity, R.id.buttonTv));

        // Once the result is final, the button only closes the screen.
        activity.findViewById(R.id.buttonTv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRepairedWifiIsSafeAndGetsTheBannerThatOpensItsPage() throws Exception {
        wifi(true);
        Hawk.put("KEY_TO_MAIN_ACTIVITY", 0);
        // A stored repair for this BSSID makes the check end safe instead of at risk.
        new RepairRecordDb(context).insert(new WiFiRepairBean(BSSID, 1L, 1));
        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class).setup().get();
        awaitItems(activity);

        idleFor(2500);
        assertEquals("当前Wi-Fi安全", text(activity, R.id.wifi_detect_tv));
        // Half a second after the safe result, a BannerAdInfo sits at the top of the list.
        idleFor(500);
        assertTrue(list(activity).getItems().get(0) instanceof BannerAdInfo);

        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand gives the list a size, so a holder exists at position 0
        // to be clicked.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("H5AD", started.getStringExtra("Task"));
    }

    @Test
    public void anAnswerWithoutItsEntriesStartsNoCheckAndTheResultsKeepTheirButtons() {
        // Without Wi-Fi no check starts, so setSafeData is then called directly on the presenter's
        // view.
        wifi(false);
        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class).setup().get();
        DetectView view = activity.presenter.detectView;
        // A one-element list whose only entry is null leaves the adapter empty.
        view.setSafeData(Collections.singletonList(null));
        assertEquals(0, list(activity).getItemCount());
        // updateResultView(1) shows the repair button counting from 3, and 0 shows the done label.
        // Both work even though no check ran.
        view.updateResultView(1);
        assertEquals("立即修复(3)", text(activity, R.id.buttonTv));
        view.updateResultView(0);
        assertEquals("完成", text(activity, R.id.buttonTv));
    }

    @Test
    public void withoutWifiNothingIsReportedUntilItConnectsAndTheScreenResumes() throws Exception {
        wifi(false);
        ActivityController<DetectActivity> controller = Robolectric.buildActivity(DetectActivity.class).setup();
        DetectActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_wifi_lay).getVisibility());
        // Thirty turns of 16 ms of clock and 10 ms of real time give background work a chance to
        // answer. The list must still be empty without Wi-Fi.
        for (int i = 0; i < 30; i++) {
            idleFor(16);
            Thread.sleep(10);
        }
        assertEquals(0, list(activity).getItemCount());

        wifi(true);
        // The system's broadcast: an app can't send it, so it goes straight to the registered receivers.
        Intent changed = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Only receivers registered for WIFI_STATE_CHANGED_ACTION get the intent. The screen's
        // receiver then swaps the no-Wi-Fi layout for the Wi-Fi one.
        for (BroadcastReceiver receiver : shadowOf((Application) context).getReceiversForIntent(changed)) {
            receiver.onReceive(context, changed);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wifiLay).getVisibility());

        // The broadcast only switches the layout. A pause and resume is what starts the check, and
        // then the four rows arrive.
        controller.pause().resume();
        awaitItems(activity);
    }
}
