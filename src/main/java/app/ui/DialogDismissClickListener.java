/*
 * Click listener that dismisses the dialog it was built with. The mode number given at
 * construction selects a switch branch, but every branch ends in the same dismiss call. Branches
 * differ only in the parameter name passed to the null check, which appears in the exception
 * message when the dialog is null.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog $dialog;

    public DialogDismissClickListener(Dialog dialog, int i) {
        this.mode = i;
        this.$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.$dialog;
        // The dialog is read once before the switch, so every mode acts on the same reference.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "$dlg");
                dialog.dismiss();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$dlg");
                dialog.dismiss();
                break;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 3:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 5:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 6:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 7:
                int DEFAULT_POSITION = RoomQuickPhrasesView.NO_FLAGS;
                Intrinsics.checkNotNullParameter(dialog, "$editor");
                dialog.dismiss();
                break;
            case 8:
                Intrinsics.checkNotNullParameter(dialog, "$dlg");
                dialog.dismiss();
                break;
            case 9:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            // Mode 10 has no null check, so a null dialog fails on the dismiss call itself with a
            // NullPointerException instead.
            case 10:
                dialog.dismiss();
                break;
            case 11:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 12:
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                dialog.dismiss();
                break;
            // Any mode outside 0 to 12, including negative numbers, lands here and still
            // dismisses.
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dlg");
                dialog.dismiss();
                break;
        }
    }
}
