/*
 * Title-less dialog that shows R.layout.dialog_loading on a transparent window. The constructor
 * sets its message and cancel behaviour.
 */
package com.garrilix.wifi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.garrilix.wifi.R;

/**
 * A small centred dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public TextView messageTv;

    public LoadingDialog(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context);
        // requestWindowFeature must come before setContentView, because Android throws if the
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background drops the default dialog frame, so only the
            // layout's own views show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        messageTv = findViewById(R.id.loadingMsgTv);
        setMessage(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
