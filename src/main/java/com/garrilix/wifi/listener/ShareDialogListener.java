package com.garrilix.wifi.listener;

/**
 * Confirm or cancel of the share dialog.
 */
public interface ShareDialogListener {
    void onConfirmDialog();

    void onDialogCancel();
}
