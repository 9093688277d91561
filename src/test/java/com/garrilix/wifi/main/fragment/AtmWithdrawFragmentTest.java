/*
 * Exercises the withdraw screen against the shared test backend, and each test uses its own user
 * sid. open stores the sid in the default shared preferences, builds the activity and waits until
 * the rules grid shows three cells. call makes a request through ApiRequest directly, to prepare
 * the user's state or read data. waitUntil drives progress by idling the main looper in 50 ms
 * steps and fails after 10 s of real time. Dialogs are found as the front dialog that holds an
 * expected view. Tests cover the rules grid, the daily limit and records, unlocking by video, SMS
 * verification, the web-page ad reward, grid sizing, rule and course links, and the share offer
 * after a withdrawal.
 */
package com.garrilix.wifi.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrilix.net.ApiRequest;
import com.garrilix.net.TestBackend;
import com.garrilix.wifi.R;
import com.garrilix.wifi.auth.activity.MessageAuthActivity;
import com.garrilix.wifi.bean.UserInfo;
import com.garrilix.wifi.main.activity.AtmWithdrawActivity;
import com.garrilix.wifi.main.activity.WithDrawDataActivity;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.garrilix.wifi.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AtmWithdrawFragmentTest {
    /**
     * open sets these three fields; the recreate test sets activity and fragment again after the
     * screen is rebuilt.
     */
    private ActivityController<AtmWithdrawActivity> controller;
    private FragmentActivity activity;
    private AtmWithdrawFragment fragment;

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    /** Idles the main looper 50 ms at a time (timers and the video run on it) until done, at most 10 s. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline counts real time, so an answer that never comes fails the test after 10 s
        // instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short sleep gives real time to work outside the main looper between idles.
            Thread.sleep(5);
        }
    }

    /** A request made straight to the server, as another screen of the app makes it; its data. */
    private static JsonObject call(String sid, BiConsumer<ApiRequest, ApiRequest.Callback> request) throws Exception {
        // A one-element array carries the answer out of the callback; it stays null until
        // onSuccess runs.
        JsonObject[] answer = new JsonObject[1];
        request.accept(new ApiRequest(), new ApiRequest.Callback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                // A null data value becomes an empty object, so the wait below still ends.
                answer[0] = data == null ? new JsonObject() : (JsonObject) data;
            }

            @Override
            public void onServerError(boolean serverError, int code, String msg) {
                // Any server error fails the test with the server's message.
                throw new AssertionError(msg);
            }
        });
        TestBackend.await(() -> answer[0] != null);
        return answer[0];
    }

    private void open(String sid) throws Exception {
        // commit writes the sid synchronously, so it is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("sid", sid).commit();
        controller = Robolectric.buildActivity(AtmWithdrawActivity.class).setup();
        activity = controller.get();
        // The fragment is looked up in the activity's content frame.
        fragment = (AtmWithdrawFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Three cells mean the user info and its rules have loaded.
        waitUntil(() -> grid().getChildCount() == 3);
    }

    private GridView grid() {
        return fragment.getView().findViewById(R.id.withdrawGv);
    }

    private TextView rule(int index, int id) {
        return grid().getChildAt(index).findViewById(id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void tapRule(int index) {
        // The index serves as both the position and the id of the clicked item.
        grid().performItemClick(grid().getChildAt(index), index, index);
    }

    /** The views of the dialog in front once it holds the view with this id. */
    private View awaitDialogWith(int id) throws InterruptedException {
        // Waits for the front dialog to be showing and to contain the id, so an older dialog is
        // not taken for the new one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        // The decor view holds all of the dialog's views for lookups by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void rulesGridFromUserInfo_withdrawOnceADay_recordsListIt() throws Exception {
        // Claiming the new-user packet first gives this user the 3000 gold that the screen then
        // shows, together with its money value.
        call("withdraw-rich", (api, cb) -> api.requestNewUserRedPacket("withdraw-rich", cb));
        open("withdraw-rich");
        assertEquals("3000", text(fragment.getView(), R.id.goldCountTv));
        assertEquals("约0.30元", text(fragment.getView(), R.id.moneyTv));
        assertEquals("0.3元", rule(0, R.id.moneyTv).getText().toString());
        assertEquals("新人专享", rule(0, R.id.rightTopTipTv).getText().toString());
        // The first rule starts selected, rule 1 shows its bottom tip, and each cell's texts are
        // checked.
        assertTrue(rule(0, R.id.moneyTv).isSelected());
        assertEquals(View.VISIBLE, rule(1, R.id.bottomTipTv).getVisibility());
        assertEquals("看视频解锁", rule(1, R.id.bottomTipTv).getText().toString());
        assertEquals("提款机", rule(2, R.id.rightTopTipTv).getText().toString());

        // WeChat not bound yet: its sign-in answers at the app's WXEntryActivity, which binds it
        tapRule(0);
        // The dialog's button starts the sign-in. Building WXEntryActivity from that intent
        // completes the binding, and userInfo then reports it.
        awaitDialogWith(R.id.three_bei_btn).findViewById(R.id.three_bei_btn).performClick();
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        waitUntil(() -> fragment.userInfo.isBind_wx());

        // With the account bound, the second tap withdraws, and the result dialog shows the amount
        // and the nickname.
        tapRule(0);
        View result = awaitDialogWith(R.id.closeTv);
        assertEquals("成功提现 0.3 元", text(result, R.id.moneyTv));
        assertEquals("微信用户", text(result, R.id.nickTv));

        // A third tap on the same day gets the once-a-day refusal message.
        tapRule(0);
        View again = awaitDialogWith(R.id.tv_msg);
        assertEquals("您今日已经提现过一次，平台规则为每天只能提现一次，请明日再来", text(again, R.id.tv_msg));

        fragment.getView().findViewById(R.id.withdrawRecordTv).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        WithDrawDataActivity page = Robolectric.buildActivity(WithDrawDataActivity.class, records).setup().get();
        ListView list = page.findViewById(R.id.recordLv);
        // The record page lists exactly one withdrawal, whose amount and status are checked.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("0.3元", text(list.getChildAt(0), R.id.moneyTv));
        assertEquals("审核中", text(list.getChildAt(0), R.id.statusTv));
    }

    @Test
    public void lockedRuleUnlocksByVideo_phoneVerifyFallsToTheSmsPage() throws Exception {
        open("withdraw-phone");
        // Tapping the locked rule offers the unlock: lockTv starts it, unLockTv appears once it is
        // done, and the rule's lock tip is then hidden.
        tapRule(1);
        awaitDialogWith(R.id.lockTv).findViewById(R.id.lockTv).performClick();
        awaitDialogWith(R.id.unLockTv);
        waitUntil(() -> rule(1, R.id.bottomTipTv).getVisibility() == View.GONE);

        // 1 yuan takes more gold than the stand-in grants in a day: the page is given it, and WeChat
        JsonObject info = new Gson().toJsonTree(fragment.userInfo).getAsJsonObject();
        info.addProperty("money", "1.00");
        info.addProperty("bind_wx", true);
        fragment.showUserInfo(new Gson().fromJson(info, UserInfo.class));
        tapRule(1);
        // peek waits for the SMS page start without removing it from the queue, so the read below
        // still finds it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageAuthActivity.class.getName(), sms.getComponent().getClassName());

        MessageAuthActivity page = Robolectric.buildActivity(MessageAuthActivity.class, sms).setup().get();
        ((TextView) page.findViewById(R.id.phoneEt)).setText("13800000000");
        // The backend's send-SMS answer carries the code it expects. A wrong code is typed first:
        // 111111 when the real code is 000000, otherwise 000000, so the two never match.
        String code = call("withdraw-phone", (api, cb) -> api.requestSendSms("withdraw-phone", "13800000000", cb)).get("sms_code").getAsString();
        ((TextView) page.findViewById(R.id.codeEt)).setText(code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.verifyTv).performClick();
        // The wrong code gets an error toast; the real code then finishes the page.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) page.findViewById(R.id.codeEt)).setText(code);
        page.findViewById(R.id.verifyTv).performClick();
        waitUntil(page::isFinishing);
    }

    @Test
    public void h5AdPageViewedForItsTimePaysItsGold() throws Exception {
        open("withdraw-h5");
        GridView ads = fragment.getView().findViewById(R.id.h5AdGv);
        // Two ad cells appear once the ad list has loaded.
        waitUntil(() -> ads.getChildCount() == 2);
        assertEquals("浏览页面领金币", text(ads.getChildAt(0), R.id.adContentTv));
        ads.getChildAt(0).findViewById(R.id.adBtnTv).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Building the web page from its intent lets it run its viewing time. The reward dialog
        // then appears, and the gold count becomes 50.
        Robolectric.buildActivity(X5WebViewActivity.class, web).setup();

        View reward = awaitDialogWith(R.id.goldTv);
        assertEquals("+50 金币", text(reward, R.id.goldTv));
        waitUntil(() -> "50".equals(text(fragment.getView(), R.id.goldCountTv)));
    }

    @Test
    public void rulesAndAdsGridsShowEveryItemWhole() throws Exception {
        open("withdraw-grids");
        GridView ads = fragment.getView().findViewById(R.id.h5AdGv);
        waitUntil(() -> ads.getChildCount() == 2);
        assertEquals(View.VISIBLE, rule(1, R.id.bottomTipTv).getVisibility());
        // Each grid's last cell must end within the grid's height, so no cell is cut off.
        assertTrue(grid().getChildAt(1).getBottom() <= grid().getHeight());
        assertTrue(ads.getChildAt(1).getBottom() <= ads.getHeight());
    }

    @Test
    public void rulesAtmAssetsAndCourseLinksOpenWhatTheyName() throws Exception {
        open("withdraw-links");
        // The rules link and the ATM assets link each open a text dialog whose content starts with
        // its title line.
        fragment.getView().findViewById(R.id.ruleTv).performClick();
        View rules = awaitDialogWith(R.id.contentTv);
        assertTrue(text(rules, R.id.contentTv).startsWith("提现规则\n"));
        rules.findViewById(R.id.closeTv).performClick();
        fragment.getView().findViewById(R.id.atmMoneyTv).performClick();
        assertTrue(text(awaitDialogWith(R.id.contentTv), R.id.contentTv).startsWith("提款机资产\n"));

        // the ATM rule wants assets this user lacks: its tip offers the video course
        tapRule(2);
        // The ATM rule's dialog offers the course, and its button opens the web activity.
        awaitDialogWith(R.id.three_bei_btn).findViewById(R.id.three_bei_btn).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), course.getComponent().getClassName());
        // the page it opens and those the config names for the new-user dialog and the scan's course ship
        JsonObject config = call("withdraw-links", (api, cb) -> api.requestConfig("withdraw-links", cb));
        // Five addresses: the course page just opened and four URLs from the config.
        for (String url : new String[]{course.getStringExtra("Url"), config.get("protocolUrl").getAsString(),
                config.get("privacyUrl").getAsString(), config.get("withdrawRuleUrl").getAsString(),
                config.get("course_url").getAsString()}) {
            // Each address has its asset-URL prefix removed and is opened from the app's assets; a
            // missing file throws and fails the test.
            activity.getAssets().open(url.replace("file:///android_asset/", "")).close();
        }
    }

    @Test
    public void closingTheSuccessDialogOffersTheInviteShare() throws Exception {
        // The user gets the packet and a bound account before the screen opens, so the first tap
        // withdraws.
        call("withdraw-share", (api, cb) -> api.requestNewUserRedPacket("withdraw-share", cb));
        call("withdraw-share", (api, cb) -> api.requestBindWechat("withdraw-share", "code-share", cb));
        // Saved so that finally can restore the default zone for later tests.
        TimeZone zone = TimeZone.getDefault();
        // the share is offered before 17:00: the clock is read in the zone where it is 10:00 now
        int offset = Math.floorMod(10 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        // Offsets above 12 are moved down by 24, so 20 becomes −4: a UTC−4 zone where it is 10:00.
        // The zone always lies between −11 and +12 hours.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
        try {
            open("withdraw-share");
            tapRule(0);
            String amount = text(awaitDialogWith(R.id.closeTv), R.id.moneyTv);
            // The screen made again (turned, say) brings the dialog back with its amount and close.
            controller.recreate();
            activity = controller.get();
            fragment = (AtmWithdrawFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            View dialog = awaitDialogWith(R.id.closeTv);
            // The restored dialog keeps the amount it showed before.
            assertEquals(amount, text(dialog, R.id.moneyTv));
            TextView close = dialog.findViewById(R.id.closeTv);
            waitUntil(close::isEnabled);
            // Closing the success dialog brings up the share dialog and puts the user's invite
            // text on the clipboard.
            close.performClick();
            awaitDialogWith(R.id.share_btn);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(fragment.userInfo.getInvite_friend_cont(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
