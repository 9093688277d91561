/*
 * Forwards page start, loading progress and page finish events from the SDK WebView.
 */
package com.garrilix.wifi.listener;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

public interface WebPageListener {
   void onPageStarted(WebView view,String url,Bitmap favicon);
   void onProgressChanged(WebView view,int newProgress);
   void onPageFinished(WebView view,String url);
}
