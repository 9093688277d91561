/*
 * Follows the app's start path under Robolectric: the splash, the guide with its agreement
 * dialogs, and the hand-off to the home or tools screen. Each screen is built from the intent the
 * previous one started, which next reads. Every controller is kept in started, so the @After
 * method can pause, stop and destroy it. Time is moved by idleFor, and the guide and target-screen
 * flags live in Hawk, so tests set them before building a screen.
 */
package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.net.TestBackend;
import com.garrilix.wifi.R;
import com.garrilix.wifi.dialog.fragment.UserAgreementDialog;
import com.garrilix.wifi.dialog.fragment.UserReAgreementDialog;
import com.garrilix.wifi.main.model.ConfigModel;
import com.garrilix.wifi.v.sample.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Every controller built by start, kept so that destroyActivities tears each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static void idleFor(long millis) {
        // Steps are 100 ms each, and a length that is not a multiple of 100 rounds up: 250 idles
        // 300 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Intent next(Activity activity) {
        // Removes the intent it returns; the result is null when nothing new was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        // The 300 ms lets the dialog's dismissal and any dialog that follows it run.
        idleFor(300);
    }

    @Test
    public void firstRunShowsTheAgreementAndAcceptingLeadsThroughConfigAndSplashToTheToolsScreen() throws Exception {
        HomeSplashActivity splash = start(HomeSplashActivity.class, null);
        // On a first run with no guide flag stored, the splash moves to the guide after 3.2 s.
        idleFor(3200);
        Intent intent = next(splash);
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());

        GuideActivity guide = start(GuideActivity.class, intent);
        idleFor(300);
        UserAgreementDialog agreement = (UserAgreementDialog) guide.getSupportFragmentManager()
                .findFragmentByTag("UserAgreementDialog");
        assertTrue(agreement.getDialog().isShowing());
        // The agreement resource is JSON with title and content fields, and the dialog must show
        // each one.
        JsonObject text = JsonParser.parseString(guide.getString(R.string.user_agreement)).getAsJsonObject();
        assertEquals(text.get("title").getAsString(),
                ((TextView) agreement.getDialog().findViewById(R.id.agreementTitleTv)).getText().toString());
        assertEquals(text.get("content").getAsString(),
                ((TextView) agreement.getDialog().findViewById(R.id.agreementContentTv)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
        click(agreement, R.id.agreeTv);
        // Accepting stores false under KEY_SHOW_GUIDE, so later runs skip the guide.
        assertFalse(Hawk.get("KEY_SHOW_GUIDE", true));
        // The next start follows the config request to the backend, so the test waits for it
        // instead of idling.
        TestBackend.await(() -> shadowOf(guide).peekNextStartedActivity() != null);
        intent = next(guide);
        assertEquals(HomeSplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A user the config sends to the tools screen without ads (the stand-in answers 0).
        Hawk.put("KEY_TO_MAIN_ACTIVITY", 1);
        HomeSplashActivity again = start(HomeSplashActivity.class, intent);
        idleFor(3200);
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void decliningAsksAgainWhereConfirmReopensTheAgreementAndCancelClosesTheGuide() {
        GuideActivity guide = start(GuideActivity.class, null);
        idleFor(300);
        UserAgreementDialog agreement = (UserAgreementDialog) guide.getSupportFragmentManager()
                .findFragmentByTag("UserAgreementDialog");
        // Declining opens the second dialog; confirming there reopens the first one.
        click(agreement, R.id.disagreeTv);
        UserReAgreementDialog again = (UserReAgreementDialog) guide.getSupportFragmentManager()
                .findFragmentByTag("UserReAgreementDialog");
        assertTrue(again.getDialog().isShowing());

        click(again, R.id.reAgreeConfirmTv);
        assertTrue(agreement.getDialog().isShowing());
        click(agreement, R.id.disagreeTv);
        assertTrue(again.getDialog().isShowing());
        // Cancel finishes the guide without starting anything and leaves KEY_SHOW_GUIDE unset, so
        // the read falls back to its default of true.
        click(again, R.id.reAgreeCancelTv);
        assertTrue(guide.isFinishing());
        assertNull(next(guide));
        assertTrue(Hawk.get("KEY_SHOW_GUIDE", true));
    }

    @Test
    public void laterRunFillsTheProgressWhenTheAdLoadsHoldsBackAndHomeAndLeavesForHomeAfterTheAd() {
        // A later run: the guide has been seen, and the config points at the home screen.
        Hawk.put("KEY_SHOW_GUIDE", false);
        Hawk.put("KEY_TO_MAIN_ACTIVITY", 0);
        HomeSplashActivity splash = start(HomeSplashActivity.class, null);
        // The bar is at 100 right after setup, and the progress layout is hidden within 100 ms.
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progress)).getProgress());
        idleFor(100);
        assertEquals(View.GONE, splash.findViewById(R.id.progressLay).getVisibility());
        // Back and home key presses are both consumed while the splash waits.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));

        // At 100 + 2800 = 2900 ms after start, nothing has started; by 3200 ms the splash has
        // opened HomeActivity and is finishing.
        idleFor(2800);
        assertNull(next(splash));
        idleFor(300);
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exitMessageForAClosedAccountTellsTheUserAndKeepsTheSplashFromMovingOn() throws Exception {
        // A stored config that is not new makes the splash ask the server; this user's account is closed.
        JsonObject stored = JsonParser.parseString("{newConfig: false, sid: 'closed-user', to_main_activity: 1}")
                .getAsJsonObject();
        // Gson's parser accepts the unquoted keys and the single-quoted value above. The model is
        // given that config as if the server had answered, with no listener.
        new ConfigModel(null).onSuccess(stored, 0, "");
        // Closes the account on the backend by POSTing its sid; a 200 response confirms the close.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestBackend.url() + "cancelAccount").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"sid\":\"closed-user\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        Hawk.put("KEY_SHOW_GUIDE", false);

        HomeSplashActivity splash = start(HomeSplashActivity.class, null);
        // The splash's config request brings back a toast. After 3.2 s more, the splash has
        // neither started a screen nor finished.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        idleFor(3200);
        assertNull(next(splash));
        assertFalse(splash.isFinishing());
    }
}
