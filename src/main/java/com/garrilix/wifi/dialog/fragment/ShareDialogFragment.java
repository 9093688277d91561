/*
 * Shows a two-button dialog that closes itself on either click and then tells a
 * ShareDialogListener which button it was. getLayoutId supplies the layout, and initViews sends
 * both buttons to this one click handler.
 */
package com.garrilix.wifi.dialog.fragment;

import android.view.View;

import com.garrilix.wifi.R;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.ShareDialogListener;

/**
 * Asks the user to share the invite text (already copied) with WeChat friends: share confirms,
 * close cancels; either closes the dialog.
 */
public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public ShareDialogListener dialogListener;

    public static ShareDialogFragment newInstance() {
        return new ShareDialogFragment();
    }

    public void setDialogListener(ShareDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        view.findViewById(R.id.share_btn).setOnClickListener(this);
        view.findViewById(R.id.closeIv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even when no listener is set. The state-loss
        // variant lets this run after the host has saved its state.
        dismissAllowingStateLoss();
        if (dialogListener == null) {
            return;
        }
        if (v.getId() == R.id.share_btn) {
            dialogListener.onConfirmDialog();
        } else {
            dialogListener.onDialogCancel();
        }
    }
}
