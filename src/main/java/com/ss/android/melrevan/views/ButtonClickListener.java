/*
 * Click listener bound to a ConfirmDialog that forwards a tap to the dialog's DialogListener and
 * then dismisses the dialog. ConfirmDialog creates one for each button, with index 0 or 1.
 */
package com.ss.android.melrevan.views;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final ConfirmDialog dialog;

    public ButtonClickListener(ConfirmDialog dialog, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.dialog = dialog;
    }

    // Index 0 is the cancel button, any other index the confirm button.
    @Override
    public final void onClick(View v) {
        switch (buttonIndex) {
            case 0: 
                ConfirmDialog cancelDialog = this.dialog;
                // The listener runs before dismiss, so it sees the dialog still showing.
                cancelDialog.listener.onCancel();
                cancelDialog.dismiss();
                break;
            default: 
                ConfirmDialog confirmDialog = this.dialog;
                confirmDialog.listener.onConfirm();
                confirmDialog.dismiss();
                break;
        }
    }

}
