/*
 * Revalidates an amount field after every edit by passing the field, its label, the allowed bounds
 * and the confirm button to AppUtils.updateRangeHint. The two earlier TextWatcher hooks are left
 * empty, so all work happens once the Editable has changed.
 */
package app.redpacket;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.report.AppUtils;

/**
 * Revalidates the entered amount after each edit.
 */
public final class AmountTextWatcher implements TextWatcher {
    public final EditText editText;
    public final TextView amountView;
    public final long lowerBound;
    public final long upperBound;
    public final Button confirmButton;

    public AmountTextWatcher(EditText editText,
                             TextView amountView,
                             long lowerBound,
                             long upperBound,
                             Button confirmButton) {
        this.editText = editText;
        this.amountView = amountView;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.confirmButton = confirmButton;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Runs only after the change is committed, so the helper reads the final text rather than a
     * partial edit.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // The bounds are passed through unchanged, so the same lowerBound and upperBound given to
        // the constructor decide every check.
        AppUtils.updateRangeHint(editText, amountView, lowerBound, upperBound, confirmButton);
    }
}
