/*
 * Makes the keyboard's Done action act like a tap on the given view.
 */
package app.room;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.TextView;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final View _view;

    public EditorDoneListener(View view) {
        this._view = view;
    }

    @Override
    public final boolean onEditorAction(TextView _tv, int actionId, KeyEvent _event) {
        // Other actions return false and are left to the editor. For Done, the result of
        // performClick is returned, which is true when the view had a click listener.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        return this._view.performClick();
    }
}
