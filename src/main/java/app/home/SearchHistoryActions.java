/*
 * Holds two no-argument search actions chosen by kind. Kind 0 wipes the current user's stored
 * search history and re-renders the history panel, and kind 1 turns the input text into a query
 * and starts a new load. Kind 1 writes the query into a shared ObjectRef, so any other holder of
 * that ref sees the new value.
 */
package app.home;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.clicks.ListItemSelectAdapter;
import app.moment.PageBinder;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.ui.home.RoomSearchHistoryView;
import history.SearchHistoryStore;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.text.StringsKt;

public final class SearchHistoryActions extends Lambda implements Function0 {
    public final int kind;
    public final Object anchor;
    public final Object history;
    public final Object layout;
    public final Object hint;
    public final Object historyView;
    public final EditText input;
    public final View root;
    public final ObjectRef state;
    public final VoiceApplication app;

    /**
     * Kind 1. history, historyView and anchor hold refs passed to PageBinder.launchLoad, and
     * layout holds the fragment.
     */
    public SearchHistoryActions(ObjectRef state, EditText searchInput, BooleanRef resultPanel, DesignPageFragment anchorView, VoiceApplication dp, ObjectRef layout, ListItemSelectAdapter hint, BooleanRef historyView, View root) {
        super(0);
        this.kind = 1;
        this.state = state;
        this.input = searchInput;
        this.history = resultPanel;
        this.layout = anchorView;
        this.app = dp;
        this.anchor = layout;
        this.hint = hint;
        this.historyView = historyView;
        this.root = root;
    }

    /**
     * Kind 0. history holds the store, and historyView holds the history view.
     */
    public SearchHistoryActions(ObjectRef resultPanel, View topPanel, View appBar, EditText input, LinearLayout search, TextView navTabs, VoiceApplication label, RoomSearchHistoryView brands, SearchHistoryStore footer) {
        super(0);
        this.kind = 0;
        this.state = resultPanel;
        this.root = topPanel;
        this.anchor = appBar;
        this.input = input;
        this.layout = search;
        this.hint = navTabs;
        this.app = label;
        this.historyView = brands;
        this.history = footer;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                VoiceApplication voiceApplication = this.app;
                String currentUserId = HomeViewHelper.getCurrentUserId(voiceApplication);
                SearchHistoryStore searchHistoryStore = (SearchHistoryStore) this.history;
                String key = SearchHistoryStore.keyFor(currentUserId);
                // When keyFor returns null nothing is removed, but the panel is still re-rendered.
                // apply updates the in-memory preferences at once, so the render below reads the
                // cleared history.
                if (key != null) {
                    searchHistoryStore.prefs.edit().remove(key).apply();
                }
                HomeViewHelper.renderSearchHistory(this.state, this.root, (View) this.anchor, this.input, (LinearLayout) this.layout, (TextView) this.hint, voiceApplication, (RoomSearchHistoryView) this.historyView, searchHistoryStore);
                return Unit.INSTANCE;
            default:
                String text;
                EditText editText = this.input;
                String query = null;
                Editable editable = editText.getText();
                String trimmed = "";
                // A null Editable gives an empty string. The trimmed text then becomes the query,
                // or null if blank: "  cat " becomes cat, and "   " becomes null.
                if (editable != null && (text = editable.toString()) != null) {
                    trimmed = StringsKt.trim(text).toString();
                }
                if (!StringsKt.isBlank(trimmed)) {
                    query = trimmed;
                }
                ObjectRef objectRef = this.state;
                // state is set before the load is launched so launchLoad sees the new query. The
                // final true is passed through as given.
                objectRef.element = query;
                PageBinder.launchLoad((BooleanRef) this.history, (DesignPageFragment) this.layout, this.app, objectRef, (ObjectRef) this.anchor, (ListItemSelectAdapter) this.hint, (BooleanRef) this.historyView, this.root, true);
                return Unit.INSTANCE;
        }
    }
}
