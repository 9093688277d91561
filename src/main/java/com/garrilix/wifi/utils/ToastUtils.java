/*
 * Shows toasts through the application context, so no activity is needed. show, showShort and
 * showToast are short; showTip and showLong are long.
 */
package com.garrilix.wifi.utils;

import android.widget.Toast;

import com.garrilix.AppApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    /**
     * Looks up the string resource first, then shows it as a short toast.
     */
    public static void showToast(int resId) {
        show(AppApplication.getContext().getString(resId));
    }

    public static void showTip(String msg) {
        showLong(msg);
    }

    public static void showLong(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
