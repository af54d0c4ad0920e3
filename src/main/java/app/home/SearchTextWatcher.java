/*
 * A TextWatcher that re-renders the room list through HomeViewHelper.renderRoomList after every
 * text change. It passes the fragment, input, container, history list and keepHistory flag it was
 * built with; the before and during callbacks are left empty.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import ui.home.DesignPageFragment;

public final class SearchTextWatcher implements TextWatcher {
    public final boolean keepHistory;
    public final ArrayList history;
    public final EditText inputView;
    public final LinearLayout container;
    public final DesignPageFragment fragment;

    public SearchTextWatcher(DesignPageFragment designPageFragment, EditText editText, LinearLayout linearLayout, ArrayList arrayList, boolean keepHistory) {
        this.keepHistory = keepHistory;
        this.inputView = editText;
        this.history = arrayList;
        this.container = linearLayout;
        this.fragment = designPageFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs on every edit, including deletions and a fully cleared field.
        HomeViewHelper.renderRoomList(this.fragment, this.inputView, this.container, this.history, this.keepHistory);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
