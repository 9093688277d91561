/*
 * Reports whether a confirmation dialog was confirmed or cancelled.
 */
package com.garrilix.wifi.listener;

public interface ConfirmDialogListener {
    void onConfirmDialog();
    void onDialogCancel();
}
