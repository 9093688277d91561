/*
 * Screen for SMS phone verification: three clickable views (back, send code, verify) share one
 * onClick, which reads the stored sid and the typed phone number and calls the matching ApiRequest
 * method. A successful verify posts UserVerityEvent on the default EventBus and closes the screen;
 * server errors show the server's message in a toast.
 */
package com.garrilix.wifi.auth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.UserVerityEvent;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Verifies the user's phone by SMS when one-key login is not possible: the code sent to the phone
 * is entered and checked by the server; on success UserVerityEvent is posted and the page closes.
 */
public class MessageAuthActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * One request object serves both calls made from this screen.
     */
    public ApiRequest apiRequest = new ApiRequest();
    public EditText phoneEt;
    public EditText codeEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_auth);
        phoneEt = findViewById(R.id.phoneEt);
        codeEt = findViewById(R.id.codeEt);
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.sendCodeTv).setOnClickListener(this);
        findViewById(R.id.verifyTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, back included, so each send and verify uses the sid stored at that
        // moment; the phone number is trimmed of surrounding spaces.
        String sid = PrefUtils.getString("sid", this);
        String phone = phoneEt.getText().toString().trim();
        if (v.getId() == R.id.backIv) {
            finish();
        } else if (v.getId() == R.id.sendCodeTv) {
            // Success only shows a toast; the user then types the received code into codeEt and
            // taps verify.
            apiRequest.requestSendSms(sid, phone, new ApiRequest.Callback() {
                @Override
                public void onSuccess(Object data, int code, String msg) {
                    ToastUtils.show(getString(R.string.withdraw_auth_code_sent));
                }

                @Override
                public void onServerError(boolean serverError, int code, String msg) {
                    ToastUtils.show(msg);
                }
            });
        } else if (v.getId() == R.id.verifyTv) {
            // The code is trimmed like the phone number and sent with the same sid and phone as
            // the send step.
            apiRequest.requestVerifySms(sid, phone, codeEt.getText().toString().trim(), new ApiRequest.Callback() {
                @Override
                public void onSuccess(Object data, int code, String msg) {
                    // Posted before finish so subscribers hear of the verification as the screen
                    // closes.
                    EventBus.getDefault().post(new UserVerityEvent());
                    finish();
                }

                @Override
                public void onServerError(boolean serverError, int code, String msg) {
                    ToastUtils.show(msg);
                }
            });
        }
    }
}
