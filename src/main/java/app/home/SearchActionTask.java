/*
 * A no-argument action that does one of three home-screen jobs, chosen by the constructor used.
 * Kind 0 forwards its captured banner state to HomeViewHelper.refreshBanners. Kind 1 runs a room
 * search: it cancels the previous Job, advances a revision counter, records the query in
 * SearchHistoryStore, shows a searching state and launches SearchRoomsCoroutine, keeping the new
 * Job where the next call can cancel it. Any other kind opens the comment dialog for the
 * ShortVideoItem held in jobHolder. The same fields hold unrelated objects for each kind, so each
 * branch casts them back to what its constructor received.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.ApplicationSupplier;
import app.realname.RealNameVerifyAction;
import app.task.CommonUtils;
import kotlin.collections.CollectionsKt;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import app.lantaren.video.ShortVideoItem;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.ui.home.RoomSearchHistoryView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import history.SearchHistoryStore;
import ui.home.DesignPageFragment;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Job;

public final class SearchActionTask extends Lambda implements Function0 {
    // 0: refresh banners, 1: run a room search, otherwise: open the comment dialog
    public final int kind;
    public final VoiceApplication application;
    public final View clearView;
    public final DesignPageFragment fragment;
    public final Object historyHolder;
    public final Object historyView;
    public final Object inputHolder;
    public final Object inputView;
    /**
     * Kind 0 passes this ObjectRef on to refreshBanners, kind 1 keeps the running search Job in
     * it, and kind 2 reads a ShortVideoItem from it.
     */
    public final ObjectRef jobHolder;
    public final Object layoutView;
    public final View listView;
    public final Object resultView;
    public final Object searchRef;
    public final Object stateHolder;

    /**
     * Comment-dialog constructor (kind 2); every view it receives is passed unchanged to
     * RealNameVerifyAction.
     */
    public SearchActionTask(ObjectRef objectRef, DesignPageFragment designPageFragment, VoiceApplication voiceApplication, TextView textView, ImageView imageView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, ImageView imageView2, ImageView imageView3, ApplicationSupplier applicationSupplier, TextView textView6) {
        super(0);
        this.kind = 2;
        this.jobHolder = objectRef;
        this.fragment = designPageFragment;
        this.application = voiceApplication;
        this.stateHolder = textView;
        this.searchRef = imageView;
        this.inputHolder = textView2;
        this.historyHolder = textView3;
        this.listView = textView4;
        this.resultView = textView5;
        this.inputView = imageView2;
        this.clearView = imageView3;
        this.layoutView = applicationSupplier;
        this.historyView = textView6;
    }

    /**
     * Banner-refresh constructor (kind 0); each argument is forwarded to refreshBanners in the
     * same order.
     */
    public SearchActionTask(VoiceApplication voiceApplication, ObjectRef objectRef, ObjectRef objectRef2, DesignPageFragment designPageFragment, ObjectRef objectRef3, ViewPager2 viewPager2, Handler handler, BannerAutoScroller bannerAutoScroller, ObjectRef objectRef4, View view, LinearLayout linearLayout, ObjectRef objectRef5, BooleanRef booleanRef) {
        super(0);
        this.kind = 0;
        this.application = voiceApplication;
        this.jobHolder = objectRef;
        this.stateHolder = objectRef2;
        this.fragment = designPageFragment;
        this.searchRef = objectRef3;
        this.listView = viewPager2;
        this.resultView = handler;
        this.inputView = bannerAutoScroller;
        this.inputHolder = objectRef4;
        this.clearView = view;
        this.layoutView = linearLayout;
        this.historyHolder = objectRef5;
        this.historyView = booleanRef;
    }

    /**
     * Search constructor (kind 1): objectRef holds the current search Job and longRef the revision
     * counter.
     */
    public SearchActionTask(ObjectRef objectRef, LongRef longRef, EditText editText, SearchHistoryStore searchHistoryStore, View view, View view2, LinearLayout linearLayout, TextView textView, View view3, DesignPageFragment designPageFragment, VoiceApplication voiceApplication, RoomSearchHistoryView roomSearchHistoryView, ObjectRef objectRef2) {
        super(0);
        this.kind = 1;
        this.jobHolder = objectRef;
        this.searchRef = longRef;
        this.inputHolder = editText;
        this.historyHolder = searchHistoryStore;
        this.clearView = view;
        this.listView = view2;
        this.layoutView = linearLayout;
        this.resultView = textView;
        this.inputView = view3;
        this.fragment = designPageFragment;
        this.application = voiceApplication;
        this.historyView = roomSearchHistoryView;
        this.stateHolder = objectRef2;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object input = this.inputView;
        Object state = this.stateHolder;
        VoiceApplication app = this.application;
        Object result = this.resultView;
        View list = this.listView;
        View clear = this.clearView;
        ObjectRef jobRef = this.jobHolder;
        switch (kind) {
            case 0:
                BooleanRef booleanRef = (BooleanRef) this.historyView;
                ObjectRef objectRef = (ObjectRef) state;
                DesignPageFragment designPageFragment = this.fragment;
                ObjectRef objectRef2 = (ObjectRef) this.searchRef;
                ViewPager2 viewPager2 = (ViewPager2) list;
                Handler handler = (Handler) result;
                // The final true is passed to refreshBanners unchanged.
                HomeViewHelper.refreshBanners(app, jobRef, objectRef, designPageFragment, objectRef2, viewPager2, handler, (BannerAutoScroller) input, (ObjectRef) this.inputHolder, clear, (LinearLayout) this.layoutView, (ObjectRef) this.historyHolder, booleanRef, true);
                break;
            case 1:
                Job job = (Job) jobRef.element;
                if (job != null) {
                    // The previous search is cancelled before anything else, including when the
                    // new query turns out blank.
                    job.cancel(null);
                }
                LongRef longRef = (LongRef) this.searchRef;
                // The counter moves on every call, blank or not. The new value goes to
                // SearchRoomsCoroutine together with longRef itself.
                long revision = longRef.element + 1;
                longRef.element = revision;
                Editable text = ((EditText) this.inputHolder).getText();
                String query = null;
                if (text != null) {
                    // A null Editable leaves the query empty, and an empty query counts as blank
                    // below.
                    query = StringUtils.trim(text.toString()).toString();
                }
                if (query == null) {
                    query = "";
                }
                String currentUserId = HomeViewHelper.getCurrentUserId(app);
                boolean blank = StringUtils2.isBlank(query);
                SearchHistoryStore searchHistoryStore = (SearchHistoryStore) this.historyHolder;
                LinearLayout linearLayout = (LinearLayout) this.layoutView;
                // A blank query redraws the history instead of searching; nothing is saved or
                // launched.
                if (blank) {
                    HomeViewHelper.renderSearchHistory((ObjectRef) this.stateHolder, list, clear, (EditText) this.inputHolder, linearLayout, (TextView) result, app, (RoomSearchHistoryView) this.historyView, searchHistoryStore);
                } else {
                    String trimmedQuery = StringUtils.trim(query).toString();
                    if (trimmedQuery.length() == 0) {
                        searchHistoryStore.load(currentUserId);
                    } else {
                        // Puts the new query in front of the stored list and applies normalize
                        // before saving. For example, query "pop" with history [rock] gives [pop,
                        // rock] before normalize.
                        searchHistoryStore.save(currentUserId, SearchHistoryStore.normalize(CollectionsKt.plus((Collection) CollectionsKt.listOf(trimmedQuery), (Iterable) searchHistoryStore.load(currentUserId))));
                    }
                    // Hides clearView and shows listView, then empties the result layout before
                    // the in-progress text appears.
                    if (clear != null) {
                        clear.setVisibility(View.GONE);
                    }
                    if (list != null) {
                        list.setVisibility(View.VISIBLE);
                    }
                    linearLayout.removeAllViews();
                    TextView resultText = (TextView) result;
                    if (resultText != null) {
                        // Shows the in-progress text while the search runs.
                        resultText.setText("搜索中…");
                    }
                    if (resultText != null) {
                        resultText.setVisibility(View.VISIBLE);
                    }
                    EditText editText = (EditText) this.inputHolder;
                    editText.clearFocus();
                    // The InputMethodManager comes from the input view's context, but the keyboard
                    // is hidden using the EditText's window token.
                    Object systemService = ((View) input).getContext().getSystemService("input_method");
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    DesignPageFragment designPageFragment2 = this.fragment;
                    LifecycleCoroutineScope lifecycleScope = CommonUtils.requireViewLifecycle(designPageFragment2, "getViewLifecycleOwner(...)");
                    // The Job goes into jobHolder so that the next search, or anything else
                    // holding that ObjectRef, can cancel it.
                    jobRef.element = BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchRoomsCoroutine(app, query, longRef, revision, currentUserId, (TextView) result, designPageFragment2, linearLayout, null));
                }
                break;
            default:
                // In kind 2, jobHolder holds a ShortVideoItem; when it is null, nothing happens.
                ShortVideoItem shortVideoItem = (ShortVideoItem) jobRef.element;
                if (shortVideoItem != null) {
                    // requireContext throws if the fragment is not attached to a context.
                    Context context = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    RealNameVerifyAction realNameVerifyAction = new RealNameVerifyAction(jobRef, (TextView) state, (ImageView) this.searchRef, (TextView) this.inputHolder, (TextView) this.historyHolder, (TextView) list, (TextView) result, (ImageView) input, this.fragment, (ImageView) clear, (ApplicationSupplier) this.layoutView, (TextView) this.historyView);
                    util.AppUtils.INSTANCE.showCommentDialog(context, app, shortVideoItem, realNameVerifyAction);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
