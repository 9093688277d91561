/*
 * Fills a title and body from an AgreementBean, then reports the chosen button to an optional
 * DialogListener after dismissing. agreementBean must be set before the view is created, which
 * showWithAgreement does, because initViews reads it directly. Each handler skips the listener
 * when it is null.
 */
package com.garrilix.wifi.dialog.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.AgreementBean;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.DialogListener;

/**
 * The user agreement: its title and content, with agree (confirm) and disagree (cancel). It closes
 * only through these two buttons.
 */
public class UserAgreementDialog extends BaseDialogFragment {

    public AgreementBean agreementBean;
    public DialogListener dialogListener;

    public static UserAgreementDialog newInstance() {
        return new UserAgreementDialog();
    }

    /** The agreement is set before show(), since the view reads it when it is created. */
    public void showWithAgreement(FragmentManager manager, String tag, AgreementBean agreementBean) {
        this.agreementBean = agreementBean;
        show(manager, tag);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    public void initData() {
        // Turns off back-press and outside-touch dismissal for this fragment's dialog.
        setCancelable(false);
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.agreementTitleTv)).setText(agreementBean.getTitle());
        ((TextView) view.findViewById(R.id.agreementContentTv)).setText(agreementBean.getContent());
        view.findViewById(R.id.agreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog is already closing whatever
                // the listener does, and it closes even with no listener.
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onDialogConfirm();
                }
            }
        });
        view.findViewById(R.id.disagreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree maps to onDialogCancel, with the same close-then-notify order as agree.
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onDialogCancel();
                }
            }
        });
    }
}
