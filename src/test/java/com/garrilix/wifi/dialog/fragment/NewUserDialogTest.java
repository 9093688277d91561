/*
 * Tests the new-user red packet dialog on a bare FragmentActivity. Setup shows it with the amount
 * "0.3" and registers the class on EventBus, so NewUserRedPacketEvent is logged in calls next to
 * the dismiss listener's entries. A 2 s countdown on the claim button swaps the offer for a tip. A
 * reward video then follows, and its close posts the red packet event and brings up the close
 * icon. While the activity is paused the claim waits, and the last test loads the config through
 * the backend rule and follows the three agreement links.
 */
package com.garrilix.wifi.dialog.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.garrilix.net.TestBackend;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.NewUserRedPacketEvent;
import com.garrilix.wifi.listener.ConfigListener;
import com.garrilix.wifi.main.model.ConfigModel;
import com.garrilix.wifi.web.X5WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewUserDialogTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Kept so that a test can pause and resume the activity.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private NewUserDialog dialog;

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    @Subscribe
    public void onRedPacket(NewUserRedPacketEvent event) {
        calls.add("red packet double=" + event.isDouble());
    }

    @Before
    public void showDialog() {
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        dialog = NewUserDialog.newInstance();
        dialog.showWithAmount(activity.getSupportFragmentManager(), "NewUserDialog", "0.3");
        dialog.setDismissListener((code, msg) -> calls.add("dismissed " + code + " " + msg));
        // A zero-length idle runs only the tasks already due, so the view exists while the
        // countdown is still at its start.
        idle(0);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Moves the clock in a single step of millis. A value of 0 runs only what is already due.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return dialog.getView().findViewById(id);
    }

    @Test
    public void countdownOpensTheRewardVideoWhoseCloseClaimsTheRedPacket() {
        // The amount shows as given, the claim button counts down from 2, and the close icon stays
        // hidden.
        assertEquals("0.3", ((TextView) view(R.id.coin_tv)).getText().toString());
        assertEquals("领取红包(2)", ((TextView) view(R.id.watch_video)).getText().toString());
        assertEquals(View.GONE, view(R.id.closeIv).getVisibility());
        idle(1000);
        assertEquals("领取红包(1)", ((TextView) view(R.id.watch_video)).getText().toString());

        // At 2 s the countdown ends: the offer layout goes away, the tips layout shows "+0.3", and
        // no event has been posted yet.
        idle(1000);
        assertEquals(View.GONE, view(R.id.xrhl_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tips_layout).getVisibility());
        assertEquals("+0.3", ((TextView) view(R.id.tips_coin_tv)).getText().toString());
        assertEquals(0, calls.size());

        // the video is shown 1 s later and watched for 3 s
        idle(4100);
        // The extra 100 ms lets the video's close land. It posts the event with double=false and
        // shows the close icon.
        assertEquals("[red packet double=false]", calls.toString());
        assertEquals(View.VISIBLE, view(R.id.closeIv).getVisibility());

        view(R.id.closeIv).performClick();
        idle(0);
        // Closing passes code 0 and message "0" to the dismiss listener, after the event.
        assertEquals("[red packet double=false, dismissed 0 0]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void whileTheAppIsInTheBackgroundTheRewardWaitsAndIsPolledEveryFourSeconds() {
        // Paused before the countdown ends, the button shows a waiting text at 2 s and the offer
        // stays instead of turning into the tips.
        controller.pause();
        idle(2000);
        assertEquals("奖励发放中...", ((TextView) view(R.id.watch_video)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.xrhl_layout).getVisibility());
        // After resume the tips are not there at 3 s but are at 4 s, which fits a poll every four
        // seconds.
        controller.resume();
        idle(3000);
        assertEquals(View.VISIBLE, view(R.id.xrhl_layout).getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, view(R.id.tips_layout).getVisibility());
    }

    @Test
    public void theAgreementLinksOpenThePagesTheConfigNames() throws Exception {
        boolean[] loaded = new boolean[1];
        // The config comes through the backend rule, and onConfigLoaded sets the flag that await
        // waits on.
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
        TextView link = (TextView) view(R.id.tx_link);
        Spanned text = (Spanned) link.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The link text holds three clickable spans, in this order: terms, privacy and withdrawal
        // rules.
        assertEquals(3, spans.length);
        String[] titles = {"服务条款", "隐私协议", "提现规则"};
        String[] pages = {"protocol.html", "privacy.html", "withdraw_rule.html"};
        for (int i = 0; i < 3; i++) {
            spans[i].onClick(link);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(X5WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("Title"));
            assertEquals("file:///android_asset/" + pages[i], intent.getStringExtra("Url"));
            // Opening the asset shows that the page is packaged with the app.
            activity.getAssets().open(pages[i]).close();
        }
    }
}
