/*
 * Text watcher that keeps a counter label of the form "length / max" in step with an edit field,
 * updating once each change has been applied.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public final class CounterTextWatcher implements TextWatcher {
    public final TextView $counterView;
    public final EditText $editText;
    public final Integer $maxLength;

    public CounterTextWatcher(TextView textView, EditText editText, Integer num) {
        this.$counterView = textView;
        this.$editText = editText;
        this.$maxLength = num;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the field's current length, not the Editable; e.g. 12 characters with a maximum of
        // 50 shows "12 / 50", and a null maximum prints as "null".
        this.$counterView.setText(this.$editText.length() + " / " + this.$maxLength);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
