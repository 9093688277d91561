// Part of the stand-in for the content feed SDK (com.bytedance.sdk.dp, not served here): the widget
// the stand-in factory makes. Its page is a plain line that says what it is; once the page is first
// shown, the widget tells the listener of its params that a request started and succeeded and that a
// video plays.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DPWidget implements IDPWidget {
    public final DPWidgetNewsParams newsParams;
    public final DPWidgetDrawParams drawParams;
    private Page fragment;
    private boolean shown;

    public DPWidget(DPWidgetNewsParams newsParams, DPWidgetDrawParams drawParams) {
        this.newsParams = newsParams;
        this.drawParams = drawParams;
    }

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new Page();
            fragment.widget = this;
        }
        return fragment;
    }

    @Override
    public void destroy() {
    }

    void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        if (drawParams != null && drawParams.listener != null) {
            drawParams.listener.onDPRequestStart(new HashMap<String, Object>());
            drawParams.listener.onDPRequestSuccess(new ArrayList<Map<String, Object>>());
            drawParams.listener.onDPVideoPlay(new HashMap<String, Object>());
        }
        if (newsParams != null && newsParams.listener != null) {
            newsParams.listener.onDPRequestStart(new HashMap<String, Object>());
            newsParams.listener.onDPRequestSuccess(new ArrayList<Map<String, Object>>());
            newsParams.listener.onDPVideoPlay(new HashMap<String, Object>());
        }
    }

    /** The widget's page: one line, "Video feed" or "News feed", as the stand-in's content. */
    public static class Page extends Fragment {
        DPWidget widget;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView page = new TextView(getActivity());
            page.setGravity(Gravity.CENTER);
            page.setText(widget != null && widget.drawParams != null ? "Video feed" : "News feed");
            return page;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (widget != null) {
                widget.onShown();
            }
        }
    }
}
