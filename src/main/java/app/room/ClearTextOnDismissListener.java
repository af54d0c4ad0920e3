/*
 * Empties the given EditText each time its dialog is dismissed, so the field starts blank if the
 * dialog is shown again.
 */
package app.room;

import android.content.DialogInterface;
import android.widget.EditText;

public final class ClearTextOnDismissListener implements DialogInterface.OnDismissListener {
    public final EditText _editText;

    public ClearTextOnDismissListener(EditText editText) {
        this._editText = editText;
    }

    @Override
    public final void onDismiss(DialogInterface _d) {
        this._editText.getText().clear();
    }
}
