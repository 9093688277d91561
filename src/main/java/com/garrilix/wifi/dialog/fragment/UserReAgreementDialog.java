/*
 * A fixed-text dialog that cannot be cancelled and takes no arguments. Each of its two buttons
 * dismisses the dialog and then, if a DialogListener is set, calls onDialogConfirm or
 * onDialogCancel. Callers need only newInstance and setDialogListener before show.
 */
package com.garrilix.wifi.dialog.fragment;

import android.view.View;

import com.garrilix.wifi.R;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.DialogListener;

/**
 * Shown after the agreement is declined: confirm opens the agreement again, cancel leaves. It
 * closes only through these two buttons.
 */
public class UserReAgreementDialog extends BaseDialogFragment {

    public DialogListener dialogListener;

    public static UserReAgreementDialog newInstance() {
        return new UserReAgreementDialog();
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_re_agreement;
    }

    @Override
    public void initData() {
        // Back presses and outside touches do not close this dialog.
        setCancelable(false);
    }

    @Override
    public void initViews(View view) {
        view.findViewById(R.id.reAgreeConfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener is told, the same order
                // UserAgreementDialog uses.
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onDialogConfirm();
                }
            }
        });
        view.findViewById(R.id.reAgreeCancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onDialogCancel();
                }
            }
        });
    }
}
