/*
 * Acts as a text watcher in one of two modes, chosen by the constructor. Mode 0 (EditText plus
 * counter) sends each finished edit to a helper along with the input and counter. Mode 1 (greeting
 * editor) writes the current length over 128 into the counter and asks the editor to recheck
 * whether it can save. Each callback acts in at most one mode.
 */
package app.talent;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class CounterTextWatcher implements TextWatcher {
    public final int mode;
    public final View input;
    public final TextView counterView;

    public CounterTextWatcher(TextView counterView, GreetingEditorView page) {
        this.mode = 1;
        this.counterView = counterView;
        this.input = page;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only mode 0 acts here; mode 1 does its work in onTextChanged.
        switch (this.mode) {
            case 0:
                com.ss.android.melrevan.miniapplog.a_2.q((EditText) this.input, this.counterView);
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                return;
            default:
                int length;
                // Null text counts as length 0, so the counter shows zero rather than failing.
                if (s != null) {
                    length = s.length();
                } else {
                    length = 0;
                }
                // Shows "<length>/128".
                String text = androidx.security.crypto.a_2.h(length, "/128");
                this.counterView.setText(text);
                ((GreetingEditorView) this.input).updateSaveState();
                return;
        }
    }

    public CounterTextWatcher(EditText editText, TextView counter) {
        this.mode = 0;
        this.input = editText;
        this.counterView = counter;
    }
}
