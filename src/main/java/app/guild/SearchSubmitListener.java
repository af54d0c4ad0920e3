/*
 * Editor-action handler for a guild search box. On the keyboard's search action or a released
 * Enter key, it runs filterGuildList with the loaded flag, the input, the result list and the
 * content area, then hides the soft keyboard and clears focus. It returns true only for those
 * events, so the editor's default handling is skipped for them and kept for every other action.
 */
package app.guild;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final BooleanRef loaded;
    public final EditText input;
    public final ArrayList searchResults;
    public final DesignPageFragment fragment;
    public final LinearLayout contentArea;

    public SearchSubmitListener(BooleanRef booleanRef, EditText editText, ArrayList arrayList, DesignPageFragment designPageFragment, LinearLayout linearLayout) {
        this.loaded = booleanRef;
        this.input = editText;
        this.searchResults = arrayList;
        this.fragment = designPageFragment;
        this.contentArea = linearLayout;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        BooleanRef $loaded = this.loaded;
        ArrayList $searchResults = this.searchResults;
        DesignPageFragment $fragment = this.fragment;
        LinearLayout $contentArea = this.contentArea;
        // IME search action or a released Enter key
        if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP)) {
            // A hardware Enter reports a key-down and then a key-up; the key-down returns false
            // and only the key-up reaches this call, so one press filters once.
            GuildPageRenderer.filterGuildList($loaded, this.input, $searchResults, $fragment, $contentArea);
            // Throws if the framework passes a null editor view; the code below needs it for the
            // context and window token.
            Intrinsics.checkNotNull(textView);
            InputMethodManager inputMethodManager = null;
            // The service is type-checked rather than cast directly, so a missing or unexpected
            // service only skips hiding the keyboard.
            Object systemService = textView.getContext().getSystemService("input_method");
            if (systemService instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) systemService;
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
            // Focus is dropped after the keyboard is hidden, leaving no field focused once the
            // search runs.
            textView.clearFocus();
            return true;
        }
        return false;
    }
}
