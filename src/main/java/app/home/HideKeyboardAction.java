/*
 * A no-argument callback that re-renders the room list through HomeViewHelper.renderRoomList using
 * the stored fragment, input, container, history and flag. It then hides the soft keyboard for
 * that input and clears its focus.
 */
package app.home;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class HideKeyboardAction extends Lambda implements Function0 {
    public final ArrayList history;
    public final EditText editText;
    public final boolean keepHistory;
    public final LinearLayout container;
    public final DesignPageFragment fragment;

    public HideKeyboardAction(DesignPageFragment designPageFragment, EditText editText, LinearLayout linearLayout, ArrayList arrayList, boolean keepHistory) {
        super(0);
        this.editText = editText;
        this.keepHistory = keepHistory;
        this.history = arrayList;
        this.container = linearLayout;
        this.fragment = designPageFragment;
    }

    @Override
    public final Object invoke() {
        HomeViewHelper.renderRoomList(this.fragment, this.editText, this.container, this.history, this.keepHistory);
        EditText editText = this.editText;
        Object systemService = editText.getContext().getSystemService("input_method");
        // If the service lookup gives no InputMethodManager, the keyboard step is skipped and only
        // the focus is cleared.
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
        // Returns Unit, as Function0 expects a value.
        return Unit.INSTANCE;
    }
}
