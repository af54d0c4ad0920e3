package app.ui;

import android.app.Dialog;
import android.view.View;

import functions.ZeroArgFunction;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 treats onConfirm as optional. Other modes require it. Both modes dismiss before invoking,
 * so the callback runs with the dialog already closing.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final Dialog $dlg;
    public final ZeroArgFunction $onConfirm;

    public DialogButtonListener(Dialog dialog, ZeroArgFunction zeroArgFunction, int i) {
        this.mode = i;
        this.$dlg = dialog;
        this.$onConfirm = zeroArgFunction;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Dialog dlg = this.$dlg;
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                dlg.dismiss();
                ZeroArgFunction zeroArgFunction = this.$onConfirm;
                if (zeroArgFunction != null) {
                    zeroArgFunction.invoke();
                }
                break;
            default:
                Dialog dlg2 = this.$dlg;
                Intrinsics.checkNotNullParameter(dlg2, "$dlg");
                ZeroArgFunction onConfirm = this.$onConfirm;
                Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
                dlg2.dismiss();
                onConfirm.invoke();
                break;
        }
    }
}
