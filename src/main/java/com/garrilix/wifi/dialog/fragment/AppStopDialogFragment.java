/*
 * Dialog that can't be cancelled: showWithUrl stores the page url and turns off cancelling before
 * showing, so back and outside taps do nothing and only the confirm button acts. The button opens
 * X5WebViewActivity with that url, an empty title and the H5 task tag, and it does not dismiss the
 * dialog.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garrilix.wifi.R;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.web.X5WebViewActivity;

/** The app is stopped (app status 2): a dialog that can't be cancelled; its button opens the stop page url. */
public class AppStopDialogFragment extends BaseDialogFragment {

    public String url;

    public static AppStopDialogFragment newInstance() {
        return new AppStopDialogFragment();
    }

    public boolean isDialogShowing() {
        return visible;
    }

    public void showWithUrl(FragmentManager manager, String tag, String url) {
        // url must be set before the button is tapped, because the click listener reads it only
        // then.
        this.url = url;
        setCancelable(false);
        show(manager, tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_app_stop;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open under the page, so it is still showing when the user comes
                // back.
                Intent intent = new Intent(activity, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", url);
                bundle.putString("Title", "");
                bundle.putString("Task", "H5");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
