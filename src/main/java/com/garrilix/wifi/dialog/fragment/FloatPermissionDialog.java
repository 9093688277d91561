/*
 * Two-button prompt for the overlay permission. Confirm launches
 * Settings.ACTION_MANAGE_OVERLAY_PERMISSION for this package, runs confirmListener with the tapped
 * view, then dismisses; close only dismisses. setCloseListener forwards to the base
 * setDismissListener, so that listener runs from onDismiss on either path and also on back or
 * outside taps.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.garrilix.wifi.R;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.RewardTipsListener;

/**
 * Asks for the overlay (float window) permission: confirm opens the system page for it, then
 * calls the confirm listener and closes; close just closes (the close listener hears every close).
 */
public class FloatPermissionDialog extends BaseDialogFragment {

    public View.OnClickListener confirmListener;

    public static FloatPermissionDialog newInstance() {
        return new FloatPermissionDialog();
    }

    public boolean isDisplayed() {
        return visible;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCloseListener(RewardTipsListener closeListener) {
        setDismissListener(closeListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_float_permission;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen returns no result here, so the dialog cannot tell whether
                // the permission was granted; confirmListener only learns that confirm was tapped.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.closeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
