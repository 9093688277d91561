/*
 * Shows a gold amount with one button that only dismisses. Every dismissal posts a
 * RefreshHomeEvent carrying refreshPosition on the default EventBus. Set the arguments through
 * setArgs or setArgsWithEntry before the view is built, because initViews reads gold and isPass.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.RefreshHomeEvent;
import com.garrilix.wifi.dialog.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows gold already granted ("+gold 金币"), titled as a sign-in when isPass. Closing posts
 * RefreshHomeEvent for refreshPosition; {@link #shouldNotifyOnClose()} tells the home tab to go on
 * with its guides.
 */
public class ShowGoldDialogFragment extends BaseDialogFragment {

    public String gold;
    public int refreshPosition;
    public boolean isPass;
    public boolean entry;

    public static ShowGoldDialogFragment newInstance() {
        return new ShowGoldDialogFragment();
    }

    public void setArgs(String gold, int refreshPosition, boolean isPass) {
        this.gold = gold;
        this.refreshPosition = refreshPosition;
        this.isPass = isPass;
    }

    /**
     * Works like setArgs but also records entry, which only shouldNotifyOnClose returns. Calling
     * setArgs alone leaves entry unchanged, which is false on a new instance.
     */
    public void setArgsWithEntry(String gold, int refreshPosition, boolean isPass, boolean entry) {
        setArgs(gold, refreshPosition, isPass);
        this.entry = entry;
    }

    public boolean shouldNotifyOnClose() {
        return entry;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_show_gold;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.title_tv)).setText(isPass ? R.string.homedialogs_sign_title : R.string.homedialogs_gold_title);
        ((TextView) view.findViewById(R.id.gold_tv)).setText(getString(R.string.homedialogs_gold_amount, gold));
        // The button only dismisses. The refresh event comes from onDismiss, so any other way the
        // dialog closes posts it too.
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the event is posted with its flag set to true, on
        // every dismissal without exception.
        super.onDismiss(dialog);
        EventBus.getDefault().post(new RefreshHomeEvent(true, refreshPosition));
    }
}
