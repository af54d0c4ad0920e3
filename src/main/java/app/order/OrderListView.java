/*
 * A scrollable order list with an optional strip of status filter tabs, a pull-to-refresh wrapper
 * and an empty-state overlay, assembled inside a scaled column layout. The constructor creates the
 * RecyclerView and adapter once; rebuild recreates everything around them, re-parents the same
 * RecyclerView and reapplies the current state. Callers push state through setData, which rebinds
 * the adapter and refreshes the spinner and empty view, and they swap behaviour through four
 * replaceable callbacks. updateFilterStyles and updateEmptyState only restyle existing views, so
 * neither has any effect before rebuild: one loops over an empty filterViews list and the other
 * returns early.
 */
package app.order;

import app.inbox.RoutedClickListener;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinobex.voice.R;
import com.brinobex.voice.ui.common.NestedScrollableHost;

import app.talent.ScaledColumnLayout;
import app.guild.MultiTypeAdapter;
import app.task.CommonUtils;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

public final class OrderListView extends ScaledColumnLayout {
    public final boolean showFilters;
    public final boolean isCustomer;
    public final RecyclerView recyclerView;
    public final MultiTypeAdapter adapter;
    /**
     * Pairs of status key and tab TextView; each rebuild refills it, and updateFilterStyles reads
     * it.
     */
    public final ArrayList filterViews;
    /**
     * Starts true, so the spinner shows and the empty overlay stays hidden until the first
     * setData.
     */
    public boolean isRefreshing;
    /**
     * Key of the highlighted tab, compared with the first element of each filterViews pair; it
     * starts as all.
     */
    public String selectedStatus;
    public boolean hasMore;
    /**
     * setData replaces it wholesale; this class reads only whether it is empty.
     */
    public List items;
    /**
     * empty, hint and refresh stay null until rebuild creates them.
     */
    public LinearLayout empty;
    public TextView hint;
    /**
     * A non-null error replaces the hint text and hides the empty-state image.
     */
    public String error;
    public SwipeRefreshLayout refresh;
    public Function0 onMore;
    public Function1 onStatus;
    public Function1 onOrder;
    public Function0 onRefresh;

    public OrderListView(Context context, boolean showFilters, boolean isCustomer) {
        super(context, false);
        this.showFilters = showFilters;
        this.isCustomer = isCustomer;
        // Each callback starts as a stub object and is replaced through its setter.
        this.onRefresh = ConstantSupplier.ZERO_SUPPLIER;
        this.onMore = ConstantSupplier.ONE_SUPPLIER;
        this.onStatus = OrderCallbackStub.TEXT_CHECK;
        this.onOrder = OrderCallbackStub.ROW_CHECK;
        this.items = EmptyList.INSTANCE;
        this.selectedStatus = "all";
        this.isRefreshing = true;
        RecyclerView recyclerView = new RecyclerView(context, null);
        recyclerView.setTag("talent_order_list");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With clipToPadding off, the side and bottom padding set in rebuild becomes scrollable
        // space around the rows instead of a clipped strip.
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(new OrderScrollListener(recyclerView, this));
        this.recyclerView = recyclerView;
        this.adapter = new MultiTypeAdapter(2, this);
        this.filterViews = new ArrayList();
        // The RecyclerView and adapter survive every rebuild; only the views around them are
        // recreated.
        recyclerView.setAdapter(adapter);
    }


    @Override
    public final void rebuild() {
        // filterViews is cleared together with the column, so it never holds tabs that are no
        // longer on screen.
        getColumn().removeAllViews();
        this.filterViews.clear();
        Context context;
        if (this.showFilters) {
            context = getContext();
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setPadding(toPixels(20.0f), 0, toPixels(14.0f), 0);
            // Each tab pair is (status key, label). The key goes into the view tag, the click
            // listener and filterViews, and the label is the visible text.
            for (Pair filter : (List<Pair>) OrderUtils.statusTabs) {
                String aString = (String) filter.getFirst();
                String bString = (String) filter.getSecond();
                TextView text = ScaledColumnLayout.createText$default(this, bString, 14.0f, false, 0, 12);
                text.setTag("order_filter_" + aString);
                text.setGravity(Gravity.CENTER);
                text.setPadding(toPixels(12.0f), toPixels(5.0f), toPixels(12.0f), toPixels(5.0f));
                // The minimum height uses real screen density, not the layout's scale, so each tab
                // keeps a 48 dp touch target at any width.
                text.setMinimumHeight((int) (48.0f * text.getResources().getDisplayMetrics().density));
                text.setOnClickListener(new ActionClickListener(2, this, aString));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginEnd(toPixels(6.0f));
                linearLayout.addView(text, layoutParams);
                filterViews.add(new Pair(aString, text));
            }
            Context context2 = getContext();
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context2);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.addView(linearLayout);
            LinearLayout column = getColumn();
            Context hostContext = getContext();
            Intrinsics.checkNotNullExpressionValue(hostContext, "getContext(...)");
            NestedScrollableHost nestedScrollableHost = new NestedScrollableHost(hostContext, null);
            nestedScrollableHost.addView(horizontalScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ScaledColumnLayout.addWithDefaults(column, nestedScrollableHost, -1, -2, 8);
        }
        context = getContext();
        FrameLayout container = new FrameLayout(context);
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(getContext(), null);
        swipeRefreshLayout.setColorSchemeColors(-8039178);
        // The refresh listener and the child-scroll-up check are two separate OrderSwipeHandler
        // instances built on this view.
        OrderSwipeHandler swipeHandler = new OrderSwipeHandler(this);
        swipeRefreshLayout.setOnRefreshListener(swipeHandler);
        RecyclerView recyclerView = this.recyclerView;
        // A view that already has a parent cannot be added to another, so the RecyclerView is
        // first detached from the previous rebuild's refresh layout. On the first rebuild it has
        // no parent, and this step is skipped.
        ViewParent parent = recyclerView.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(recyclerView);
        }
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeHandler = new OrderSwipeHandler(this);
        swipeRefreshLayout.setOnChildScrollUpCallback(swipeHandler);
        refresh = swipeRefreshLayout;
        // The padding is 16 units on each side and 24 units at the bottom, scaled through
        // toPixels.
        recyclerView.setPadding(toPixels(16.0f), 0, toPixels(16.0f), toPixels(24.0f));
        SwipeRefreshLayout currentRefresh = refresh;
        if (currentRefresh != null) {
            container.addView(currentRefresh, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            context = getContext();
            LinearLayout emptyLayout = new LinearLayout(context);
            emptyLayout.setTag("order_empty");
            emptyLayout.setOrientation(LinearLayout.VERTICAL);
            emptyLayout.setGravity(Gravity.CENTER);
            // Because the overlay is not clickable, touches in its blank area reach the list
            // beneath it; only the hint text takes clicks.
            emptyLayout.setClickable(false);
            empty = emptyLayout;
            context = getContext();
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.message_empty);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setContentDescription(null);
            // The illustration is child 0 of the empty layout, and updateEmptyState relies on that
            // position when it hides the image for errors.
            emptyLayout.addView(imageView, new LinearLayout.LayoutParams(toPixels(347.0f), toPixels(232.0f)));
            TextView text = ScaledColumnLayout.createText$default(this, "暂无订单", 16.0f, false, -7107153, 4);
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(new RoutedClickListener(4, this));
            hint = text;
            LinearLayout currentEmpty = empty;
            if (currentEmpty != null) {
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = toPixels(6.0f);
                currentEmpty.addView(text, textParams);
                currentEmpty = empty;
                if (currentEmpty != null) {
                    // Gravity 17 is center, so the empty layout sits in the middle of the frame,
                    // raised by an 80-unit bottom margin, on top of the refresh layout added
                    // earlier.
                    FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17);
                    emptyParams.bottomMargin = toPixels(80.0f);
                    container.addView(currentEmpty, emptyParams);
                    // Height 0 with weight 1 makes the frame take all the column height left below
                    // the optional filter strip.
                    ScaledColumnLayout.addWeighted(getColumn(), container, -1, 0, 1.0f);
                    // The new views start unstyled, so the current selection and empty state are
                    // applied now rather than waiting for the next setData.
                    updateFilterStyles();
                    updateEmptyState();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("empty");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("empty");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
        }
    }

    /**
     * Restyles every recorded tab from selectedStatus, so call it after changing the selection.
     */
    public final void updateFilterStyles() {
        for (Pair filterView : (ArrayList<Pair>) this.filterViews) {
            String status = (String) filterView.getFirst();
            TextView textView = (TextView) filterView.getSecond();
            boolean selected = Intrinsics.areEqual(status, this.selectedStatus);
            textView.setSelected(selected);
            // Vertical inset keeps the pill background at the text height inside the 48dp touch target
            int inset = 0;
            // Above a 1.3 font scale the inset is 0, and the pill covers the whole tab height.
            if (getResources().getConfiguration().fontScale > 1.3f) {
                inset = 0;
            } else {
                // For example, with density 3, 48 dp is 144 px; if toPixels(30) gives 90 px, each
                // side is inset (144 - 90) / 2 = 27 px. The max with 0 keeps the inset from going
                // negative when 30 units exceed 48 dp.
                inset = Math.max(0, (((int) (48.0f * getResources().getDisplayMetrics().density)) - toPixels(30.0f)) / 2);
            }
            InsetDrawable insetDrawable = null;
            if (Intrinsics.areEqual(status, this.selectedStatus)) {
                GradientDrawable gradientDrawable = CommonUtils.createSolidBackground(-8039178);
                gradientDrawable.setCornerRadius((float) toPixels(20.0f));
                insetDrawable = new InsetDrawable(gradientDrawable, 0, inset, 0, inset);
            }
            // Unselected tabs get a null background.
            textView.setBackground(insetDrawable);
            // setBackground can replace the view's padding with the drawable's own padding, and an
            // InsetDrawable reports its insets as padding, so the fixed padding is set again
            // afterwards.
            textView.setPadding(toPixels(12.0f), toPixels(5.0f), toPixels(12.0f), toPixels(5.0f));
            textView.setTextColor(Intrinsics.areEqual(status, this.selectedStatus) ? -1 : -5593915);
        }
    }

    public final Function0 getOnMore() {
        return this.onMore;
    }

    public final Function1 getOnOrder() {
        return this.onOrder;
    }

    public final Function0 getOnRefresh() {
        return this.onRefresh;
    }

    public final Function1 getOnStatus() {
        return this.onStatus;
    }

    /**
     * Syncs the refresh spinner and the empty overlay with isRefreshing, items, hasMore and error.
     */
    public final void updateEmptyState() {
        SwipeRefreshLayout swipeRefreshLayout = this.refresh;
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(this.isRefreshing);
        LinearLayout emptyLayout = this.empty;
        if (emptyLayout != null) {
            // Visibility 0 is VISIBLE and 8 is GONE. The overlay shows only for an empty list that
            // is not refreshing and has hasMore set or an error. For example, an empty, idle list
            // with hasMore false and no error keeps it hidden.
            emptyLayout.setVisibility(this.items.isEmpty() && !this.isRefreshing && (this.hasMore || this.error != null) ? 0 : 8);
            TextView hintView = this.hint;
            if (hintView != null) {
                String hintText = this.error;
                // The hint shows the error text when there is one, otherwise the fixed no-orders
                // text.
                hintView.setText(hintText == null ? "暂无订单" : hintText);
                emptyLayout = this.empty;
                if (emptyLayout != null) {
                    int visibility = this.error == null ? 0 : 8;
                    // Child 0 is the illustration added in rebuild; it is hidden whenever an error
                    // is shown.
                    emptyLayout.getChildAt(0).setVisibility(visibility);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("empty");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("hint");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("empty");
        throw null;
    }

    /**
     * Replaces all list state at once. notifyDataSetChanged rebinds every visible row without
     * diffing, and then the spinner and overlay are updated; items must be non-null.
     */
    public final void setData(List items, boolean isRefreshing, String error, boolean hasMore) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.isRefreshing = isRefreshing;
        this.error = error;
        this.hasMore = hasMore;
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    public final void setOnMore(Function0 onMore) {
        Intrinsics.checkNotNullParameter(onMore, "<set-?>");
        this.onMore = onMore;
    }

    public final void setOnOrder(Function1 onOrder) {
        Intrinsics.checkNotNullParameter(onOrder, "<set-?>");
        this.onOrder = onOrder;
    }

    public final void setOnRefresh(Function0 onRefresh) {
        Intrinsics.checkNotNullParameter(onRefresh, "<set-?>");
        this.onRefresh = onRefresh;
    }

    public final void setOnStatus(Function1 onStatus) {
        Intrinsics.checkNotNullParameter(onStatus, "<set-?>");
        this.onStatus = onStatus;
    }
}
