/*
 * Lets the keyboard's Done action press a confirm button. The mode picks whether a disabled button
 * is skipped (mode 0) or clicked regardless (any other mode). Actions other than Done are left to
 * the default editor handling.
 */
package app.redpacket;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

/**
 * Triggers the confirm button on EditorInfo.IME_ACTION_DONE.
 * In mode 0 the button is only clicked while it is enabled.
 */
public final class ImeConfirmListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final Button confirm;

    public ImeConfirmListener(Button confirm, int mode) {
        this.mode = mode;
        this.confirm = confirm;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Modes other than 0 behave the same: they click on Done without checking isEnabled.
        switch (mode) {
            case 0:
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    // Returning false lets the system handle the other IME actions as usual.
                    return false;
                }
                if (confirm.isEnabled()) {
                    confirm.performClick();
                }
                // Done is consumed even when the button is disabled, so the keyboard's own Done
                // handling does not run.
                return true;
            case 1:
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                confirm.performClick();
                return true;
            default:
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                confirm.performClick();
                return true;
        }
    }
}
