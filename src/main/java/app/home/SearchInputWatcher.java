/*
 * A TextWatcher on the room search input that acts only when the text becomes empty or blank. It
 * then advances the revision counter, cancels the running search Job and redraws the history
 * through HomeViewHelper.renderSearchHistory. Non-blank text does nothing here, so typing alone
 * never starts a search from this watcher.
 */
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
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlinx.coroutines.Job;

public final class SearchInputWatcher implements TextWatcher {
    public final VoiceApplication application;
    public final LinearLayout container;
    public final View emptyView;
    public final EditText inputView;
    public final View loadingView;
    public final SearchHistoryStore historyStore;
    public final TextView resultText;
    public final RoomSearchHistoryView historyView;
    /**
     * Revision counter of the same kind the search action advances; it is advanced again on each
     * blank edit.
     */
    public final LongRef revisionRef;
    public final ObjectRef fragmentHolder;
    public final ObjectRef jobHolder;

    public SearchInputWatcher(LongRef longRef, ObjectRef objectRef, SearchHistoryStore searchHistoryStore, LinearLayout linearLayout, View view, View view2, TextView textView, RoomSearchHistoryView roomSearchHistoryView, VoiceApplication voiceApplication, EditText editText, ObjectRef objectRef2) {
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
            // Advanced even when no Job is running, so clearing the field twice raises it by 2.
            this.revisionRef.element++;
            ObjectRef objectRef = this.jobHolder;
            Job job = (Job) objectRef.element;
            if (job != null) {
                job.cancel(null);
            }
            // History is redrawn after the cancel, so a search stopped here does not leave its Job
            // running behind the history view.
            HomeViewHelper.renderSearchHistory(this.fragmentHolder, this.emptyView, this.loadingView, this.inputView, this.container, this.resultText, this.application, this.historyView, this.historyStore);
        }
    }

    /**
     * Nothing is done before or during a change; only the resulting text is checked.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
