/*
 * Handles the confirm tap of an amount-entry bottom sheet. It parses the field against the bounds
 * and, only when a value comes back, wraps it in a RedPacketAmount, closes the dialog and hands
 * the amount to the callback.
 */
package app.redpacket;

import android.view.View;
import android.widget.EditText;

import app.callbacks2.SwitchLambda;
import app.report.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Passes the entered amount to the callback and closes the dialog when the input is valid.
 */
public final class InputConfirmClickListener implements View.OnClickListener {
    public final EditText editText;
    public final long lowerBound;
    public final long upperBound;
    public final BottomSheetDialog dialog;
    public final SwitchLambda callback;

    public InputConfirmClickListener(EditText editText,
                                     long lowerBound,
                                     long upperBound,
                                     BottomSheetDialog dialog,
                                     SwitchLambda callback) {
        this.editText = editText;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Number n = AppUtils.parseIntInRange(editText, lowerBound, upperBound);
        // A null result leaves the dialog open and skips the callback, so the user can correct the
        // entry.
        if (n != null) {
            RedPacketAmount amt = new RedPacketAmount(n.longValue(), null);
            // The dialog is dismissed before the callback runs, so anything the callback opens is
            // not stacked under this sheet.
            dialog.dismiss();
            callback.invoke(amt);
        }
    }
}
