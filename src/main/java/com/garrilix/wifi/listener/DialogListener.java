package com.garrilix.wifi.listener;

/**
 * Confirm or cancel of a dialog.
 */
public interface DialogListener {
    void onDialogConfirm();

    void onDialogCancel();
}
