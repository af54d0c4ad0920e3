/*
 * Keeps a character counter label in step with an editable field. After each change it writes the
 * new length and a limit suffix into the counter view: kind 0 uses "/255" and any other kind uses
 * " / 500". The before-change and during-change callbacks do nothing.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class CounterTextWatcher implements TextWatcher {
    public final int kind;
    public final TextView counterView;

    public CounterTextWatcher(TextView textView, int i) {
        this.kind = i;
        this.counterView = textView;
    }

    private final void noopChangeOne(int start, int before, int count, CharSequence s) {
    }

    private final void noopChangeTwo(int start, int before, int count, CharSequence s) {
    }

    private final void noopChangeThree(int start, int before, int count, CharSequence s) {
    }

    private final void noopChangeFour(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                // A null Editable counts as length 0. The length and the suffix are passed to
                // a_2.h and its result is shown, so 12 typed characters with kind 0 send 12 and
                // "/255".
                this.counterView.setText(androidx.security.crypto.a_2.h(s != null ? s.length() : 0, "/255"));
                break;
            default:
                this.counterView.setText(androidx.security.crypto.a_2.h(s != null ? s.length() : 0, " / 500"));
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
        }
    }
}
