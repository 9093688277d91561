/*
 * Drives a withdrawal screen. onCreateView registers with EventBus and a broadcast receiver,
 * builds views and presenters, shows a loading dialog and asks WithdrawPresenter for user info;
 * showUserInfo then fills the text, the H5 ad grid and the grid of withdrawal rules. Tapping a
 * rule selects it and runs doWithdraw, which checks lock state, balance, WeChat binding, phone
 * verification and account status in checkWithdrawConditions before sending the request, and
 * onWithdrawResult or onWithdrawError picks the dialog that follows. Phone verification goes
 * through the one-key token callbacks, with SMS auth as the fallback. A Timer lowers the ad
 * countdowns once per tick, and onDestroy stops it and drops the receiver and the EventBus
 * registration.
 */
package com.garrilix.wifi.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragment;
import com.garrilix.glide.GlideImageLoader;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.thread.Task;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.BaseItemAdapter;
import com.garrilix.wifi.adapter.BaseViewHolder;
import com.garrilix.wifi.auth.OneKeyAuthHelper;
import com.garrilix.wifi.auth.OneKeyAuthManager;
import com.garrilix.wifi.auth.activity.MessageAuthActivity;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.GoldUpdateEvent;
import com.garrilix.wifi.bean.HomeViewPageEvent;
import com.garrilix.wifi.bean.RefreshHomeEvent;
import com.garrilix.wifi.bean.TaskContinueEvent;
import com.garrilix.wifi.bean.UserInfo;
import com.garrilix.wifi.bean.UserVerityEvent;
import com.garrilix.wifi.bean.WechatBean;
import com.garrilix.wifi.bean.WithdrawNoteRulesBean;
import com.garrilix.wifi.bean.WithdrawResult;
import com.garrilix.wifi.bean.withDrawSuccessEvent;
import com.garrilix.wifi.dialog.fragment.GoldRewardDialog;
import com.garrilix.wifi.dialog.fragment.HtmlTipDialogFragment;
import com.garrilix.wifi.dialog.fragment.ShareDialogFragment;
import com.garrilix.wifi.dialog.fragment.WithdrawResultDialog;
import com.garrilix.wifi.dialog.fragment.WithdrawSuccessDialog;
import com.garrilix.wifi.listener.ConfirmListener;
import com.garrilix.wifi.listener.RedPacketListener;
import com.garrilix.wifi.listener.RewardTipsListener;
import com.garrilix.wifi.listener.ShareDialogListener;
import com.garrilix.wifi.main.activity.WithDrawDataActivity;
import com.garrilix.wifi.main.presenter.TaskPresenter;
import com.garrilix.wifi.main.presenter.WithdrawPresenter;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.presenter.AdPresenter;
import com.garrilix.wifi.msdk.presenter.AdViewPresenter;
import com.garrilix.wifi.msdk.presenter.WallAdPresenter;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.DateUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NumberUtils;
import com.garrilix.wifi.utils.StatisticsHelper;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UrlUtils;
import com.garrilix.wifi.view.CenterDialog;
import com.garrilix.wifi.view.LoadingDialog;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.mediamain.android.view.FoxWallView;
import com.orhanobut.hawk.Hawk;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wifi提现Fragment
 */
public class AtmWithdrawFragment extends BaseFragment implements View.OnClickListener, RedPacketListener, UMTokenResultListener {
    /**
     * 广告容器
     **/
    public FoxWallView foxWallView;
    /**
     * 提款列表
     **/
    public GridView withdrawGridView;
    /**
     * H5列表
     **/
    public GridView h5AdGridView;
    /**
     * Host activity, captured in onCreateView before anything else runs; dialogs and intents are
     * built on it, and isUnavailable treats a null, finishing or destroyed one as gone.
     */
    public FragmentActivity activity;
    /**
     * These three text views are found in initViews and written only by showUserInfo;
     * atmMoneyCountTv shows the remaining ltv amount and is hidden when atmEnabled is false.
     */
    public TextView goldCountTv;
    public TextView moneyTv;
    public TextView atmMoneyCountTv;
    /**
     * 温馨提示标题
     */
    public TextView precautionsTv;
    /**
     * Body of the notice, rendered from the HTML string in the user info.
     */
    public TextView precautionsDesTv;
    /**
     * Created on the first setupWithdrawList and reused afterwards through setItems, so its
     * convert code keeps reading this fragment's atmEnabled field.
     */
    public BaseItemAdapter<WithdrawNoteRulesBean> withdrawAdapter;
    /**
     * Adapter over at most the first two H5 ads; the countdown task checks it for null before
     * notifying it.
     */
    public BaseItemAdapter<BannerAdInfo> h5AdAdapter;
    /**
     * Built in initViews with this fragment as its listener; here it is used only to claim the
     * reward for pendingTaskId.
     */
    public TaskPresenter taskPresenter;

    /**
     * Latest user info from the server, null until the first showUserInfo; code outside
     * showUserInfo and its two setup methods tests it for null before reading it.
     */
    public UserInfo userInfo;
    /**
     * Used both as the log tag and as the fragment tag of the child dialogs.
     */
    public String tag = "AtmWithDrawFragment";
    /**
     * Full H5 ad list from userInfo; the countdown walks all of it, although the grid shows at
     * most two.
     */
    public List<BannerAdInfo> h5AdList;
    /**
     * Express ad loader, created lazily in initAdContainer and reused for later loads.
     */
    public AdPresenter adPresenter;
    /**
     * Task id of the last H5 ad opened; a matching GoldEvent claims its reward, and
     * onRedPacketReceived sets it to the empty string so a repeated event claims nothing.
     */
    public String pendingTaskId;
    /**
     * Loads the wall ad into foxWallView in initViews, onVisible and after each rule tap;
     * destroyed in onDestroy.
     */
    public WallAdPresenter wallAdPresenter;
    /**
     * Rule whose amount, id and type doWithdraw sends; set by a grid tap or by the default pick in
     * setupWithdrawList, and kept across refreshes by matching withdraw_id.
     */
    public WithdrawNoteRulesBean selectedRule;
    /**
     * Rules from the latest userInfo; the item click handler flips their select flags and then
     * notifies the adapter so the grid redraws the highlight.
     */
    public List<WithdrawNoteRulesBean> withdrawNoteRules;
    /**
     * Set up on each startOneKeyLogin; onResume forwards to it and both token callbacks release
     * it.
     */
    public OneKeyAuthHelper authHelper;
    /**
     * Amount of the last request, stored by requestWithdraw; both result dialogs return without
     * showing while it is empty.
     */
    public String money;
    /**
     * Replaced by a new dialog on each showLoading; dismissLoading and showLoadingMessage act on
     * whichever one is held here.
     */
    public LoadingDialog loadingDialog;
    public WithdrawPresenter withdrawPresenter;
    /**
     * Made again on each showUserInfo before the ad adapter is set up, whose convert uses it to
     * load icons.
     */
    public GlideImageLoader imageLoader;
    /**
     * Gold reward dialog kept across rewards and shown again only when it is not already showing.
     */
    public GoldRewardDialog resultDialog;
    /**
     * Fetched on each startOneKeyLogin with this fragment as the token listener; onTokenFailed and
     * onTokenSuccess use it to close the login page.
     */
    public UMVerifyHelper verifyHelper;
    /**
     * Set by startCountdown and cleared by cancelCountdown, so that only one timer runs.
     */
    public boolean countdownRunning;
    /**
     * Timer behind the ad countdown; non-null only between startCountdown and cancelCountdown.
     */
    public Timer countdownTimer;
    /**
     * Registered through registerWechatReceiver in onCreateView and unregistered in onDestroy.
     */
    public WechatCodeReceiver receiver;
    /**
     * Share dialog kept across calls so showShareDialog can show the same instance again.
     */
    public ShareDialogFragment shareDialog;
    /**
     * Copied from the application flag in initViews; it hides the ATM amount views and changes how
     * rule items render.
     */
    public boolean atmEnabled;

    /**
     * 显示用户信息
     */
    public void showUserInfo(final UserInfo userInfo) {
        // Server answers can arrive after the activity is finishing or the fragment is removed,
        // and this return skips all view work in that case.
        if (isUnavailable()) return;
        // Also closes the loading dialog that initViews opened before the first request.
        this.dismissLoading();
        this.userInfo = userInfo;
        precautionsTv.setText(Html.fromHtml(userInfo.getWithdraw_note_item_title()));
        precautionsDesTv.setText(Html.fromHtml(this.userInfo.getWithdraw_note_item_content()));
        goldCountTv.setText(this.userInfo.getGold());
        // A money string of 1.5 is shown as 约1.5元.
        moneyTv.setText("约" + this.userInfo.getMoney() + "元");
        atmMoneyCountTv.setText(getString(R.string.money, userInfo.getRemain_withdraw_ltv() + ""));

        imageLoader = new GlideImageLoader();

        // Ads are set up before the rules; setupH5Ads may start the countdown, and
        // setupWithdrawList restores the earlier selection or picks a default one.
        setupH5Ads();
        setupWithdrawList();
    }

    public final void showRewardAd() {
        // Plays a reward video with the withdraw-lock position and the value 5000; onContinueEvent
        // acts only on a TaskContinueEvent carrying that same position and 5000.
        AdViewPresenter adViewPresenter = AdViewPresenter.getInstance(activity);
        adViewPresenter.setAdInfo(GoldEvent.POSITION_WITH_DRAW_LOCK, "", "");
        adViewPresenter.setListener(null);
        adViewPresenter.showRewardVideo(5000, activity);
    }

    public final void showHtmlTip(String html) {
        // Null or empty HTML shows nothing, so the rule and ATM taps do nothing when the server
        // sent no text.
        if (TextUtils.isEmpty(html)) return;
        HtmlTipDialogFragment.newInstance().showHtml(getChildFragmentManager(), tag, html);
    }

    /**
     * 显示分享拉新
     */
    public final void showShareDialog() {
        // No dialog while the activity is finishing or destroyed, or when user info has no invite
        // text to copy.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (userInfo == null || TextUtils.isEmpty(userInfo.getInvite_friend_cont())) {
            return;
        }
        //展示提现分享拉新的时间
        Hawk.put("KEY_SHOW_DAY_TX_SHARE", DateUtils.getToday());
        if (AppStateUtils.isShareEnabled()) {
            // One dialog instance is kept and shown again only when it is not already on screen.
            if (shareDialog == null) {
                shareDialog = ShareDialogFragment.newInstance();
                shareDialog.show(getChildFragmentManager(), "ShareDialog");
            } else {
                if (!shareDialog.isShowing()) {
                    shareDialog.show(getChildFragmentManager(), "ShareDialog");
                }
            }
            // The invite text is copied before the user confirms, so it is already on the
            // clipboard when launchWeChat opens the app.
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("share", userInfo.getInvite_friend_cont());
            cmb.setPrimaryClip(clip);
            // Confirm opens WeChat; cancel finishes the host activity and so closes the whole
            // screen.
            shareDialog.setDialogListener(new ShareDialogListener() {
                @Override
                public void onConfirmDialog() {
                    launchWeChat();
                }

                @Override
                public void onDialogCancel() {
                    if (AtmWithdrawFragment.this.activity != null)
                        AtmWithdrawFragment.this.activity.finish();
                }

            });
        }
    }

    /**
     * 需要解锁金币提现
     */
    public final void showUnlockDialog() {
        // Notice dialog whose single text button only dismisses it; a tap outside also closes it.
        CenterDialog centerDialog = new CenterDialog(activity, true);
        centerDialog.setCanceledOnTouchOutside(true);
        final View view = View.inflate(activity, R.layout.dialog_withdraw_unlock, null);
        TextView unLockTv = view.findViewById(R.id.unLockTv);
        unLockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });
        centerDialog.setContentLayout(view);
        centerDialog.show();
    }

    /**
     * 显示微信提现结果
     */
    public final void showWithdrawSuccessDialog(String wechatAccount) {
        // Needs user info and the amount stored by requestWithdraw; without either no dialog
        // appears and no listener is set.
        if (userInfo == null || TextUtils.isEmpty(money)) return;
        WithdrawResultDialog withdrawDialog = WithdrawResultDialog.newInstance();
        if (!withdrawDialog.isShowing()) {
            // Shows uname, falling back to the nick name when uname is empty; onWechatBound sets
            // uname from the bound account.
            String nickName = TextUtils.isEmpty(userInfo.getUname()) ? userInfo.getNickName() : userInfo.getUname();
            // The stored amount string goes through NumberUtils.toMoney and then
            // UrlUtils.formatMoney before display.
            withdrawDialog.showWithContent(getChildFragmentManager(), tag, UrlUtils.formatMoney(NumberUtils.toMoney(money)), nickName, wechatAccount);
        }

        // Closing this dialog finishes the activity, while confirming opens WeChat instead.
        withdrawDialog.setCloseListener(new RewardTipsListener() {
            @Override
            public void onRewardTipsClosed() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        withdrawDialog.setConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                launchWeChat();
            }
        });
    }

    /**
     * 显示联系客服提现结果
     */
    public final void showContactTipsDialog() {
        // Same guard as the WeChat result dialog: user info and a stored amount are both required.
        if (userInfo == null || TextUtils.isEmpty(money)) return;
        WithdrawSuccessDialog dialog = WithdrawSuccessDialog.newInstance();
        if (!dialog.isShowing()) {
            final String nickName = TextUtils.isEmpty(userInfo.getUname()) ? userInfo.getNickName() : userInfo.getUname();
            dialog.showWithContent(getChildFragmentManager(), tag, UrlUtils.formatMoney(NumberUtils.toMoney(money)), nickName);
        }
        // After closing, the share dialog follows only when DateUtils.isAfterHour(17) is false;
        // onAttachFragment sets the same listener on a restored dialog.
        dialog.setCloseListener(new RewardTipsListener() {
            @Override
            public void onRewardTipsClosed() {
                if (!DateUtils.isAfterHour(17)) {
                    showShareDialog();
                }
            }
        });
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        // Does nothing when no dialog was made or it is already hidden, so every callback can call
        // it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 打开短信认证
     */
    public final void openMessageAuth() {
        // SMS verification screen, opened from onTokenFailed when one-key login does not give a
        // token.
        startActivity(new Intent(activity, MessageAuthActivity.class));
    }

    public void startCountdown() {
        if (countdownRunning) return;
        LogUtils.d(tag, "countdown== startTime");
        countdownRunning = true;
        // A new timer is made on every start; the running flag set just above keeps a second call
        // from adding another one.
        countdownTimer = new Timer();
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread and hands the work to
                // TaskDispatcher.post rather than touching the list and adapter there.
                TaskDispatcher.post(new Task() {
                    @Override
                    public void run() {
                        // Each tick lowers every positive countdown by one and leaves zero alone:
                        // an ad at 3 shows 2, 1, 0 over three ticks and then stays. With no
                        // adapter or an empty list the timer cancels itself.
                        if (h5AdAdapter != null && h5AdList != null && !h5AdList.isEmpty()) {
                            for (int i = 0; i < h5AdList.size(); i++) {
                                BannerAdInfo adInfo = h5AdList.get(i);
                                if (adInfo != null) {
                                    int count = adInfo.getCountdown();
                                    if (count > 0) {
                                        count--;
                                        adInfo.setCountdown(count);
                                        // The adapter is notified once per lowered item, so two
                                        // running ads cause two refreshes per tick.
                                        h5AdAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            cancelCountdown();
                        }
                    }
                });
            }
        };
        // First tick at once, then one every 1100 ms until cancelCountdown.
        countdownTimer.schedule(countdownTask, 0, 1100);
    }

    public final void doWithdraw(boolean showSuccess) {
        // With showSuccess true the checks are skipped and selectedRule is sent as is; with false
        // checkWithdrawConditions must pass, and it shows its own tip or dialog when it fails. The
        // statistics event below counts every call, sent or not.
        if (showSuccess || checkWithdrawConditions()) {
            showLoading();
            requestWithdraw(selectedRule.getMoney(), selectedRule.getWithdraw_id(), selectedRule.getType());
        }
        //金额选择    不论提现成功	失败总次数
        StatisticsHelper.getInstance().onEvent(activity, "count_into_money");
    }


    /**
     * 解锁成功
     */
    public void onWithdrawUnlocked() {
        // Shows the unlock notice only; it does not send the withdrawal, which needs another tap.
        showUnlockDialog();
    }


    public final boolean checkWithdrawConditions() {
        // Missing user info or no chosen rule counts as a failed submit and shows tip 2.
        if (userInfo == null || selectedRule == null) {
            showWithdrawTip(2);
            return false;
        }
        // A locked rule opens the lock dialog, whose button plays the reward video that leads to
        // queryWithdrawStatus.
        if (!selectedRule.isUnlock()) {
            showLockDialog();
            return false;
        }

        // The checks below stop at the first failure, each with its own outcome: an empty rule
        // list, balance, WeChat binding, phone verification, then account status.
        List<WithdrawNoteRulesBean> withdrawNoteRules = userInfo.getWithdraw_note_rules();
        String currentRuleMoney = selectedRule.getMoney();
        String withdrawType = selectedRule.getType();
        if (withdrawNoteRules == null || withdrawNoteRules.isEmpty()) {
            showWithdrawTip(2);
            return false;
        } else if (!"ltv".equals(withdrawType) && Double.parseDouble(currentRuleMoney) > Double.parseDouble(userInfo.getMoney())) {
            showWithdrawTip(1);
            return false;
        } else if ("ltv".equals(withdrawType) && Double.parseDouble(currentRuleMoney) > userInfo.getRemain_withdraw_ltv()) {
            showWithdrawTip(7);
            return false;
        } else if (!userInfo.isBind_wx()) {
            showWithdrawTip(0);
            return false;
        } else if (selectedRule.getIsVerifyPhone() != 0) {
            startOneKeyLogin();
            return false;
        } else if (userInfo.getStatus() == 2) {
            showWithdrawTip(5);
            return false;
        }
        return true;
    }


    /**
     * 显示提现结果
     */
    public void onWithdrawResult(int errNo, WithdrawResult withdrawResult) {
        if (isUnavailable()) return;
        this.dismissLoading();
        // Only CODE_OK with a result shows a dialog: contact_tips equal to 1 picks the contact
        // dialog, any other value the WeChat dialog with the account. Each such success also posts
        // withDrawSuccessEvent; an OK with a null result does nothing more.
        if (errNo == WithdrawPresenter.CODE_OK) {
            if (withdrawResult == null) return;
            if (withdrawResult.getContact_tips() == 1) {
                showContactTipsDialog();
            } else {
                showWithdrawSuccessDialog(withdrawResult.getWechat_account());
            }
            EventBus.getDefault().post(new withDrawSuccessEvent());
        } else {
            // Any other code gets a fixed toast; server messages arrive through onWithdrawError
            // instead.
            ToastUtils.show("提现失败，请联系客服");
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads the wall ad each time the fragment becomes visible, once initViews has made both
        // the presenter and the view.
        if (wallAdPresenter != null && foxWallView != null) {
            wallAdPresenter.loadFoxWallAd(foxWallView, 2);
        }
    }

    /**
     * 显示提现提示
     */
    public void showWithdrawTip(int type) {//0:微信未绑定  1:余额不足  2：提款失败  5:账号异常提示  6:完成每日一次的提现  7:提款机资产不足
        // Type 5 never reaches the dialog: it shows a long toast and returns.
        if (type == 5) {
            ToastUtils.showLong("系统检测账号状态异常，提现失败！如有疑问请联系软件下方客服QQ反馈。");
            return;
        }
        // Builds a new dialog on each call; the branches set message, icon and button text per
        // type, and a type not listed, such as 4, shows a plain submitted message.
        final CenterDialog centerDialog = new CenterDialog(activity, true);
        centerDialog.setCanceledOnTouchOutside(true);
        final View view = View.inflate(activity, R.layout.dialog_withdraw, null);
        TextView titleTv = view.findViewById(R.id.title);
        TextView msgTv = view.findViewById(R.id.tv_msg);
        ImageView typeIv = view.findViewById(R.id.iv_type);
        ImageView closeIv = view.findViewById(R.id.closeIv);
        Button actionBtn = view.findViewById(R.id.three_bei_btn);


        if (type == 0) {
            actionBtn.setText("立即绑定");
            msgTv.setText("绑定微信");
            typeIv.setBackgroundResource(R.drawable.shibai);
        } else if (type == 1 || type == 3) {
            actionBtn.setText("做任务");
            msgTv.setText("提交失败，余额不足");
            typeIv.setBackgroundResource(R.drawable.shibai);
        } else if (type == 2) {
            actionBtn.setText("知道了");
            msgTv.setText("提交失败，请稍后再试");
            typeIv.setBackgroundResource(R.drawable.shibai);
        } else if (type == 5) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText("温馨提示");
            actionBtn.setText("知道了");
            msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            msgTv.setText("系统检测账号状态异常，提现失败！如有疑问请联系软件下方客服QQ反馈。");
            typeIv.setBackgroundResource(R.drawable.tx_icon_remind);
            actionBtn.setBackgroundResource(R.drawable.bg_shape_main_color_30);
        } else if (type == 6) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText("温馨提示");
            actionBtn.setText("好的");
            msgTv.setText("您今日已经提现过一次，平台规则为每天只能提现一次，请明日再来");
            typeIv.setBackgroundResource(R.drawable.shibai);
        } else if (type == 7) {
            // Only type 7 shows the close icon, and only for type 7 does tapping it dismiss the
            // dialog.
            closeIv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText("温馨提示");
            actionBtn.setText("视频教程");
            msgTv.setText("提款机资产不足，请参与天天提款机活动。如需了解天天提款机活动详情，请点击下方视频查看活动介绍。");
            typeIv.setBackgroundResource(R.drawable.shibai);
        } else {
            actionBtn.setText("知道了");
            msgTv.setText("提交成功");
            typeIv.setBackgroundResource(R.drawable.tijiaochenggong);
        }
        // Type 0 starts WeChat auth, type 1 finishes the activity and posts an event to switch
        // home to its main page, and type 7 opens the video course while leaving the dialog open;
        // the others just dismiss.
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    //绑定微信
                    if (withdrawPresenter != null) {
                        withdrawPresenter.startWechatAuth();
                    }
                    centerDialog.dismiss();
                } else if (type == 1) {
                    centerDialog.dismiss();
                    activity.finish();
                    // 去做任务，跳转到首页
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE));
                } else if (type == 5) {
                    centerDialog.dismiss();
                } else if (type == 7) {
                    openVideoCourse();
                } else {
                    centerDialog.dismiss();
                }
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 7) {
                    centerDialog.dismiss();
                }
            }
        });
        centerDialog.setContentLayout(view);
        centerDialog.show();
    }


    /**
     * 认证失败
     */
    public void onVerifyFailed(String msg, int errNo) {
        // Only closes the loading dialog; the failure message and code are not shown.
        if (isViewUnavailable()) return;
        this.dismissLoading();
    }

    /**
     * 认证成功
     */
    public void onAuthSuccess() {
        if (isViewUnavailable()) return;
        this.dismissLoading();
        // Refreshing lets the next checkWithdrawConditions see the server's updated verification
        // flag.
        this.refreshUserInfo();
        ToastUtils.showLong("恭喜认证成功，请继续提现！");
    }

    /**
     * 微信绑定成功
     */
    public void onWechatBound(WechatBean wechatBean) {
        if (isUnavailable()) return;
        this.dismissLoading();
        // Updates the cached user info in place instead of refetching, so the next check passes
        // the binding test and the result dialogs show the new nickname.
        if (userInfo != null && wechatBean != null) {
            userInfo.setBind_wx(true);
            userInfo.setUname(wechatBean.getNickname());
        }
    }

    public void refreshUserInfo() {
        // No request is made before initViews has created the presenter.
        if (withdrawPresenter != null) {
            withdrawPresenter.requestUserInfo();
        }
    }


    public final void initAdContainer(View view) {
        FrameLayout adContainer = view.findViewById(R.id.tt_express_container);
        // Layouts without the container skip the ad; with ads disabled the container turns
        // invisible but keeps its space.
        if (adContainer == null) return;
        if (AppApplication.adsDisabled) {
            adContainer.setVisibility(View.INVISIBLE);
            return;
        }
        if (adPresenter == null) {
            adPresenter = new AdPresenter(this.activity, AdCodeIds.getExpressCodeId(), 1);
        }
        adPresenter.loadExpressAd(adContainer, this.activity);
    }

    public void showLoading() {
        // Makes a new dialog on every call and stores it, so later dismissLoading and
        // showLoadingMessage calls act on this one.
        loadingDialog = new LoadingDialog(this.activity, "加载中...", true, true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * 拉起一键登录
     */
    public final void startOneKeyLogin() {
        if (isUnavailable()) return;
        // The helper gets this fragment as its token listener, so the outcome arrives at
        // onTokenSuccess or onTokenFailed.
        verifyHelper = UMVerifyHelper.getInstance(this.activity, this);
        verifyHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO");
        authHelper = OneKeyAuthManager.createHelper(this.activity, verifyHelper);
        // The auth page is configured before the token request so the login page opens with that
        // setup.
        authHelper.configAuthPage();
        verifyHelper.getLoginToken(this.activity, 5000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Once for the fragment: a view created again keeps the registration (onDestroy drops it).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Set before registerWechatReceiver and initViews, which both return early when it is
        // null.
        activity = this.getActivity();
        registerWechatReceiver();
        View view = inflater.inflate(R.layout.fragment_atm_withdraw_layout, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        // Without a host activity none of the views, presenters or listeners are set up.
        if (activity == null) return;
        ImageView backIv = view.findViewById(R.id.backIv);
        TextView ruleTv = view.findViewById(R.id.ruleTv);
        goldCountTv = view.findViewById(R.id.goldCountTv);
        moneyTv = view.findViewById(R.id.moneyTv);
        foxWallView = view.findViewById(R.id.TMAw1);
        withdrawGridView = view.findViewById(R.id.withdrawGv);
        h5AdGridView = view.findViewById(R.id.h5AdGv);
        precautionsTv = view.findViewById(R.id.precautionsTv);
        precautionsDesTv = view.findViewById(R.id.precautionsDesTv);

        TextView withdrawRecordView = view.findViewById(R.id.withdrawRecordTv);
        TextView atmMoneyView = view.findViewById(R.id.atmMoneyTv);
        atmMoneyCountTv = view.findViewById(R.id.atmMoneyCountTv);
        TextView atmMoneyUnitTv = view.findViewById(R.id.atmMoneyUnitTv);

        // Read once here; later changes to the application flag are not seen until the view is
        // created again.
        atmEnabled = AppApplication.isAtmEnabled;
        atmMoneyView.setVisibility(atmEnabled ? View.VISIBLE : View.INVISIBLE);
        atmMoneyCountTv.setVisibility(atmEnabled ? View.VISIBLE : View.INVISIBLE);
        atmMoneyUnitTv.setVisibility(atmEnabled ? View.VISIBLE : View.INVISIBLE);
        atmMoneyView.setOnClickListener(this);
        withdrawRecordView.setOnClickListener(this);

        backIv.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        // Presenters are created here, so refreshUserInfo, requestWithdraw and the WeChat receiver
        // do nothing before this point.
        taskPresenter = new TaskPresenter(activity, this, null);
        withdrawPresenter = new WithdrawPresenter(activity, this);

        wallAdPresenter = new WallAdPresenter(activity);
        wallAdPresenter.loadFoxWallAd(foxWallView, 2);

        this.initAdContainer(view);

        // The loading dialog stays up until showUserInfo or another callback dismisses it.
        showLoading();

        refreshUserInfo();
    }

    public final void requestWithdraw(String amount, String withdrawNoteRuleId, String type) {
        // The amount is stored before sending so the result dialogs can show it when the answer
        // comes back.
        this.money = amount;
        if (withdrawPresenter != null) {
            withdrawPresenter.withdraw(amount, withdrawNoteRuleId, type);
        }
    }

    public final boolean isUnavailable() {
        // True when there is no activity, it is finishing or destroyed, or the fragment is
        // detached or not added; callbacks use it to drop results that arrive too late.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached() || !isAdded();
    }

    @Override
    public void onRedPacketError(String errorMsg) {
        // Only logs the message; no dialog or state changes.
        LogUtils.e(tag, "errMsg = " + errorMsg);
    }

    public final boolean isViewUnavailable() {
        // Checks the same conditions as isUnavailable; the auth callbacks and onUserVerityEvent
        // use this one.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    @Override
    public void onClick(View v) {
        // The rule and ATM amount taps show HTML from user info, so they do nothing until it has
        // loaded.
        switch (v.getId()) {
            case R.id.backIv:
                if (activity != null) {
                    activity.finish();
                }
                break;
            case R.id.ruleTv:
                if (userInfo != null) {
                    showHtmlTip(userInfo.getHtml_gzsm());
                }
                break;
            case R.id.atmMoneyTv:
                if (userInfo != null) {
                    showHtmlTip(userInfo.getHtml_tkjzcsm());
                }
                break;
            case R.id.withdrawRecordTv:
                if (activity != null) {
                    Intent intent = new Intent(activity, WithDrawDataActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TaskContinueEvent event) {
        if (event == null) return;
        // Fires after the lock reward video by matching the position and value that showRewardAd
        // used.
        if (event.getPosition() == GoldEvent.POSITION_WITH_DRAW_LOCK && event.getType() == 5000) {
            queryWithdrawStatus();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(GoldEvent event) {
        if (event == null) return;
        // Only a shown event for the ATM position with type ad claims a reward, and only while an
        // H5 task id is pending.
        if (event.isShow() && event.getPosition() == GoldEvent.POSITION_WITH_DRAW_ATM) {
            if ("ad".equals(event.getType())) {
                if (pendingTaskId != null && !TextUtils.isEmpty(pendingTaskId) && taskPresenter != null) {
                    taskPresenter.receiveTaskReward(pendingTaskId);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the auth helper can react when the screen returns from the login page.
        if (authHelper != null) {
            authHelper.onResume();
        }
    }

    @Override
    public void onTokenFailed(String json) {
        if (isUnavailable()) return;
        LogUtils.e(tag, "获取token失败：" + json);
        this.dismissLoading();
        // The login page is closed before deciding whether SMS auth follows.
        verifyHelper.quitLoginPage();
        //打开短信认证
        try {
            UMTokenRet umTokenRet = UMTokenRet.fromJson(json);
            // Every code except 700000 opens SMS auth; a parse error skips it and is only printed.
            if (!"700000".equals(umTokenRet.getCode())) {
                this.openMessageAuth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Released whether or not SMS auth was opened.
        if (authHelper != null) {
            authHelper.release();
        }
    }

    @Override
    public void onTokenSuccess(String json) {
        if (isUnavailable()) return;
        LogUtils.e(tag, "获取token成功");
        this.dismissLoading();
        try {
            UMTokenRet umTokenRet = UMTokenRet.fromJson(json);
            // Code 600001 is only logged; only 600000 carries the token that is sent for
            // verification.
            if ("600001".equals(umTokenRet.getCode())) {
                LogUtils.i(tag, "唤起授权页成功：" + json);
            }
            if ("600000".equals(umTokenRet.getCode())) {
                LogUtils.i(tag, "获取token成功");
                String token = umTokenRet.getToken();
                if (withdrawPresenter != null) {
                    // The dismissLoading above has just hidden the dialog, so showLoadingMessage
                    // shows it again with the new text.
                    this.showLoadingMessage("认证中...");
                    withdrawPresenter.verifyPhoneToken(token);
                }
                TaskDispatcher.post(new Task() {
                    @Override
                    public void run() {
                        if (verifyHelper != null) verifyHelper.quitLoginPage();
                    }
                });
                // Released only on 600000; other codes keep the helper until a later callback.
                if (authHelper != null) {
                    authHelper.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerityEvent(UserVerityEvent event) {
        // Any verification event refreshes user info, as long as the view is still available.
        if (isViewUnavailable()) return;
        if (event != null) {
            refreshUserInfo();
        }
    }

    public void onWithdrawError(int errNo, String msg) {
        if (isUnavailable()) return;
        this.dismissLoading();
        // Error 11004 shows the once-per-day tip, type 6; any other error toasts the server
        // message.
        if (errNo == 11004) {
            showWithdrawTip(6);
        } else {
            ToastUtils.show(msg);
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.k(true);
        immersionBar.gzgpe(false);
        immersionBar.jprwe(true);
        immersionBar.gpbwnw("#ffffff");
        immersionBar.bwwgz("#3d3d3d");
        immersionBar.l(true);
        immersionBar.i("#ffffff");
        immersionBar.ebbwe(true);
        immersionBar.gzgbjw();

    }

    @Override
    public void onRedPacketReceived(int gold, String msg) {
        if (isUnavailable()) return;
        //显示奖励提示
        showGoldRewardDialog(gold);
        // Cleared before the refresh so a repeated GoldEvent cannot claim the same task again.
        pendingTaskId = "";
        //刷新用户信息
        this.refreshUserInfo();
        // After 500 ms the gold cached in Hawk is increased locally, with 0 as the default when
        // the key is absent: 120 stored plus a 30 reward stores 150, then GoldUpdateEvent tells
        // listeners to reread it.
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                int oldGold = NumberUtils.toInt(Hawk.get("KEY_USER_GOLD", "0"));
                int newGold = oldGold + gold;
                Hawk.put("KEY_USER_GOLD", String.valueOf(newGold));
                EventBus.getDefault().post(new GoldUpdateEvent());//更新金币
            }
        }, 500L);
        LogUtils.e(tag, "msg = " + msg + " gold = " + gold);
    }

    public void cancelCountdown() {
        // purge removes the cancelled task, and nulling the field lets the next startCountdown
        // build a fresh timer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        // A later setupH5Ads with ads again starts a new timer.
        countdownRunning = false;
    }

    public final void registerWechatReceiver() {
        // No activity means no receiver, and the WeChat code broadcast is then never handled.
        if (activity == null) return;
        //定义接收者
        receiver = new WechatCodeReceiver();
        //定义intentFilter为了去接收广播
        IntentFilter intentFilter = new IntentFilter();
        // The single action the receiver listens for; onReceive checks it again.
        intentFilter.addAction("com.updata.personal");
        //动态注册广播，仅接收本应用发出的广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On 33 and above the flag keeps other apps from reaching the receiver.
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below 33 the flag does not exist: a sender must hold this app's own signature
            // permission.
            activity.registerReceiver(receiver, intentFilter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Called for every child fragment attached, including the share, reward and result
        // dialogs, but only the success dialog is touched.
        super.onAttachFragment(childFragment);
        // A success dialog that the framework restores has lost the close listener that
        // showContactTipsDialog set: it gets the same one again.
        if (childFragment instanceof WithdrawSuccessDialog && ((WithdrawSuccessDialog) childFragment).closeListener == null) {
            ((WithdrawSuccessDialog) childFragment).setCloseListener(new RewardTipsListener() {
                @Override
                public void onRewardTipsClosed() {
                    if (!DateUtils.isAfterHour(17)) {
                        showShareDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped first so no further ticks post adapter updates after destruction.
        this.cancelCountdown();
        if (receiver != null) {
            // Unregistered on the same activity that registered it, then nulled so a second call
            // skips this.
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        // Dropped here rather than when the view goes, matching the one-time register in
        // onCreateView.
        EventBus.getDefault().unregister(this);
        if (wallAdPresenter != null) {
            wallAdPresenter.destroy();
        }
    }

    public final void queryWithdrawStatus() {
        if (withdrawPresenter != null) {
            // Asks the presenter to unlock the currently selected rule; reached from
            // onContinueEvent after the lock reward video.
            withdrawPresenter.unlockWithdraw(selectedRule.getWithdraw_id());
        }
    }

    /**
     * 拉起微信
     */
    public final void launchWeChat() {
        if (activity == null) return;
        try {
            // The flag is set before the launch attempt, so it is true even when WeChat is
            // missing; the share statistic below is recorded on every call as well.
            AppApplication.isWechatLaunched = true;
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // Without WeChat there is no launch intent: the not-installed toast below.
            if (intent == null) throw new ActivityNotFoundException();
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //分享微信
        StatisticsHelper.getInstance().onEvent(activity, "count_share");
    }

    public final void showGoldRewardDialog(int gold) {
        if (isUnavailable()) return;
        // Nothing shows when the gold dialog is switched off in AppStateUtils; otherwise one
        // instance is kept and shown again only when not already showing.
        if (AppStateUtils.isGoldDialogEnabled()) {
            if (resultDialog == null) {
                resultDialog = GoldRewardDialog.newInstance();
                resultDialog.showReward(getChildFragmentManager(), tag, gold, RefreshHomeEvent.POSITION_HOME_OTHER);
            } else {
                if (!resultDialog.isDialogShowing()) {
                    resultDialog.showReward(getChildFragmentManager(), tag, gold, RefreshHomeEvent.POSITION_HOME_OTHER);
                }
            }

            // The close listener is empty, so closing has no follow-up.
            resultDialog.setCloseListener(new RewardTipsListener() {
                @Override
                public void onRewardTipsClosed() {
                }
            });
        }
    }

    public final void setupWithdrawList() {
        //提现列表
        withdrawNoteRules = userInfo.getWithdraw_note_rules();
        if (withdrawNoteRules == null) return;
        if (withdrawAdapter == null) {
            withdrawAdapter = new BaseItemAdapter<WithdrawNoteRulesBean>(activity, R.layout.item_withdraw_atm, withdrawNoteRules) {

                @Override
                public void convert(BaseViewHolder holder, WithdrawNoteRulesBean model, int position) {
                    // Null holders or items are skipped, leaving the recycled row as it was.
                    if (holder == null || model == null) return;
                    TextView moneyTv = (TextView) holder.getView(R.id.moneyTv);
                    TextView rightTopTipTv = (TextView) holder.getView(R.id.rightTopTipTv);
                    TextView bottomTipTv = (TextView) holder.getView(R.id.bottomTipTv);
                    String descText = model.getDesc_text();
                    // Unlock text replaces the bottom tip only when present, and the tip shows
                    // only for locked rules.
                    if (!TextUtils.isEmpty(model.getUnlock_text())) {
                        bottomTipTv.setText(model.getUnlock_text());
                    }
                    bottomTipTv.setVisibility(model.isUnlock() ? View.GONE : View.VISIBLE);
                    // Item style is chosen in this order: new-user rules (is_nuser "1" or a
                    // description containing 新人), then type video, then type ltv, then plain
                    // rules.
                    if ("1".equals(model.getIs_nuser()) || (!TextUtils.isEmpty(descText) && descText.contains("新人"))) {
                        rightTopTipTv.setBackgroundResource(R.drawable.bg_shape_atm_tx_new_item);
                        rightTopTipTv.setTextColor(Color.parseColor("#ae5501"));
                        rightTopTipTv.setVisibility(View.VISIBLE);
                        rightTopTipTv.setText(descText);
                        moneyTv.setText(model.getMoney() + "元");
                    } else if (TextUtils.equals("video", model.getType())) {
                        rightTopTipTv.setBackgroundResource(R.drawable.bg_shape_atm_tx_day_item);
                        rightTopTipTv.setTextColor(Color.parseColor("#FFFFFF"));
                        rightTopTipTv.setVisibility(View.VISIBLE);
                        rightTopTipTv.setText(descText);
                        moneyTv.setText(model.getMoney() + "元");
                    } else if (TextUtils.equals("ltv", model.getType())) {
                        rightTopTipTv.setBackgroundResource(R.drawable.bg_shape_atm_tx_old_item);
                        rightTopTipTv.setTextColor(Color.parseColor("#FFFFFF"));
                        // The ltv badge turns invisible, keeping its space, when the ATM flag is
                        // off.
                        rightTopTipTv.setVisibility(!atmEnabled ? View.INVISIBLE : View.VISIBLE);
                        rightTopTipTv.setText(descText);
                        moneyTv.setText(model.getMoney() + "元");
                    } else {
                        rightTopTipTv.setVisibility(View.GONE);
                        // With the ATM flag on, plain rules render HTML from a string resource
                        // with the amount and the description, or 金币提现 when the description is
                        // empty.
                        if (atmEnabled) {
                            moneyTv.setText(Html.fromHtml(getString(R.string.withdraw_money_item, model.getMoney(), TextUtils.isEmpty(descText) ? "金币提现" : descText)));
                        } else {
                            moneyTv.setText(model.getMoney() + "元");
                        }
                    }
                    // The selected state drives the highlighted background of the amount.
                    moneyTv.setSelected(model.isSelect());//选中态选择
                }
            };
            withdrawGridView.setAdapter(withdrawAdapter);
        } else {
            withdrawAdapter.setItems(withdrawNoteRules);
        }
        // The listener is set again on every refresh; a tap marks only the tapped rule, makes it
        // selectedRule and at once tries to withdraw through doWithdraw(false).
        withdrawGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < withdrawNoteRules.size(); i++) {
                    if (position == i) {
                        withdrawNoteRules.get(i).setSelect(true);
                        selectedRule = withdrawNoteRules.get(i);
                    } else {
                        withdrawNoteRules.get(i).setSelect(false);
                    }
                }
                withdrawAdapter.notifyDataSetChanged();
                //点击提现
                doWithdraw(false);
                // The wall ad is reloaded after every tap, whether the withdrawal passed or not.
                if (wallAdPresenter != null && foxWallView != null) {
                    wallAdPresenter.loadFoxWallAd(foxWallView, 2);
                }
            }
        });

        // Both branches keep the earlier choice by withdraw_id or fall back to the first rule; the
        // first one, for users with isTx "1", old users or an empty list, does neither when there
        // are fewer than two rules.
        if ("1".equals(userInfo.getIsTx()) || userInfo.isOldUser() || withdrawNoteRules.isEmpty()) {
            if (withdrawNoteRules.size() < 2) return;
            if (selectedRule != null) {
                String curRuleId = selectedRule.getWithdraw_id();
                for (WithdrawNoteRulesBean rule : withdrawNoteRules) {
                    // A previous selection no longer in the list marks nothing but stays in
                    // selectedRule.
                    if (rule.getWithdraw_id().equals(curRuleId)) {
                        rule.setSelect(true);
                        break;
                    }
                }
            } else {
                withdrawNoteRules.get(0).setSelect(true);
                selectedRule = withdrawNoteRules.get(0);
            }
            withdrawAdapter.notifyDataSetChanged();
        } else {
            if (selectedRule != null) {
                String curRuleId = selectedRule.getWithdraw_id();
                for (WithdrawNoteRulesBean rule : withdrawNoteRules) {
                    if (rule.getWithdraw_id().equals(curRuleId)) {
                        rule.setSelect(true);
                        break;
                    }
                }
            } else {
                withdrawNoteRules.get(0).setSelect(true);
                selectedRule = withdrawNoteRules.get(0);
            }
            withdrawAdapter.notifyDataSetChanged();
        }
    }

    public void showLoadingMessage(String loadingMsg) {
        // Does nothing when no dialog exists or one is already visible, so the text only changes
        // on a hidden dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setMessage(loadingMsg);
            loadingDialog.show();
        }
    }

    public final void setupH5Ads() {
        // A missing or empty list hides the grid without cancelling the timer; the countdown stops
        // itself on its next tick when it finds the list empty.
        h5AdList = userInfo.getApp_h5();
        if (h5AdList == null || h5AdList.isEmpty()) {
            h5AdGridView.setVisibility(View.GONE);
            return;
        }
        List<BannerAdInfo> adList;
        // For five ads subList(0, 2) is a view over the first two of h5AdList, so the countdown's
        // changes show in the grid while it still walks all five.
        if (h5AdList.size() > 2) {
            adList = h5AdList.subList(0, 2);
        } else {
            adList = h5AdList;
        }

        //打开计时器
        this.startCountdown();

        // Made visible again here in case an earlier refresh with no ads hid it.
        h5AdGridView.setVisibility(View.VISIBLE);
        if (h5AdAdapter == null) {
            h5AdAdapter = new BaseItemAdapter<BannerAdInfo>(activity, R.layout.item_withdraw_h5_ad, adList) {
                @Override
                public void convert(BaseViewHolder holder, BannerAdInfo model, int position) {
                    // The icon loads through the imageLoader made in showUserInfo, which runs
                    // before this adapter exists.
                    ImageView adIconIv = (ImageView) holder.getView(R.id.adIconIv);
                    imageLoader.displayImage(activity, model.getIcon(), adIconIv);
                    TextView adContentTv = (TextView) holder.getView(R.id.adContentTv);
                    TextView adDesTv = (TextView) holder.getView(R.id.adDesTv);
                    TextView adBtnTv = (TextView) holder.getView(R.id.adBtnTv);
                    adContentTv.setText(model.getTitle());
                    adDesTv.setText(model.getContent());
                    adBtnTv.setText(model.getBtnContent());
                    // Opens the ad in the web activity with its url, view time and claimed state,
                    // tagged with the ATM position; the task id is kept so the matching GoldEvent
                    // can claim the reward.
                    adBtnTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, X5WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", model.getUrl());
                            bundle.putString("Title", model.getTitle());
                            bundle.putString("Task", "H5AD");
                            bundle.putInt("ViewTime", model.getViewTime());
                            bundle.putBoolean("HasGot", model.isHasGot());
                            bundle.putInt("position", GoldEvent.POSITION_WITH_DRAW_ATM);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            pendingTaskId = model.getTask_id();
                            StatisticsHelper.getInstance().onEvent(activity, "count_click_atm_ti_xian_h5_ad");
                        }
                    });
                }
            };
            h5AdGridView.setAdapter(h5AdAdapter);
        } else {
            h5AdAdapter.setItems(adList);
        }
    }

    public final void showLockDialog() {
        // The lock button plays the reward video and dismisses, the close icon only dismisses, and
        // a tap outside also closes it.
        CenterDialog centerDialog = new CenterDialog(activity, true);
        centerDialog.setCanceledOnTouchOutside(true);
        final View view = View.inflate(activity, R.layout.dialog_withdraw_lock, null);
        TextView lockTv = view.findViewById(R.id.lockTv);
        ImageView lockCloseIv = view.findViewById(R.id.lockCloseIv);
        lockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd();
                centerDialog.dismiss();
            }
        });
        lockCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });
        centerDialog.setContentLayout(view);
        centerDialog.show();
    }

    public final void openVideoCourse() {
        // Needs a video course url in user info; otherwise the tap does nothing.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getVideo_course_url())) return;
        Intent intent = new Intent(activity, X5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", userInfo.getVideo_course_url());
        bundle.putString("Title", "赚钱秘籍");
        bundle.putBoolean("showHead", true);
        bundle.putBoolean("isShowClose", false);
        bundle.putString("Task", "H5");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Handles the WeChat code broadcast by passing its wechat_code extra to the presenter's
     * bindWechat; any exception while doing so is caught and printed.
     */
    public class WechatCodeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("com.updata.personal".equals(action)) {
                    // The code may be null when the sender left out the extra; it is passed on
                    // unchanged.
                    String wechatCode = intent.getStringExtra("wechat_code");
                    //微信绑定
                    if (withdrawPresenter != null) {
                        withdrawPresenter.bindWechat(wechatCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
