/*
 * Receives the user's cancel or confirm choice from ConfirmDialog before the dialog dismisses.
 */
package com.ss.android.melrevan.views;

public interface DialogListener {
    void onCancel();

    void onConfirm();
}
