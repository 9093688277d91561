/*
 * showHtml stores the markup and shows the dialog. initViews parses the markup with Html.fromHtml
 * into contentTv, so styling tags become spans rather than showing as raw text, and closeTv
 * dismisses.
 */
package com.garrilix.wifi.dialog.fragment;

import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.dialog.BaseDialogFragment;

/**
 * Shows a piece of HTML from the server (such as the withdrawal rules) until it is closed.
 */
public class HtmlTipDialogFragment extends BaseDialogFragment {

    public String html;

    public static HtmlTipDialogFragment newInstance() {
        return new HtmlTipDialogFragment();
    }

    public void showHtml(FragmentManager manager, String tag, String html) {
        this.html = html;
        show(manager, tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_html_tip;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.contentTv)).setText(Html.fromHtml(html));
        view.findViewById(R.id.closeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
