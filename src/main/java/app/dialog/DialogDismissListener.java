/*
 * Reports a dismissed dialog to BeautyManager.onPanelDismissed. Both branches of the switch do the
 * same thing, so type does not change what happens.
 */
package app.dialog;

import app.beauty.BeautyManager;

import logging.Logger2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0: {
                Logger2 logger = BeautyManager.LOGGER;
                BeautyManager.onPanelDismissed();
                return;
            }
            default: {
                Logger2 logger = BeautyManager.LOGGER;
                BeautyManager.onPanelDismissed();
                return;
            }
        }
    }
}
