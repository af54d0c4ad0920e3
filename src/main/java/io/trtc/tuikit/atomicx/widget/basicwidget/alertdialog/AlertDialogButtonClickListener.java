/*
 * Handles a dialog button click by passing the button's ButtonConfig, the owning Dialog and the
 * clicked View to one of three static AtomicAlertDialog handlers, chosen by actionId.
 */
package io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog;

import android.app.Dialog;
import android.view.View;

public final class AlertDialogButtonClickListener implements View.OnClickListener {
    public final int actionId;
    public final AtomicAlertDialog.ButtonConfig buttonConfig;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 and 1 have their own handler; any other id, such as 2, runs
        // m5145createButton$lambda3.
        switch (this.actionId) {
            case 0:
                AtomicAlertDialog.m5146createButton$lambda5(this.buttonConfig, this.dialog, view);
                return;
            case 1:
                AtomicAlertDialog.m5143createButton$lambda0(this.buttonConfig, this.dialog, view);
                return;
            default:
                AtomicAlertDialog.m5145createButton$lambda3(this.buttonConfig, this.dialog, view);
                return;
        }
    }

    public AlertDialogButtonClickListener(AtomicAlertDialog.ButtonConfig buttonConfig, Dialog dialog, int i) {
        this.actionId = i;
        this.buttonConfig = buttonConfig;
        this.dialog = dialog;
    }
}
