package app.live.list2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

import java.util.ArrayList;

import app.router.LiveInfoBundle;
import livestore.LiveInfoListStore;
import logging.Logger2;

/**
 * The kit's list of lives: pull to refresh reloads the first page (RefreshDataCallback), scrolling
 * to the footer loads the next (LoadMoreScrollListener, LoadMoreCallback), and a tapped card opens
 * that live for the audience. Cards that play a preview (LivePreviewItem) start once the list
 * settles on them (fetchLiveList), stop when the page pauses, except the kept one, and all stop
 * when the list resets.
 */
public class LiveListFragment extends FrameLayout {
    public static final Logger2 logger = new Logger2("KitLiveList", "LiveListView");

    public final SwipeRefreshLayout swipeRefreshLayout;
    /** The same refresh layout, under the name the list's runnables use. */
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public LiveListAdapter adapter;
    public LiveInfoListStore liveInfoListStore = new LiveInfoListStore();
    public boolean isLoading;
    public boolean isLoadingMore;
    public boolean isResumed;
    public boolean hasResumedOnce;
    public LivePreviewItem keptItem;
    public final ArrayList<LivePreviewItem> previewItems = new ArrayList<>();
    /** The check listeners of the list's filter options (app.live.list.CheckedChangeListener); an emptied search resets the checked ones (TaggedCollector kind 9). */
    public final ArrayList listeners = new ArrayList();

    public LiveListFragment(Context context) {
        super(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        refreshLayout = swipeRefreshLayout;
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveListAdapter(context);
        adapter.cardListener = new LiveInfoViewClickAdapter(this, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventHandler(0, this));
        }
        refreshData();
    }

    /** Reloads the first page of lives. */
    public void refreshData() {
        isLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        liveInfoListStore.fetchLiveList(true, new RefreshDataCallback(this));
    }

    /** Starts the previews of the cards on screen. */
    public void fetchLiveList() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof LivePreviewItem && !previewItems.contains(holder)) {
                LivePreviewItem item = (LivePreviewItem) holder;
                item.start();
                previewItems.add(item);
            }
        }
    }

    /** Stops every preview and forgets them. */
    public void resetList() {
        for (LivePreviewItem item : previewItems) {
            item.stop();
        }
        previewItems.clear();
        keptItem = null;
    }

    /** Plays again the previews the last pause stopped. */
    public void resumePreviews() {
        for (LivePreviewItem item : previewItems) {
            item.start();
        }
    }

    /** Opens the tapped live on the audience screen. */
    public static void onLiveInfoViewClick(LiveListFragment fragment, View view, LiveInfo liveInfo) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, VideoLiveAudienceActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(LiveInfoBundle.create(liveInfo));
        context.startActivity(intent);
    }

}
