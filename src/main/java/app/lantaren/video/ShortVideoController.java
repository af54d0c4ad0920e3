/*
 * Drives a vertical, paged video feed by wiring the RecyclerView, snap helper, swipe refresh and
 * lifecycle to a ShortVideoAdapter, and tracks which position is current. selectPosition and
 * resumePlayback pause and resume the adapter's players. Both go through updatePlayback, which
 * keeps the PlaybackTimer's author, its active flag and the adapter's active row in step with
 * currentPosition and the resumed and visible flags. Like and comment updates rewrite items found
 * by videoId.
 */
package app.lantaren.video;

import app.callbacks.LoginManager;
import app.callbacks.PlayerSdk;
import app.home.LifecycleObserverAdapter;
import app.liveroom.CallbackAdapter;
import app.liveroom.actions.CallbackDispatcher;
import app.moment.FeedItemCallback;
import app.moment.FeedItemMenuAction;
import app.moment.MicStatusLoader;
import app.moment.ResolveTitleCoroutine;
import app.sync.ScrollListener;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.rtmp.TXVodPlayer;
import com.brinobex.voice.ui.shortvideo.ShortVideoLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// 控制短视频流页面的列表、滚动、播放器和评论相关交互。
public final class ShortVideoController {
    /**
     * Follows the author of the current item; its poll runs only while playback is enabled.
     */
    public final PlaybackTimer commentWatcher;
    /**
     * Index into the adapter's items; -1 when nothing is selected.
     */
    public int currentPosition;
    public final LifecycleOwner lifecycleOwner;
    public final ResolveTitleCoroutine repository;
    public final RecyclerView recyclerView;
    public final PagerSnapHelper snapHelper;
    public final ShortVideoAdapter adapter;
    public String pendingSource;
    public final View rootView;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Receives playback error messages through ActionCallback index 0.
     */
    public final Function1 onError;
    public boolean attached;
    public boolean refreshing;
    /**
     * Starts false, so playback stays disabled after construction until this flag is set.
     */
    public boolean resumed;
    public boolean visible;

    public ShortVideoController(LifecycleOwner lifecycleOwner, RecyclerView recyclerView,
                                SwipeRefreshLayout swipeRefresh, View rootView,
                                ResolveTitleCoroutine repository, final FeedItemMenuAction onLikeClick, final FeedItemMenuAction onCommentsClick,
                                FeedItemCallback onWorksClick, FeedItemCallback onError, FeedItemCallback onChatClick,
                                FeedItemCallback onAuthorClick, MicStatusLoader onCommentCountChanged) {
        this.lifecycleOwner = lifecycleOwner;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.rootView = rootView;
        this.repository = repository;
        this.onError = onError;
        // The same controller is handed to both callbacks: index 0 here reports start failures,
        // and index 1 below stores and clears room state.
        this.adapter = new ShortVideoAdapter(onLikeClick, onCommentsClick, onWorksClick, onChatClick, onAuthorClick, new CallbackDispatcher(22, this), new ActionCallback(this, 0));
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(lifecycleOwner);
        ActionCallback onUrlChanged = new ActionCallback(this, 1);
        this.commentWatcher = new PlaybackTimer(scope, onCommentCountChanged, onUrlChanged);
        this.snapHelper = new PagerSnapHelper();
        this.currentPosition = -1;
        this.attached = true;
        this.visible = true;
        LoginManager loginManager = LoginManager.INSTANCE;
        Context ctx = recyclerView.getContext();
        // The player SDK is initialised before the adapter can create any TXVodPlayer.
        PlayerSdk.INSTANCE.ensureInitialized(ctx);
        recyclerView.getContext();
        final int i = 1;
        // Orientation 1, not reversed; together with the PagerSnapHelper, each scroll settles on a
        // single page.
        recyclerView.setLayoutManager(new ShortVideoLayoutManager(recyclerView.getContext(), i, false));
        // With no item animator, rebinding rows does not animate.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(this.adapter);
        this.snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new ScrollListener(11, this));
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new CallbackAdapter(i, this));
        }
        lifecycleOwner.getLifecycle().addObserver(new LifecycleObserverAdapter(i, this));
        // Loads the first page as soon as the wiring is done.
        refresh(null);
    }

    /**
     * A negative position clears the selection, and the current position just resumes. Any other
     * position pauses the old player, shows the old row's icon and, if playback is enabled,
     * restarts the new player from the beginning. For example, moving from 2 to 3 pauses player 2,
     * shows its icon, sets currentPosition to 3, then seeks player 3 to 0 and resumes it.
     */
    public static final void selectPosition(ShortVideoController shortVideoController, int position) {
        int centerPosition = shortVideoController.currentPosition;
        ShortVideoAdapter shortVideoAdapter = shortVideoController.adapter;
        if (position < 0) {
            shortVideoController.currentPosition = -1;
            shortVideoController.updatePlayback();
            return;
        }
        if (position == centerPosition) {
            shortVideoController.resumePlayback();
            return;
        }
        if (centerPosition >= 0) {
            TXVodPlayer centerPlayer = shortVideoAdapter.getPlayer(centerPosition);
            if (centerPlayer != null) {
                centerPlayer.pause();
            }
            shortVideoAdapter.setLoadingVisible(shortVideoController.currentPosition, true);
        }
        shortVideoController.currentPosition = position;
        shortVideoController.updatePlayback();
        // When playback is disabled, the new page only gets its play-state icon; its player is
        // left untouched.
        if (!shortVideoController.isPlaybackEnabled()) {
            shortVideoAdapter.setLoadingVisible(position, true);
            return;
        }
        TXVodPlayer player = shortVideoAdapter.getPlayer(position);
        if (player != null) {
            player.seek(0.0f);
            player.resume();
        }
        shortVideoAdapter.setLoadingVisible(position, false);
    }

    /**
     * True only while both resumed and visible are set; attached is not checked.
     */
    public final boolean isPlaybackEnabled() {
        if (!this.resumed || !this.visible) {
            return false;
        }
        return true;
    }

    /**
     * Shows the refresh spinner and launches ListLoader in the owner's lifecycle scope with str
     * passed through unchanged, so the load is cancelled when the owner is destroyed.
     */
    public final void refresh(String str) {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ListLoader(this, str, null));
    }

    /**
     * Resumes the current player where it stopped, without seeking. updatePlayback runs first, so
     * the timer and the active row match even when playback is disabled.
     */
    public final void resumePlayback() {
        updatePlayback();
        if (!isPlaybackEnabled()) {
            return;
        }
        int centerPosition = this.currentPosition;
        if (centerPosition < 0) {
            return;
        }
        ShortVideoAdapter shortVideoAdapter = this.adapter;
        TXVodPlayer player = shortVideoAdapter.getPlayer(centerPosition);
        if (player != null) {
            player.resume();
        }
        shortVideoAdapter.setLoadingVisible(centerPosition, false);
    }

    public final void updatePlayback() {
        int i = this.currentPosition;
        ShortVideoAdapter shortVideoAdapter = this.adapter;
        // getOrNull yields null for -1 or for an index past the end, which clears the timer's
        // author.
        ShortVideoItem orNull = (ShortVideoItem) CollectionsKt.getOrNull(shortVideoAdapter.items, i);
        String str = null;
        if (orNull != null) {
            str = orNull.authorId;
        }
        PlaybackTimer playbackTimer = this.commentWatcher;
        playbackTimer.setAuthor(str);
        boolean z = true;
        if (!this.isPlaybackEnabled() || this.currentPosition < 0) {
            z = false;
        }
        // The timer restarts only when active flips. setAuthor above may already have restarted
        // it, so a single call can restart it twice.
        if (playbackTimer.active != z) {
            playbackTimer.active = z;
            playbackTimer.restart();
        }
        // The adapter sees -1 while playback is disabled, even when a position is selected.
        int i2 = this.isPlaybackEnabled() ? this.currentPosition : -1;
        shortVideoAdapter.updateActiveItem(i2);
    }

    /**
     * Finds the first item with this videoId and stores the new comment count from i. On that row,
     * only the description's content description is rebuilt; the visible text stays as it was.
     */
    public final void updateCommentCount(int i, String videoId) {
        ShortVideoAdapter shortVideoAdapter = this.adapter;
        Iterator it = shortVideoAdapter.items.iterator();
        int i4 = 0;
        while (true) {
            if (!it.hasNext()) {
                i4 = -1;
                break;
            } else if (Objects.equals(((ShortVideoItem) it.next()).videoId, videoId)) {
                break;
            } else {
                i4++;
            }
        }
        if (i4 < 0) {
            return;
        }
        ArrayList arrayList = shortVideoAdapter.items;
        boolean z = false;
        // Mask 32751 clears only bit 16, so only commentCount comes from i and the other values
        // passed are ignored.
        ShortVideoItem shortVideoItem3 = ShortVideoItem.copy((ShortVideoItem) arrayList.get(i4), 0, i, false, false, 32751);
        arrayList.set(i4, shortVideoItem3);
        RecyclerView recyclerView = shortVideoAdapter.recyclerView;
        Object boundViewHolder = null;
        if (recyclerView != null) {
            boundViewHolder = recyclerView.findViewHolderForAdapterPosition(i4);
        }
        if (boundViewHolder instanceof VideoViewHolder) {
            z = true;
        }
        if (!z) {
            boundViewHolder = null;
        }
        VideoViewHolder videoViewHolder = (VideoViewHolder) boundViewHolder;
        if (videoViewHolder != null) {
            ShortVideoItem item = (ShortVideoItem) arrayList.get(i4);
            TextView tvDescription = videoViewHolder.socialOverlay.description;
            tvDescription.setContentDescription(tvDescription.getText() + "\uff0c点击查看评论，共" + item.commentCount + "条");
        }
    }
}
