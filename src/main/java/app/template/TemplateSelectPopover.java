/*
 * Popover for choosing a live template. It inflates a selection layout with a back button and two
 * grids of two columns each: one lists four vertical templates, the other a single co-host
 * template. Both grids share the AnchorPrepareManager store through MultiTypeRecyclerAdapter. Each
 * grid also gets a TemplateListHolder that ties it back to this popover. The inflated view becomes
 * the popover content once both grids are wired.
 */
package app.template;


import com.callanex.uikit.livekit.R;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.feature.AnchorPrepareManager;
import app.talent.ClickDispatcher;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

import java.util.List;

import ui.home.MultiTypeRecyclerAdapter;

public final class TemplateSelectPopover extends AtomicPopover {
    public final LiveCoreView coreView;
    public final AnchorPrepareManager store;

    public TemplateSelectPopover(Context context, AnchorPrepareManager store, LiveCoreView coreView) {
        super(context, null, 2, null);
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(coreView, "coreView");
        this.store = store;
        this.coreView = coreView;
        // The popover's own background is transparent, so the inflated view's dialog background is
        // the one that shows.
        setTransparentBackground(true);
        View inflate = View.inflate(getContext(), R.layout.anchor_prepare_layout_select_template, null);
        inflate.setBackgroundResource(R.drawable.livekit_dialog_background);
        inflate.findViewById(R.id.iv_back).setOnClickListener(new ClickDispatcher(9, this));
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_template);
        getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        List listOf = CollectionsKt.listOf(new TemplatePickItem[]{TemplatePickItem.VERTICAL_DYNAMIC_GRID, TemplatePickItem.VERTICAL_DYNAMIC_FLOAT, TemplatePickItem.VERTICAL_STATIC_GRID, TemplatePickItem.VERTICAL_STATIC_FLOAT});
        recyclerView.setAdapter(new MultiTypeRecyclerAdapter(context2, store, listOf, new TemplateListHolder(this, recyclerView), (byte) 0));
        RecyclerView recyclerView2 = (RecyclerView) inflate.findViewById(R.id.rv_template_co_host);
        getContext();
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        List listOf2 = CollectionsKt.listOf(TemplatePickItem.VERTICAL_DYNAMIC_GRID_CO_HOST);
        // The co-host grid holds one item but keeps the two-column layout.
        recyclerView2.setAdapter(new MultiTypeRecyclerAdapter(context3, store, listOf2, new TemplateListHolder(this, recyclerView2)));
        setContent(inflate);
    }
}
