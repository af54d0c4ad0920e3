package app.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util5.StringUtils2;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.ui.home.RoomSearchHistoryView;
import history.SearchHistoryStore;

/**
 * Reacts only when the input becomes empty or blank. Non-blank edits are ignored here and never
 * start a search.
 */
public final class SearchInputWatcher implements TextWatcher {
    public final VoiceApplication application;
    public final LinearLayout container;
    public final View emptyView;
    public final EditText inputView;
    public final View loadingView;
    public final SearchHistoryStore historyStore;
    public final TextView resultText;
    public final RoomSearchHistoryView historyView;
    public final Na.x_2 revisionRef;
    public final Na.y_2 fragmentHolder;
    public final Na.y_2 jobHolder;

    public SearchInputWatcher(Na.x_2 longRef, Na.y_2 objectRef, SearchHistoryStore searchHistoryStore, LinearLayout linearLayout, View view, View view2, TextView textView, RoomSearchHistoryView roomSearchHistoryView, VoiceApplication voiceApplication, EditText editText, Na.y_2 objectRef2) {
        this.revisionRef = longRef;
        this.jobHolder = objectRef;
        this.historyStore = searchHistoryStore;
        this.container = linearLayout;
        this.emptyView = view;
        this.loadingView = view2;
        this.resultText = textView;
        this.historyView = roomSearchHistoryView;
        this.application = voiceApplication;
        this.inputView = editText;
        this.fragmentHolder = objectRef2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text;
        // Only a cleared or blank input cancels the search and shows the history again
        if (editable == null || (text = editable.toString()) == null || StringUtils2.isBlank(text)) {
            // Raising the counter makes it differ from the value any running search was launched
            // with. The job is also cancelled before history is shown.
            this.revisionRef.a++;
            Na.y_2 objectRef = this.jobHolder;
            ec.b0_2 job = (ec.b0_2) objectRef.a;
            if (job != null) {
                job.c(null);
            }
            HomeViewHelper.renderSearchHistory(this.fragmentHolder, this.emptyView, this.loadingView, this.inputView, this.container, this.resultText, this.application, this.historyView, this.historyStore);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
