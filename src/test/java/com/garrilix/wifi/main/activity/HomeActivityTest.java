package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.net.TestBackend;
import com.garrilix.wifi.R;
import com.garrilix.wifi.connect.sample.fragment.WifiCoolFragment;
import com.garrilix.wifi.detect.presenter.RewardPresenter;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.ConfigListener;
import com.garrilix.wifi.main.model.AppConfigHolder;
import com.garrilix.wifi.main.model.ConfigModel;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.main.view.tab.AlphaTabsIndicator;
import com.garrilix.wifi.utils.DateUtils;
import com.garrilix.wifi.v.sample.SpeedActivity;
import com.garrilix.wifi.v.sample.WiFiCoolActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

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
        PollingService service = Robolectric.buildService(PollingService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PollingService.class), service.onBind(null));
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
        TestBackend.await(() -> loaded[0]);
    }

    private ActivityController<HomeActivity> home;

    private HomeActivity start(Intent intent) {
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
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
        for (int i = 0; i < ms; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - i)));
        }
    }

    private static boolean showing(HomeActivity activity, String tag) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && ((BaseDialogFragment) dialog).isShowing();
    }

    @Test
    public void tabsShow_theWifiTabOpensTheInnerSplashOnceADay() {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(null);
        AlphaTabsIndicator tabs = activity.findViewById(R.id.alpha_indicator);
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, activity.pagerAdapter.getCount());

        tabs.getChildAt(1).performClick();
        idleFor(100);
        assertEquals(1, tabs.getViewPager().getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(13, splash.getIntExtra(InnerSplashActivity.EXTRA_SPLASH_TYPE, 0));

        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        idleFor(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theVideoTabShowsTheFeedPageWhoseRequestAndVideoTheHomeHears() {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(null);
        assertEquals("Video feed", ((TextView) activity.drawWidget.getFragment().getView()).getText().toString());
        List<String> heard = new ArrayList<>();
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
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView rewardLine = (TextView) content.getChildAt(content.getChildCount() - 1);
        idleFor(29000);
        assertEquals(View.GONE, rewardLine.getVisibility());
        idleFor(1000);
        TestBackend.await(() -> rewardLine.getVisibility() == View.VISIBLE);
        assertEquals("阅读奖励 +100 金币", rewardLine.getText().toString());
        assertTrue(DateUtils.canShow(8));
    }

    @Test
    public void aNormalStartShowsTheVideoTabAndTheToolScreensNewsFeedWithItsGuide() {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("JumpPage", HomeActivity.JUMP_WIFI_COOL_KEY));
        assertEquals(5, activity.pagerAdapter.getCount());
        WiFiCoolActivity cool = Robolectric.buildActivity(WiFiCoolActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idleFor(10000);
        WifiCoolFragment fragment = (WifiCoolFragment) cool.getSupportFragmentManager().getFragments().get(0);
        Fragment feed = fragment.getChildFragmentManager().findFragmentById(R.id.news_frame);
        assertEquals("News feed", ((TextView) feed.getView()).getText().toString());
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("SlideUpGuide"));
    }

    @Test
    public void aJumpPageExtraOpensItsToolScreenAndPostsTheToolsNotification() {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("JumpPage", HomeActivity.JUMP_SPEED_KEY));
        assertEquals(SpeedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aNewUserGetsTheRedPacketDialogThenTheDoubleRedPacket() throws Exception {
        HomeActivity activity = start(null);
        idleFor(500);
        assertTrue(showing(activity, "NewUserDialog"));

        // the claim button plays the reward video (shown 1 s later, 3 s long); its close claims the packet
        activity.newUserDialog.getView().findViewById(R.id.watch_video).performClick();
        idleFor(4100);
        TestBackend.await(() -> !activity.deviceId.isEmpty());
        idleFor(200);
        assertTrue(showing(activity, "DoubleRedPacket"));
        assertFalse(activity.newUserDialog.isShowing());
        assertEquals(1, HomeActivity.pendingDialogState);
    }

    @Test
    public void backShowsTheExitDialog_withNoRemindTwoBacksExit() {
        AppConfigHolder.config.getUserData().setIsNew(0);
        HomeActivity activity = start(null);
        activity.onBackPressed();
        idleFor(100);
        assertTrue(showing(activity, activity.logTag));
        activity.permissionDialog.dismissAllowingStateLoss();

        Hawk.put("KEY_NO_SHOW_REMIND_DIALOG", true);
        activity.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
