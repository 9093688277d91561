/*
 * Runs the home screen under Robolectric against the shared test backend and checks its tabs,
 * feeds, reading reward, tool shortcuts, back handling, Wi-Fi and charging rows, and update
 * prompts. Before each test, the backend's config for a new user is loaded and a created
 * PollingService is bound for the screen to use. Tests that want a returning user set isNew to 0
 * on that shared config first. start builds the screen and keeps its controller in home, so
 * closeHome can tear it down. Time on the main looper is moved by idleFor. Static state such as
 * pendingDialogState and the Hawk keys carries across tests, and each test resets what it depends
 * on.
 */
package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.net.TestBackend;
import com.garrilix.wifi.R;
import com.garrilix.wifi.connect.sample.fragment.WifiCoolFragment;
import com.garrilix.wifi.detect.presenter.RewardPresenter;
import com.garrilix.wifi.bean.HomeRewardVideoTaskEvent;
import com.garrilix.wifi.bean.HomeWifi;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.wifi.bean.AppUpdateEvent;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.ConfigListener;
import com.garrilix.wifi.main.model.AppConfigHolder;
import com.garrilix.wifi.main.model.ConfigModel;
import com.garrilix.wifi.main.fragment.HomeNetSpeedFragment;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.main.view.HomeNetChangeView;
import com.garrilix.wifi.main.view.tab.AlphaTabsIndicator;
import com.garrilix.wifi.utils.DateUtils;
import com.garrilix.wifi.v.sample.CengNetActivity;
import com.garrilix.wifi.v.sample.SpeedActivity;
import com.garrilix.wifi.v.sample.WiFiCoolActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    /** A new user's config from the backend (5 tabs: its videoTab is 0), as the splash loads it. */
    @Before
    public void newUser() throws Exception {
        // The Wi-Fi tab's check animation loops: frames must not move the clock by themselves.
        ShadowChoreographer.setPaused(true);
        // Another screen's test may have left the process-wide reward presenter bound to its screen.
        if (RewardPresenter.instance != null) {
            RewardPresenter.instance.onDestroy();
        }
        // A real PollingService is created and its binder registered under the service's component
        // name, so a bind to PollingService from the screen gets this instance; the charging test
        // reads its fields through activity.pollingService.
        PollingService service = Robolectric.buildService(PollingService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PollingService.class), service.onBind(null));
        // A one-element array lets the anonymous listener set a flag that this method can read.
        boolean[] loaded = new boolean[1];
        new ConfigModel(new ConfigListener() {
            @Override
            public void onConfigLoaded(int code, String msg) {
                loaded[0] = true;
            }

            @Override
            public void onConfigMessage(String msg) {
            }
        }).requestConfig("");
        // Blocks until the config answer arrives, so every test starts with AppConfigHolder.config
        // filled in.
        TestBackend.await(() -> loaded[0]);
    }

    /**
     * Set by start and by the update test; closeHome destroys whatever it holds.
     */
    private ActivityController<HomeActivity> home;

    private HomeActivity start(Intent intent) {
        // setup takes the activity through create, start and resume, so it is on screen before the
        // test touches it.
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // The 100 ms lets tasks the screen posts at startup run before any assertion.
        idleFor(100);
        return home.get();
    }

    /** Closes the home screen: it lets go of the shared reward presenter and of the event bus. */
    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** Moves the clock in steps of at most 50 ms, so tasks posted on the way run on time too. */
    private static void idleFor(int ms) {
        // Example: 120 ms idles 50, 50, then 20 ms; a delayed task that falls due inside a step
        // runs in that step.
        for (int i = 0; i < ms; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - i)));
        }
    }

    private static boolean showing(HomeActivity activity, String tag) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A missing fragment counts as not showing; the cast assumes the tag names a
        // BaseDialogFragment.
        return dialog != null && ((BaseDialogFragment) dialog).isShowing();
    }

    @Test
    public void tabsShow_theWifiTabOpensTheInnerSplashOnceADay() {
        // Marks the user as returning, so the first-run red packet dialogs that the new-user test
        // expects do not appear.
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(null);
        AlphaTabsIndicator tabs = activity.findViewById(R.id.alpha_indicator);
        // Five tab views and five pages, matching the tab count in the config.
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, activity.pagerAdapter.getCount());

        tabs.getChildAt(1).performClick();
        idleFor(100);
        assertEquals(1, tabs.getViewPager().getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerSplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash type extra must be 13; 0 is the fallback when the extra is missing.
        assertEquals(13, splash.getIntExtra(InnerSplashActivity.EXTRA_SPLASH_TYPE, 0));

        // Leaving the tab and coming back on the same day must start nothing, which shows that the
        // splash is limited to once a day.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        idleFor(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theVideoTabShowsTheFeedPageWhoseRequestAndVideoTheHomeHears() {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(null);
        // The video tab's drawn fragment view is a TextView whose text names the feed page.
        assertEquals("Video feed", ((TextView) activity.drawWidget.getFragment().getView()).getText().toString());
        List<String> heard = new ArrayList<>();
        // The screen logs each feed callback under its logTag; containsAll checks that the three
        // appear, in any order and among other entries.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(activity.logTag)) {
            heard.add(item.msg);
        }
        assertTrue(heard.containsAll(Arrays.asList("onDPRequestStart", "onDPRequestSuccess", "onDPVideoPlay")));
    }

    @Test
    public void readingOnTheVideoTabEarnsTheDailyContentRewardAndShowsItsGold() throws Exception {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(null);
        ((AlphaTabsIndicator) activity.findViewById(R.id.alpha_indicator)).getChildAt(2).performClick();
        // Tab 2, clicked just above, is the video tab. The reward line is taken to be the last
        // view added to the content frame.
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView rewardLine = (TextView) content.getChildAt(content.getChildCount() - 1);
        // 10 s read, then 20 s away from the app: the away time does not count
        idleFor(10000);
        // Stopping the screen for 20 s must not advance the reading time.
        home.pause().stop();
        idleFor(20000);
        home.restart().start().resume();
        // 10 s before the break plus 19 s after it is 29 s on screen, so the reward must still be
        // hidden.
        idleFor(19000);
        assertEquals(View.GONE, rewardLine.getVisibility());
        // One more second reaches 30 s of on-screen time. The claim then goes to the backend, so
        // the check waits for its answer.
        idleFor(1000);
        TestBackend.await(() -> rewardLine.getVisibility() == View.VISIBLE);
        assertEquals("阅读奖励 +100 金币", rewardLine.getText().toString());
        // The daily record queried with 8 is set once the reward is paid.
        assertTrue(DateUtils.hasRunToday(8));
    }

    @Test
    public void aNormalStartShowsTheVideoTabAndTheToolScreensNewsFeedWithItsGuide() {
        AppConfigHolder.config.getUserData().setIsNew(0);
        // The JumpPage extra sends the screen straight to a tool activity; the test builds that
        // activity from the intent the home screen started.
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("JumpPage", HomeActivity.JUMP_WIFI_COOL_KEY));
        assertEquals(5, activity.pagerAdapter.getCount());
        WiFiCoolActivity cool = Robolectric.buildActivity(WiFiCoolActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Ten seconds lets the tool fragment load its feed and its guide.
        idleFor(10000);
        WifiCoolFragment fragment = (WifiCoolFragment) cool.getSupportFragmentManager().getFragments().get(0);
        // The feed is looked up by its container id in the tool fragment's child manager, and the
        // guide by its tag.
        Fragment feed = fragment.getChildFragmentManager().findFragmentById(R.id.news_frame);
        assertEquals("News feed", ((TextView) feed.getView()).getText().toString());
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("SlideUpGuide"));
    }

    @Test
    public void aJumpPageExtraOpensItsToolScreenAndPostsTheToolsNotification() {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("JumpPage", HomeActivity.JUMP_SPEED_KEY));
        // The speed tool is the activity started for JUMP_SPEED_KEY.
        assertEquals(SpeedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted along with the jump.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aNewUserGetsTheRedPacketDialogThenTheDoubleRedPacketThenTheUpdate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // isNew is left as the backend sent it, so this user is new and the first-run dialogs
        // appear.
        HomeActivity activity = start(null);
        // 600 ms after start, the new-user dialog is up.
        idleFor(500);
        assertTrue(showing(activity, "NewUserDialog"));
        // the update found by the check 2 s after start waits behind the first-run dialogs
        idleFor(1500);
        // About 2.1 s have now passed since start (100 + 500 + 1500 ms), which is past the update
        // check. The update is held as pending while no alert dialog is shown.
        TestBackend.await(() -> activity.updatePresenter.pendingUpdate);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // the claim button plays the reward video (shown 1 s later, 3 s long); its close claims the packet
        activity.newUserDialog.getView().findViewById(R.id.watch_video).performClick();
        // 4100 ms covers the 1 s delay before the video, its 3 s length and a 100 ms margin.
        idleFor(4100);
        // The claim's answer fills deviceId; the 200 ms after it lets the screen swap dialogs.
        TestBackend.await(() -> !activity.deviceId.isEmpty());
        idleFor(200);
        assertTrue(showing(activity, "DoubleRedPacket"));
        assertFalse(activity.newUserDialog.isShowing());
        // The shared pending-dialog state reads 1 while the double red packet dialog is open, and
        // the update still waits.
        assertEquals(1, HomeActivity.pendingDialogState);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // its close lets the update through
        activity.doubleRedPacketDialog.getView().findViewById(R.id.closeTv).performClick();
        // Closing the second dialog releases the pending update; the wait covers its backend round
        // trip.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void backShowsTheExitDialog_withNoRemindTwoBacksExit() {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(null);
        // The first back press with no flag stored opens the exit dialog, tagged with logTag; the
        // dialog is dismissed before the next press.
        activity.onBackPressed();
        idleFor(100);
        assertTrue(showing(activity, activity.logTag));
        activity.permissionDialog.dismissAllowingStateLoss();

        // With the no-remind flag stored, the first back press only shows a toast, and the second
        // one finishes the screen.
        Hawk.put("KEY_NO_SHOW_REMIND_DIALOG", true);
        activity.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static HomeNetSpeedFragment homeTab(HomeActivity activity) {
        // Returns the first HomeNetSpeedFragment among the screen's top-level fragments; if there
        // is none, the test fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeNetSpeedFragment) {
                return (HomeNetSpeedFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The home tab's row of the given type, once the list is loaded and drawn. */
    private static TextView homeRow(HomeNetChangeView list, Class<?> type) throws Exception {
        // More than one child means the list has drawn rows beyond the first.
        TestBackend.await(() -> list.recyclerView.getChildCount() > 1);
        for (int i = 0; i < list.items.size(); i++) {
            if (type.isInstance(list.items.get(i))) {
                // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
                // the row is scrolled into view and the looper idled first.
                list.recyclerView.scrollToPosition(i);
                idleFor(100);
                // The cast assumes that the matching row's item view is a TextView.
                return (TextView) list.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + type);
    }

    @Test
    public void aToolButtonOpensItsToolThenTheInnerSplash() throws Exception {
        AppConfigHolder.config.getUserData().setIsNew(0);
        // This stored flag keeps the Wi-Fi guide from starting.
        Hawk.put("KEY_WIFI_GUIDE_SKIP", true);
        HomeActivity activity = start(null);
        HomeNetChangeView list = homeTab(activity).presenter.view;
        TestBackend.await(() -> list.recyclerView.getChildCount() > 1);
        // Drains every activity the start launched, so the reads below see only what the click
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start opened
        }

        // no guide is up (the state is static: an earlier test may have left one)
        HomeActivity.pendingDialogState = 0;
        // the second tool button: action://fcw
        ((ViewGroup) list.recyclerView.findViewHolderForAdapterPosition(1).itemView).getChildAt(1).performClick();
        // the latest start first: the inner splash over the tool
        Intent splash = shadowOf(activity).getNextStartedActivity();
        // The newest start is the inner splash, and the tool activity it covers comes next.
        assertEquals(InnerSplashActivity.class.getName(), splash.getComponent().getClassName());
        // The source extra must be 5; 0 is the fallback when the extra is absent.
        assertEquals(5, splash.getIntExtra(InnerSplashActivity.EXTRA_SOURCE, 0));
        assertEquals(CengNetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts HomeRewardVideoTaskEvent posts while this test is registered on the default bus.
     */
    private int videoTaskEvents;

    @Subscribe
    public void onVideoTask(HomeRewardVideoTaskEvent event) {
        videoTaskEvents++;
    }

    @Test
    public void theVideoTaskRowPaysWhenItsVideoCloses_thenCountsDown() throws Exception {
        AppConfigHolder.config.getUserData().setIsNew(0);
        Hawk.put("KEY_WIFI_GUIDE_SKIP", true);
        HomeActivity activity = start(null);
        HomeNetSpeedFragment home = homeTab(activity);
        // The default EventBus lives for the whole process, so the finally block unregisters this
        // test even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            homeRow(home.presenter.view, VideoTaskInfo.class).performClick();
            // The click alone posts nothing; the event comes only when the video closes.
            assertEquals(0, videoTaskEvents);
            // the reward video: shown at once, closed 3 s later
            idleFor(3100);
            // After 3.1 s the video has closed and exactly one event has been posted.
            assertEquals(1, videoTaskEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // the claim reloads the list: the row now waits for the backend's wait
        TestBackend.await(() -> ((VideoTaskInfo) home.presenter.view.items.get(5)).getData().getRemain_time() > 0);
        // A click on a row that must still wait shows the countdown dialog.
        homeRow(home.presenter.view, VideoTaskInfo.class).performClick();
        idleFor(100);
        assertTrue(home.countDownDialog.isShowing());
    }

    @Test
    public void theWifiRowFollowsTheNetwork_aChargerStartsAndStopsChargingGold() throws Exception {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(null);
        TextView wifiRow = homeRow(homeTab(activity).presenter.view, HomeWifi.class);
        // the tab's second load (when it became visible) comes in too
        long settled = System.currentTimeMillis() + 1000;
        TestBackend.await(() -> System.currentTimeMillis() > settled);

        // Wi-Fi "Home" comes up: the receiver the home list registered reports it 500 ms later
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("Home");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        shadowOf((ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Setting the shadows alone does not change the row; it shows the no-Wi-Fi text until the
        // broadcast is sent.
        assertEquals(activity.getString(R.string.me_no_wifi), wifiRow.getText().toString());
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // 600 ms covers the 500 ms delay before the receiver reports.
        idleFor(600);
        assertEquals(activity.getString(R.string.me_wifi, "Home"), wifiRow.getText().toString());

        // a charger is plugged in (the manifest's receiver): charging gold counts every 3 s
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // The sticky battery broadcast above makes the current battery state read as charging on
        // AC. The baseline gold is read before the charger event, with 0 when the key is unset.
        double before = Hawk.get("KEY_POWER_REWARD_GOLD", 0d);
        activity.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idleFor(400);
        assertTrue(activity.pollingService.isPowerStarted);
        // After 400 ms the service has started counting with a cap of 500, and the stored gold has
        // risen by 3.
        assertEquals(500d, activity.pollingService.powerMaxGold, 0.001);
        assertEquals(before + 3, (double) Hawk.get("KEY_POWER_REWARD_GOLD", 0d), 0.001);

        // unplugged: the count stops
        activity.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idleFor(100);
        // Unplugging stops the count within 100 ms.
        assertFalse(activity.pollingService.isPowerStarted);
    }

    @Test
    public void anUpdateFoundWhileAwayShowsOnReturnAndOpensItsAddress_oneFoundWhilePausedShowsAtOnce_anAskedCheckFindingNoneSaysSo() throws Exception {
        AppConfigHolder.config.getUserData().setIsNew(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Assigning home as well lets closeHome destroy this screen after the test.
        ActivityController<HomeActivity> controller = home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // The check runs 2 s after start; the user has left by then, so the update found waits.
        controller.pause().stop();
        idleFor(2000);
        TestBackend.await(() -> activity.updatePresenter.pendingUpdate);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The user comes back with no first-run dialog, guide or sign-in dialog left open.
        HomeActivity.pendingDialogState = 0;
        // Returning to the foreground shows the held update and clears pendingUpdate.
        controller.restart().start().resume();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(activity.updatePresenter.pendingUpdate);
        // The positive button starts a view of the download address that the backend gave.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(50);
        assertEquals("https://example.com/app-release.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // One found while the screen is only paused (still visible) shows at once.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // While the screen is paused but not stopped, an update event shows its dialog without
        // waiting for resume.
        controller.pause();
        EventBus.getDefault().post(new AppUpdateEvent(true));
        idleFor(2000);
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        controller.resume();

        // This app as new as the server's: an update asked for by event finds none and says so.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        EventBus.getDefault().post(new AppUpdateEvent(true));
        idleFor(2000);
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.update_none), ShadowToast.getTextOfLatestToast());
    }
}
