package com.callanex.uikit.livekit.component.gift;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DynamicHolder;
import app.core2.TaggedDispatcher;
import app.gift.panel.GiftPanelAdapter;
import app.live.gift.GiftListViewCallback;
import app.live.gift.MultiViewGestureListener;
import app.live.gift.UsableGiftsCollector;
import app.ui.dispatch.DispatchLambda;

import io.trtc.tuikit.atomicxcore.api.gift.GiftCategory;
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The kit's gift list (the send dialog's gift_list_view): a row of category tabs over the current
 * category's page of gifts. [b] binds it to a live room: the room's GiftStore is refreshed and its
 * usable gifts are collected into [a]; a fling or a tab switches the page ([c]); tapping a gift
 * sends one through the store (TaggedDispatcher kind 8).
 */
public final class GiftListView extends LinearLayout {
    /** Gift columns on each category page (GiftPanelAdapter's kind-0 grid). */
    public static final int n = 4;

    /** The category pages, in the store's order. */
    public final ArrayList<GiftCategory> h = new ArrayList<>();
    /** The index of the shown page. */
    public int i;
    /** The live room bound by [b], or null before. */
    public String c;
    /** The room's gift store, or null before [b]. */
    public GiftStore d;

    private final LinearLayout tabs;
    private final FrameLayout page;
    private final DynamicHolder pageCallbacks;
    private final GestureDetector gestures;
    private CoroutineScope scope;
    private Job collecting;

    public GiftListView(Context context) {
        this(context, null);
    }

    public GiftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        tabScroll.addView(tabs);
        addView(tabScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page = new FrameLayout(context);
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A selected gift goes to the primary dispatcher (GiftListAdapter.notifyGiftSelected); the
        // cell-creation and click hooks are the list's own lambdas. -1: none of DynamicHolder's
        // callback kinds, it only carries the page's handlers.
        pageCallbacks = new DynamicHolder(new TaggedDispatcher(8, this), null, null, -1);
        pageCallbacks.previewHandler = new GiftListViewCallback(this);
        pageCallbacks.clickHandler = new DispatchLambda(13, this);
        gestures = new GestureDetector(context, new MultiViewGestureListener(0, this));
    }

    /** Binds the list to a live room and starts collecting the room's usable gifts. */
    public final void b(String roomId) {
        c = roomId;
        d = GiftStore.create(roomId);
        d.refreshUsableGifts(null);
        if (collecting != null) {
            collecting.cancel((java.util.concurrent.CancellationException) null);
        }
        if (scope == null) {
            scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        }
        UsableGiftsCollector collector = new UsableGiftsCollector(this);
        collecting = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> collector.collect(continuation));
    }

    /** Shows the category page at index. */
    public final void c(int index) {
        if (index < 0 || index >= h.size()) {
            return;
        }
        i = index;
        for (int t = 0; t < tabs.getChildCount(); t++) {
            TextView tab = (TextView) tabs.getChildAt(t);
            tab.setSelected(t == index);
            tab.setTextColor(t == index ? Color.WHITE : Color.GRAY);
        }
        GiftPanelAdapter adapter = new GiftPanelAdapter(getContext(), h, pageCallbacks);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(page, 0);
        adapter.onBindViewHolder(holder, index);
        page.removeAllViews();
        page.addView(holder.itemView);
    }

    /** Takes the store's categories: rebuilds the tabs and shows the same page index, or the first. */
    public static void a(GiftListView view, List<GiftCategory> categories) {
        view.h.clear();
        view.h.addAll(categories);
        view.tabs.removeAllViews();
        for (int t = 0; t < categories.size(); t++) {
            TextView tab = new TextView(view.getContext());
            tab.setText(categories.get(t).getName());
            int pad = (int) (12 * view.getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            int index = t;
            tab.setOnClickListener(v -> view.c(index));
            view.tabs.addView(tab);
        }
        view.page.removeAllViews();
        view.c(view.i < categories.size() ? view.i : 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
            scope = null;
            collecting = null;
        }
    }
}
