/*
 * showReward stores the gold amount and the page position, then shows the dialog; initViews
 * formats the gold with withdraw_gold_reward. On dismiss the base class clears visible and calls
 * the close listener, then this class posts the refresh, so the listener runs before the request
 * goes out. The button, back and outside taps all reach onDismiss.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.RefreshHomeEvent;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.RewardTipsListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the gold just earned. Closing it calls the close listener and asks the page at the given
 * position to reload (RefreshHomeEvent).
 */
public class GoldRewardDialog extends BaseDialogFragment {

    public int gold;
    public int position;

    public static GoldRewardDialog newInstance() {
        return new GoldRewardDialog();
    }

    public void showReward(FragmentManager manager, String tag, int gold, int position) {
        this.gold = gold;
        this.position = position;
        show(manager, tag);
    }

    /**
     * Gives the same value as isShowing: true from view creation until dismissal.
     */
    public boolean isDialogShowing() {
        return isShowing();
    }

    public void setCloseListener(RewardTipsListener closeListener) {
        setDismissListener(closeListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gold_reward;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.goldTv)).setText(getString(R.string.withdraw_gold_reward, gold));
        view.findViewById(R.id.closeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, however the dialog was closed, since nothing here checks the
        // path.
        EventBus.getDefault().post(new RefreshHomeEvent(true, position));
    }
}
