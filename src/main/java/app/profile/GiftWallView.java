/*
 * Builds one page of a gift wall: an inflated layout with a status text, a more text and a
 * three-column grid backed by a GiftAdapter that starts empty. The direction string is stored,
 * handed to the adapter as its status, and picks the accessibility description. Clicks on either
 * text run the retry callback. loadMore and retry start as shared do-nothing actions until callers
 * replace them through the setters.
 */
package app.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;

import app.sync.ScrollListener;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GiftWallView extends FrameLayout {
    public final GiftAdapter cards;
    public final String direction;
    public final RecyclerView grid;
    public final TextView moreView;
    /**
     * Placeholder callbacks that return Unit; the setters reject null, so these fields always hold
     * a callable function.
     */
    public Function0 loadMore = NoOpAction.DEFAULT;
    public final TextView stateView;
    public Function0 retry = NoOpAction.PRIMARY;

    public GiftWallView(Context context, String str) {
        super(context);
        Intrinsics.checkNotNullParameter(str, "direction");
        this.direction = str;
        GiftAdapter adapter = new GiftAdapter();
        adapter.gifts = EmptyList.INSTANCE;
        adapter.status = str;
        this.cards = adapter;
        LayoutInflater.from(context).inflate(R.layout.gift_wall_page, this, true);
        // Any direction other than "received" gets the sent-gifts description.
        setContentDescription(str.equals("received") ? "收到的礼物列表" : "送出的礼物列表");
        View findViewById = findViewById(R.id.gift_wall_state);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.stateView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.gift_wall_more);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.moreView = (TextView) findViewById2;
        // The listeners keep this view and read retry on each click, so replacing retry later
        // still takes effect.
        this.stateView.setOnClickListener(new GiftWallRetryListener(this, 0));
        this.moreView.setOnClickListener(new GiftWallRetryListener(this, 1));
        View findViewById3 = findViewById(R.id.gift_wall_grid);
        RecyclerView recyclerView = (RecyclerView) findViewById3;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        // With no item animator, list changes apply without animation.
        recyclerView.setItemAnimator(null);
        // The kind 0 decoration spaces the cells using this view's spacingPx.
        recyclerView.addItemDecoration(new ItemDecorations(this, 0));
        recyclerView.addOnScrollListener(new ScrollListener(7, this));
        Intrinsics.checkNotNullExpressionValue(findViewById3, "apply(...)");
        this.grid = (RecyclerView) findViewById3;
    }

    /**
     * Rounds 4dp to the nearest pixel: density 2.625 gives 10.5, which rounds up to 11, and
     * density 2 gives exactly 8.
     */
    public static final int spacingPx(GiftWallView wallView) {
        return (int) ((wallView.getResources().getDisplayMetrics().density * ((float) 4)) + 0.5f);
    }

    public final GiftAdapter getCards() {
        return this.cards;
    }

    public final RecyclerView getGrid() {
        return this.grid;
    }

    public final Function0 getLoadMore() {
        return this.loadMore;
    }

    public final Function0 getRetry() {
        return this.retry;
    }

    public final void setLoadMore(Function0 zeroArgFunction) {
        Intrinsics.checkNotNullParameter(zeroArgFunction, "<set-?>");
        this.loadMore = zeroArgFunction;
    }

    public final void setRetry(Function0 zeroArgFunction) {
        Intrinsics.checkNotNullParameter(zeroArgFunction, "<set-?>");
        this.retry = zeroArgFunction;
    }
}
