/*
 * Builds an exit dialog with a location-permission row, an exit button, a cancel button and a
 * no-remind checkbox. The row is hidden once ACCESS_FINE_LOCATION is granted, which is checked
 * when the view is built and again when a matching permission result arrives. Exit stores the flag
 * only when ticked, dismisses the dialog, then finishes the host activity.
 */
package com.garrilix.wifi.dialog.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.R;
import com.orhanobut.hawk.Hawk;

/**
 * The exit dialog of the home screen. While location is not granted it offers to ask for it
 * (request code 100; the activity hands the answer on to {@link #onRequestPermissionsResult}).
 * Exit finishes the activity, storing KEY_NO_SHOW_REMIND_DIALOG when "no remind" is ticked;
 * cancel closes.
 */
public class PermissionDialogFragment extends BaseDialogFragment {

    public View permissionLayout;
    public CheckBox noRemindBox;

    public static PermissionDialogFragment newInstance() {
        return new PermissionDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        permissionLayout = view.findViewById(R.id.permission_layout);
        noRemindBox = view.findViewById(R.id.no_remind_cb);
        // Checked only when the view is built; afterwards, only onRequestPermissionsResult can
        // hide the row.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            permissionLayout.setVisibility(View.GONE);
        }
        view.findViewById(R.id.permission_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes through the activity, not the fragment, so the answer reaches
                // this dialog only if the activity forwards it.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        });
        view.findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noRemindBox.isChecked()) {
                    // Only a ticked box writes, so leaving it unticked never clears a flag stored
                    // earlier.
                    Hawk.put("KEY_NO_SHOW_REMIND_DIALOG", true);
                }
                // Dismissing before finishing removes the dialog while its activity is still
                // alive.
                dismissAllowingStateLoss();
                activity.finish();
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Needs the same request code 100 used above and a non-empty result. A denial or an empty
        // array leaves the row shown. The null check covers a result that arrives before the view
        // was built.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissionLayout != null) {
            permissionLayout.setVisibility(View.GONE);
        }
    }
}
