/*
 * Click listener that closes a dialog and then runs a follow-up action, with two behaviours chosen
 * by the mode given at construction.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final Dialog $dlg;
    public final Function0 $onConfirm;

    public DialogButtonListener(Dialog dialog, Function0 zeroArgFunction, int i) {
        this.mode = i;
        this.$dlg = dialog;
        this.$onConfirm = zeroArgFunction;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Mode 0 treats the action as optional and skips it when null.
            case 0:
                Dialog dlg = this.$dlg;
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                dlg.dismiss();
                Function0 zeroArgFunction = this.$onConfirm;
                if (zeroArgFunction != null) {
                    zeroArgFunction.invoke();
                }
                break;
            // Any other mode requires the action: a null one throws from the null check before the
            // dialog is dismissed, so the dialog stays open.
            default:
                Dialog dlg2 = this.$dlg;
                Intrinsics.checkNotNullParameter(dlg2, "$dlg");
                Function0 onConfirm = this.$onConfirm;
                Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
                dlg2.dismiss();
                onConfirm.invoke();
                break;
        }
    }
}
