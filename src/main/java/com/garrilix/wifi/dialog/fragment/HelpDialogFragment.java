/*
 * Static help dialog: the layout holds all the content, initData does nothing, and the confirm
 * button only dismisses. Cancelling is left at its default, so back and outside taps also close
 * it.
 */
package com.garrilix.wifi.dialog.fragment;

import android.view.View;

import com.garrilix.wifi.R;
import com.garrilix.wifi.dialog.BaseDialogFragment;

/** How gold is earned; the button closes it. */
public class HelpDialogFragment extends BaseDialogFragment {

    public static HelpDialogFragment newInstance() {
        return new HelpDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_help;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
