/*
 * Wires the custom quantity dialog's confirm button when the dialog appears, since
 * AlertDialog.getButton returns the buttons only after the dialog has been created, which show()
 * does.
 */
package gift;

import android.content.DialogInterface;
import android.widget.EditText;

import app.ui.ActionClickListener;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final EditText input;
    public final SeatSelectAction onSelect;
    public final GiftUnitPriceFunction price;
    public final RecipientCountFunction recipientCount;

    public DialogShowListener(androidx.appcompat.app.AlertDialog alertDialog, EditText editText, GiftUnitPriceFunction giftUnitPriceFunction, RecipientCountFunction recipientCountFunction, SeatSelectAction seatSelectAction) {
        this.dialog = alertDialog;
        this.input = editText;
        this.price = giftUnitPriceFunction;
        this.recipientCount = recipientCountFunction;
        this.onSelect = seatSelectAction;
    }

    /**
     * The positive button (-1 is DialogInterface.BUTTON_POSITIVE) gets an ActionClickListener that
     * holds the input field, the unit-price and recipient-count helpers, the select action and the
     * dialog itself.
     */
    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        androidx.appcompat.app.AlertDialog alertDialog = this.dialog;
        EditText editText = this.input;
        GiftUnitPriceFunction giftUnitPriceFunction = this.price;
        RecipientCountFunction recipientCountFunction = this.recipientCount;
        SeatSelectAction seatSelectAction = this.onSelect;
        // Replaces the positive button's handler so the dialog only closes after validation.
        alertDialog.getButton(-1).setOnClickListener(new ActionClickListener(editText, giftUnitPriceFunction, recipientCountFunction, seatSelectAction, alertDialog, 2));
    }
}
