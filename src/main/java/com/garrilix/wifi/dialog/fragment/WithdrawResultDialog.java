package com.garrilix.wifi.dialog.fragment;

import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.ConfirmListener;
import com.garrilix.wifi.listener.RewardTipsListener;

/**
 * The result of a withdrawal to WeChat: amount, user name and the WeChat account it goes to.
 * Confirming calls the confirm listener (the dialog stays); closing it calls the close listener.
 */
public class WithdrawResultDialog extends BaseDialogFragment {

    public String amount;
    public String nickName;
    public String wechatAccount;
    public ConfirmListener confirmListener;

    public static WithdrawResultDialog newInstance() {
        return new WithdrawResultDialog();
    }

    /** The texts are set before show(), because the view reads them when it is created. */
    public void showWithContent(FragmentManager manager, String tag, String amount, String nickName, String wechatAccount) {
        this.amount = amount;
        this.nickName = nickName;
        this.wechatAccount = wechatAccount;
        show(manager, tag);
    }

    public void setCloseListener(RewardTipsListener closeListener) {
        setDismissListener(closeListener);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_result;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.moneyTv)).setText(Html.fromHtml(getString(R.string.withdraw_money, amount)));
        ((TextView) view.findViewById(R.id.nickTv)).setText(nickName);
        ((TextView) view.findViewById(R.id.accountTv)).setText(getString(R.string.withdraw_result_account, wechatAccount));
        view.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
