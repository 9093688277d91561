/*
 * Shows a new-user reward dialog with a coin amount, a claim button that counts down, and links to
 * three policy pages. initViews sets up the views and sends message 100 at once. handleMsg then
 * reposts that message every second, so the handler drives the countdown until the reward is ready
 * or the user taps claim. switchToRewardView stops that handler, swaps the main layout for the
 * tips layout, starts the reward video after 1 s and closes the dialog after 60 s if it is still
 * visible. onDismiss drops any pending ticks and reports to dismissListener.
 */
package com.garrilix.wifi.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.thread.CallbackHandler;
import com.garrilix.thread.Task;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.RewardVideoParam;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.ErrorListener;
import com.garrilix.wifi.main.model.AppConfigHolder;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.orhanobut.hawk.Hawk;

//新用户领红包弹窗
public class NewUserDialog extends BaseDialogFragment implements View.OnClickListener, CallbackHandler.Callback {

    /**
     * Created in initViews and set to null by switchToRewardView and onDismiss. A null handler
     * makes handleMsg ignore any tick still queued, so null means the countdown has ended.
     */
    public CallbackHandler handler;
    public TextView coinText, claimButton, tipsCoinText;
    public TextView linkText;
    public View mainLayout, tipsLayout;
    public String coinAmount;
    public ImageView closeIcon;
    /**
     * Ticks left before the readiness check. Starting at 3, two ticks show 2 and 1 and the third
     * reaches 0 and checks isRewardReady(). Each failed check restarts the count at 4.
     */
    public int claimCountdown = 3;
    /**
     * True only during the first countdown. Once a readiness check fails it turns false, and the
     * button shows the waiting text instead of a number.
     */
    public boolean rewardSending = true;
    public ErrorListener dismissListener;

    public static NewUserDialog newInstance() {
        NewUserDialog dialog = new NewUserDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_user;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        Dialog dialog = getDialog();
        // Taps outside do not close the dialog, but back still cancels it, and that cancel ends in
        // onDismiss like any other close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.8f);
            window.setGravity(Gravity.CENTER);
        }

        logTag = "NewUserDialogFragment";
        mainLayout = view.findViewById(R.id.xrhl_layout);
        tipsLayout = view.findViewById(R.id.tips_layout);
        tipsLayout.setVisibility(View.GONE);
        coinText = view.findViewById(R.id.coin_tv);
        tipsCoinText = view.findViewById(R.id.tips_coin_tv);
        linkText = view.findViewById(R.id.tx_link);
        closeIcon = view.findViewById(R.id.closeIv);
        closeIcon.setOnClickListener(this);
        // coinAmount is set by showWithAmount() before show. If it is null, the text reads "null".
        coinText.setText("" + coinAmount);
        tipsCoinText.setText("+" + coinAmount);
        claimButton = view.findViewById(R.id.watch_video);
        claimButton.setOnClickListener(this);
        setupAgreementText();
        scheduleCloseIconShow();
        // Stores false under this Hawk key each time the views are set up, whether or not the
        // reward is later claimed.
        Hawk.put("KEY_SHOW_GUIDE", false);

        handler = new CallbackHandler(this);
        // The first tick runs at once, so claimCountdown drops from 3 to 2 as soon as the views
        // appear.
        handler.sendEmptyMessage(100);
    }

    @Override
    public void handleMsg(Message msg) {
        // Acts only on message 100 while the dialog is visible and the handler still exists, so a
        // tick left over after a dismiss or a switch does nothing.
        if (msg != null && msg.what == 100 && visible && handler != null) {
            if (claimButton != null) {
                // Trace from 3: the first two ticks show (2) and (1), and the third reaches 0 and
                // checks readiness. If the check fails the count restarts at 4, so the check
                // repeats every 4 s until it passes, the user taps claim, or the dialog closes.
                if (--claimCountdown == 0) {
                    claimButton.setText("领取红包");
                    if (isRewardReady()) {
                        switchToRewardView();
                    } else {
                        rewardSending = false;
                        claimCountdown = 4;
                        claimButton.setText("奖励发放中...");
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                } else {
                    if (!rewardSending) {
                        claimButton.setText("奖励发放中...");
                    } else {
                        claimButton.setText("领取红包(" + claimCountdown + ")");
                    }
                    handler.sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    }

    public final void setupAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("继续即表明同意《用户协议》《隐私政策》\n及《提现规则》");
        // All three spans draw in the same colour with no underline. Only the page each one opens
        // differs.
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUserAgreementPage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FFA198"));//设置颜色
                ds.setUnderlineText(false); //设置无下划线
            }
        };
        ClickableSpan privateSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openPrivacyPolicyPage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FFA198"));//设置颜色
                ds.setUnderlineText(false); //设置无下划线
            }
        };
        ClickableSpan tixianSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWithdrawRulesPage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FFA198"));//设置颜色
                ds.setUnderlineText(false); //设置无下划线
            }
        };
        // The offsets are char indexes into the text above. 7–13 covers the first bracketed title,
        // 13–19 the second, and 21–27 the third, which comes after the newline and one more
        // character. Any edit to the text means recounting them.
        builder.setSpan(agreementSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privateSpan, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(tixianSpan, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        linkText.setText(builder);
        // #00000000 has zero alpha, so a tapped span gets no visible highlight behind it.
        linkText.setHighlightColor(Color.parseColor("#00000000"));
    }

    public final void showRewardVideo() {
        // Returns without loading when the host activity is missing, finishing or destroyed. The
        // param values below go unchanged to the base class's loadRewardVideo.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        RewardVideoParam rewardVideoParam = new RewardVideoParam();
        rewardVideoParam.setType(11000);
        rewardVideoParam.setShowType(111);
        rewardVideoParam.setForceShow(true);
        loadRewardVideo(rewardVideoParam);
        LogUtils.d(logTag, "openRewardVideo  ");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The claim button skips any remaining countdown and goes straight to the reward view.
        if (id == R.id.watch_video) {
            switchToRewardView();
        } else if (id == R.id.closeIv) {
            dismissAllowingStateLoss();
        }
    }

    public void setDismissListener(ErrorListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing visible and the handler ends the countdown. It also keeps the 60 s task in
        // switchToRewardView from dismissing a second time.
        visible = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (dismissListener != null) {
            // Every dismiss, whatever caused it, is reported through onError with code 0 and
            // message "0".
            dismissListener.onError(0, "0");
        }
    }

    public void showWithAmount(FragmentManager fragmentManager, String tag, String coinAmount) {
        // Must be set before show, since initViews reads it into both coin texts.
        this.coinAmount = coinAmount;
        showTag = tag;
        LogUtils.i(tag, "===上报模块===");
        super.show(fragmentManager, tag);
    }

    /**
     * Makes the close icon visible 3 s after views are set up. It is only made visible here.
     */
    public final void scheduleCloseIconShow() {
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                if (closeIcon != null) {
                    closeIcon.setVisibility(View.VISIBLE);
                }
            }
        }, 3 * 1000);
    }

    public final void switchToRewardView() {
        // Removing callbacks and nulling the handler here stops the countdown, so handleMsg cannot
        // reach this method again through a late tick.
        rewardViewShown = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mainLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.VISIBLE);
        // The video starts 1 s after the tips layout appears. The dialog then closes itself after
        // 60 s, unless it was already dismissed.
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                showRewardVideo();
            }
        }, 1000);
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                if (visible) {
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception ignore) {

                    }
                }
            }
        }, 60 * 1000);
    }

    /**
     * Each of the three page openers works the same way. It checks isActivityInvalid() and uses
     * the configured URL, or the fixed fallback when that is null or empty. It then opens
     * X5WebViewActivity with the URL, a title, Task "Login" and isShowClose false. The three
     * differ only in the URL source and the title.
     */
    public final void openUserAgreementPage() {
        if (isActivityInvalid()) {
            return;
        }
        String h5Url = AppConfigHolder.AppConfig.getProtocolUrl();
        if (TextUtils.isEmpty(h5Url)) {
            h5Url = "https://terms.example/user/index.html";
        }
        Intent intent = new Intent(activity, X5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", h5Url);
        bundle.putString("Title", "服务条款");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void openPrivacyPolicyPage() {
        if (isActivityInvalid()) {
            return;
        }
        String h5Url = AppConfigHolder.AppConfig.getPrivacyUrl();
        if (TextUtils.isEmpty(h5Url)) {
            h5Url = "https://terms.example/privacy/index.html";
        }
        Intent intent = new Intent(activity, X5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", h5Url);
        bundle.putString("Title", "隐私协议");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void openWithdrawRulesPage() {
        if (isActivityInvalid()) {
            return;
        }
        String h5Url = AppConfigHolder.AppConfig.getWithdrawRuleUrl();
        if (TextUtils.isEmpty(h5Url)) {
            h5Url = "https://terms.example/withdraw/index.html";
        }
        Intent intent = new Intent(activity, X5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", h5Url);
        bundle.putString("Title", "提现规则");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
