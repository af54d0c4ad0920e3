/*
 * Dismisses the held dialog when run. _type picks a branch, but both branches call dismiss, so the
 * type never changes behaviour.
 */
package app.room;

import android.app.Dialog;

public final class DialogDismissRunnable implements Runnable {
    public final int _type;
    public final Dialog _dlg;

    public DialogDismissRunnable(Dialog dialog, int i) {
        this._type = i;
        this._dlg = dialog;
    }

    @Override
    public final void run() {
        switch (this._type) {
            case 0:
                this._dlg.dismiss();
                return;
            default:
                this._dlg.dismiss();
                return;
        }
    }
}
