/*
 * Hosts an X5 WebView with a title bar, back and close buttons and a progress bar. onCreate reads
 * the extras and sets android.webkit clients that cast the view to the X5 WebView and forward each
 * callback to this class's WebPageListener methods. It then loads the URL and, for an H5AD task
 * not yet rewarded, starts countDown. countDown and the handler share viewTime, and onDestroy
 * clears the handler so that no tick or reward post runs after the screen is gone.
 */
package com.garrilix.wifi.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.listener.WebPageListener;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

/**
 * A web page screen. Extras: "Url", "Title", "Task" ("H5", "H5AD", "Login"), "isShowClose"
 * (close button, shown unless false). An "H5AD" page not yet rewarded ("HasGot" false) counts down
 * "ViewTime" seconds while open, then posts a GoldEvent of type "ad" for "position".
 */
public class X5WebViewActivity extends BaseFragmentActivity implements View.OnClickListener, WebPageListener {

    public WebView webView;
    public ProgressBar progressBar;
    public TextView tipsTv;
    public int viewTime;
    public int position;
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web_view);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle becomes an empty one, so every read below falls back to its
        // default instead of throwing.
        if (extras == null) {
            extras = new Bundle();
        }
        ((TextView) findViewById(R.id.web_title)).setText(extras.getString("Title", ""));
        findViewById(R.id.web_back).setOnClickListener(this);
        View closeView = findViewById(R.id.web_close);
        closeView.setOnClickListener(this);
        closeView.setVisibility(extras.getBoolean("isShowClose", true) ? View.VISIBLE : View.GONE);
        progressBar = findViewById(R.id.web_progress);
        tipsTv = findViewById(R.id.web_tips);
        webView = findViewById(R.id.web_view);
        // JavaScript and DOM storage are enabled for every page loaded in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                X5WebViewActivity.this.onPageStarted((WebView) view, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                X5WebViewActivity.this.onPageFinished((WebView) view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                X5WebViewActivity.this.onProgressChanged((WebView) view, newProgress);
            }
        });
        String url = extras.getString("Url");
        // With no Url no page loads, but the countdown below can still run.
        if (url != null) {
            webView.loadUrl(url);
        }
        // ViewTime and position default to 0, and a ViewTime of 0 posts the reward on the first
        // countDown call.
        if ("H5AD".equals(extras.getString("Task")) && !extras.getBoolean("HasGot", false)) {
            viewTime = extras.getInt("ViewTime", 0);
            position = extras.getInt("position", 0);
            tipsTv.setVisibility(View.VISIBLE);
            countDown();
        }
    }

    /** Shows the seconds left once a second; at 0 the reward is posted. */
    public final void countDown() {
        // Example: ViewTime 3 shows 3, 2 and 1 one second apart, and the call a second after 1
        // finds 0 and posts, so the reward comes ViewTime seconds after the start.
        if (viewTime <= 0) {
            tipsTv.setText(R.string.web_ad_reward_done);
            // The event carries true, the saved position and the type "ad", with empty strings for
            // its other fields.
            EventBus.getDefault().post(new GoldEvent(true, position, "ad", "", "", "", ""));
            return;
        }
        tipsTv.setText(getString(R.string.web_ad_countdown, viewTime));
        // Decrementing before scheduling makes the next tick show one second less.
        viewTime--;
        // Each tick schedules the next one on the main-thread handler. onDestroy's
        // removeCallbacksAndMessages(null) drops the pending tick, so closing the screen early
        // posts no reward.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDown();
            }
        }, 1000);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_back) {
            onBackPressed();
        } else if (v.getId() == R.id.web_close) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and leaves the screen only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the web view is destroyed and the activity finishes.
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }
}
