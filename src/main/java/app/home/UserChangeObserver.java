/*
 * A lifecycle observer that resets the room search when the signed-in user changes between
 * resumes. On each onResume it compares the cached user id with HomeViewHelper.getCurrentUserId.
 * On a mismatch it stores the new id, advances the revision counter, cancels the running search
 * Job, empties the input and redraws the search history. It works on the same kinds of holders, a
 * LongRef counter and a Job ObjectRef, as the search action and input watcher.
 */
package app.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.ui.home.RoomSearchHistoryView;
import kotlinx.coroutines.JobKt;
import history.SearchHistoryStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.LongRef;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import kotlinx.coroutines.Job;

public final class UserChangeObserver implements DefaultLifecycleObserver {
    /**
     * Last seen user id, compared with Intrinsics.areEqual: null on both sides counts as equal,
     * while a null start differs from any real id.
     */
    public final ObjectRef cachedUser;
    public final EditText inputView;
    public final LongRef revisionRef;
    public final VoiceApplication application;
    public final SearchHistoryStore historyStore;
    public final LinearLayout container;
    public final View emptyView;
    public final View loadingView;
    public final TextView resultText;
    public final RoomSearchHistoryView historyView;
    public final ObjectRef fragmentHolder;
    public final ObjectRef jobHolder;

    public UserChangeObserver(ObjectRef objectRef, LongRef longRef, ObjectRef objectRef2, EditText editText, VoiceApplication voiceApplication, SearchHistoryStore searchHistoryStore, LinearLayout linearLayout, View view, View view2, TextView textView, RoomSearchHistoryView roomSearchHistoryView, ObjectRef objectRef3) {
        this.cachedUser = objectRef;
        this.revisionRef = longRef;
        this.jobHolder = objectRef2;
        this.inputView = editText;
        this.application = voiceApplication;
        this.historyStore = searchHistoryStore;
        this.container = linearLayout;
        this.emptyView = view;
        this.loadingView = view2;
        this.resultText = textView;
        this.historyView = roomSearchHistoryView;
        this.fragmentHolder = objectRef3;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Reset the search when the signed-in user has changed
        if (!Intrinsics.areEqual(this.cachedUser.element, HomeViewHelper.getCurrentUserId(this.application))) {
            // Reads the current id again instead of reusing the value just compared.
            this.cachedUser.element = HomeViewHelper.getCurrentUserId(this.application);
            this.revisionRef.element++;
            ObjectRef objectRef = this.jobHolder;
            Job job = (Job) objectRef.element;
            if (job != null) {
                // A missing Job is skipped; the counter is advanced either way.
                JobKt.cancel(job, null);
            }
            EditText editText = this.inputView;
            // The input is emptied before the history is redrawn, so the history view is drawn for
            // a blank field.
            editText.setText("");
            HomeViewHelper.renderSearchHistory(this.fragmentHolder, this.emptyView, this.loadingView, editText, this.container, this.resultText, this.application, this.historyView, this.historyStore);
        }
    }
}
