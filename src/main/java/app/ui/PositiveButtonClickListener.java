package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * The confirm button of a one-field edit dialog, by kind. 13: a room field (SheetShowListener's
 * dialog): the trimmed text goes to the update action with a done callback; while it is in flight
 * the button is disabled and further taps do nothing; a success closes the dialog, a failure
 * enables the button again.
 */
public final class PositiveButtonClickListener implements View.OnClickListener {
    public final BooleanRef submitInFlight;
    public final EditText editText;
    public final Button button;
    public final AlertDialog dialog;
    public final Function2 updateAction;
    public final int kind;

    public PositiveButtonClickListener(BooleanRef submitInFlight, EditText editText, Button button, AlertDialog dialog,
            Function2 updateAction, int kind) {
        this.submitInFlight = submitInFlight;
        this.editText = editText;
        this.button = button;
        this.dialog = dialog;
        this.updateAction = updateAction;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (submitInFlight.element) {
            return;
        }
        String value = editText.getText().toString().trim();
        submitInFlight.element = true;
        button.setEnabled(false);
        updateAction.invoke(value, (Function1<Boolean, Unit>) ok -> {
            submitInFlight.element = false;
            if (Boolean.TRUE.equals(ok)) {
                dialog.dismiss();
            } else {
                button.setEnabled(true);
            }
            return Unit.INSTANCE;
        });
    }
}
