package com.garrilix.wifi.update;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.R;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The home screen's app update check: asks the server for the newest version and, when it is newer
 * than this app's (the manifest's versionCode), shows a plain update dialog: update opens the
 * download address, later closes it. An update found while the screen is not visible, or while
 * HomeActivity.pendingDialogState holds a first-run dialog, guide or sign-in dialog, waits, pending,
 * until the screen checks again.
 */
public class AppUpdatePresenter implements ApiRequest.Callback {

    /** A found update still waits to be shown; the home screen checks again when it comes back. */
    public boolean pendingUpdate;
    private final FragmentActivity activity;
    private String status = "";

    public AppUpdatePresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    /** status: "" for the check on start, "3" when an AppUpdateEvent asked for it: finding none says so. */
    public void checkUpdate(String status) {
        this.status = status;
        new ApiRequest().requestAppVersion(PrefUtils.getString("sid", activity), this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final JsonObject version = ((JsonElement) data).getAsJsonObject();
        if (version.get("version_code").getAsInt() <= appVersionCode()) {
            pendingUpdate = false;
            if ("3".equals(status)) {
                ToastUtils.showToast(R.string.update_none);
            }
            return;
        }
        pendingUpdate = !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                || HomeActivity.pendingDialogState != 0;
        if (pendingUpdate) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, version.get("version_name").getAsString()))
                .setMessage(version.get("notes").getAsString())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.get("url").getAsString())));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        LogUtils.w("AppUpdatePresenter", "update check failed: " + code + " " + msg);
    }

    private int appVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
