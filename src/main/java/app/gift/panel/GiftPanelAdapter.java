/*
 * Drives three different lists, chosen by constructor: kind 0 pages through gift categories and
 * builds a grid of gifts for each page, while kinds 1 and 2 show pickable cover images from URL
 * strings. Each constructor fixes kind, the item list, the owner and the meaning of
 * spanCountOrSelection. Every adapter method switches on kind, so holders and items must match the
 * kind that built the adapter. In kind 0 each bind inflates a fresh page and a new GiftListAdapter
 * wired to the owner's handlers; in the cover kinds the selected index decides which overlay is
 * visible.
 */
package app.gift.panel;


import com.callanex.uikit.livekit.R;
import app.callbacks.DynamicHolder;

import app.core.DelegateHolder;

import app.live.gift.GiftListViewCallback;

import app.liveroom.CallbackAdapter;

import app.dispatch5.MultiTypeCallback;

import app.live.overlay.EffectListener;

import app.ui.dispatch.DispatchLambda;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import gallery.ImageItemViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader;
import io.trtc.tuikit.atomicx.common.util.ScreenUtil;
import io.trtc.tuikit.atomicxcore.api.gift.GiftCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.text.StringsKt;

public final class GiftPanelAdapter extends RecyclerView.Adapter {

    /**
     * 0 for gift category pages; 1 and 2 for cover images, which differ in owner type, item layout
     * and holder class; set once by the chosen constructor.
     */
    public final int kind;

    public final Context context;

    /**
     * GiftCategory objects for kind 0 and URL strings for kinds 1 and 2; kept as passed, not
     * copied.
     */
    public final List items;

    // Span count of each category page in kind 0, selected position otherwise
    public int spanCountOrSelection;

    /**
     * The DynamicHolder category manager in kind 0; the cover kinds expose their owner through
     * getCallbacks.
     */
    public final Object owner;

    /** The cover pickers' (kinds 1 and 2) selected position, under the name the click listener reads. */
    public int getSelectedIndex() {
        return this.spanCountOrSelection;
    }

    /**
     * Only stores the index; the caller has to notify the adapter for the overlays to be redrawn.
     */
    public void setSelectedIndex(int index) {
        this.spanCountOrSelection = index;
    }

    /** The cover pickers' owner: a MultiTypeCallback (kind 1) or a CallbackAdapter (kind 2). */
    public Object getCallbacks() {
        return this.owner;
    }

    public GiftPanelAdapter(Context context, List items, DynamicHolder categoryViewManager) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(items, "categories");
        Intrinsics.checkNotNullParameter(categoryViewManager, "categoryViewManager");
        this.context = context;
        this.items = items;
        // Four gifts per grid row on each category page.
        this.spanCountOrSelection = 4;
        this.owner = categoryViewManager;
    }

    /**
     * Unlike the other two constructors, this one does no null checks on its arguments.
     */
    public GiftPanelAdapter(Context context, List items, int selectedPosition, CallbackAdapter owner) {
        this.kind = 2;
        this.context = context;
        this.items = items;
        // An index outside 0 to size-1, such as -1, leaves every overlay hidden.
        this.spanCountOrSelection = selectedPosition;
        this.owner = owner;
    }

    public GiftPanelAdapter(Context context, List items, int selectedPosition, MultiTypeCallback owner) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(items, "dataList");
        this.context = context;
        this.items = items;
        this.spanCountOrSelection = selectedPosition;
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        switch (this.kind) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                // Holders must come from onCreateViewHolder for the same kind; a holder of any
                // other class makes this cast throw ClassCastException.
                GiftCategoryHolder giftCategoryHolder = (GiftCategoryHolder) viewHolder;
                Intrinsics.checkNotNullParameter(giftCategoryHolder, "holder");
                GiftCategory category = (GiftCategory) this.items.get(i);
                DynamicHolder categoryViewManager = (DynamicHolder) this.owner;
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(category, "category");
                // Inflated without a parent, so the page root gets no layout params from the
                // container, and a fresh page is built on every bind.
                View inflate = LayoutInflater.from(context).inflate(R.layout.gift_layout_category_content, (ViewGroup) null);
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_gifts);
                recyclerView.setLayoutManager(new GridLayoutManager(context, this.spanCountOrSelection));
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                // Fixes the grid height at 228 dp, passed through dip2px to get pixels for the
                // current screen.
                layoutParams.height = ScreenUtil.dip2px(228.0f);
                recyclerView.setLayoutParams(layoutParams);
                // toMutableList copies the category's gifts, so the inner adapter's list is
                // separate from the category's own list.
                GiftListAdapter giftListAdapter = new GiftListAdapter(context, (ArrayList) CollectionsKt.toMutableList((Collection) category.getGiftList()));
                giftListAdapter.previewHandler = (GiftListViewCallback) categoryViewManager.previewHandler;
                giftListAdapter.clickHandler = (DispatchLambda) categoryViewManager.clickHandler;
                recyclerView.setAdapter(giftListAdapter);
                // Selection reports go through a DelegateHolder built from the category manager;
                // notifyGiftSelected reads its target as a DynamicHolder.
                giftListAdapter.selectionListener = new DelegateHolder(4, categoryViewManager);
                FrameLayout frameLayout = giftCategoryHolder.container;
                // The container is reused across binds, so old page content is removed first;
                // without this, pages would stack inside one FrameLayout.
                frameLayout.removeAllViews();
                frameLayout.addView(inflate);
                return;
            case 1:
                EffectListener effectListener = (EffectListener) viewHolder;
                Intrinsics.checkNotNullParameter(effectListener, "holder");
                String coverUrl = (String) this.items.get(i);
                // The cell loads a thumbnail: every case-sensitive ".png" in the URL becomes
                // "_thumb.png", so "covers/a.png" loads "covers/a_thumb.png", and a URL without
                // ".png" is loaded unchanged.
                String thumbUrl = StringsKt.replace(coverUrl, ".png", "_thumb.png", false);
                int placeholder = R.drawable.anchor_prepare_live_stream_default_cover;
                ImageFilterView coverView = effectListener.imageView;
                ImageLoader.load(this.context, coverView, thumbUrl, placeholder);
                // INVISIBLE rather than GONE keeps the overlay's layout space whether or not the
                // cell is selected.
                effectListener.selectedContainer.setVisibility(i == this.spanCountOrSelection ? View.VISIBLE : View.INVISIBLE);
                // The listener gets the full URL, not the thumbnail, along with the holder and the
                // position.
                coverView.setOnClickListener(new GiftClickListener(this, effectListener, i, coverUrl, 3));
                return;
            default:
                // Same steps as kind 1, with ImageItemViewHolder and a listener built with 4
                // instead of 3.
                ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(imageItemViewHolder, "holder");
                String str = (String) this.items.get(i);
                String thumbUrl2 = StringsKt.replace(str, ".png", "_thumb.png", false);
                int placeholder2 = R.drawable.anchor_prepare_live_stream_default_cover;
                ImageFilterView imageFilterView = imageItemViewHolder.imageView;
                ImageLoader.load(this.context, imageFilterView, thumbUrl2, placeholder2);
                imageItemViewHolder.selectedContainer.setVisibility(i == this.spanCountOrSelection ? View.VISIBLE : View.INVISIBLE);
                imageFilterView.setOnClickListener(new GiftClickListener(this, imageItemViewHolder, i, str, 4));
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Kind 0 pages are empty containers built in code and sized to fill the parent;
                // their content is added at bind time.
                FrameLayout frameLayout = new FrameLayout(this.context);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new GiftCategoryHolder(frameLayout);
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Inflated against the parent with attachToRoot false, so it takes the parent's
                // layout params while RecyclerView adds the view itself.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.livekit_recycle_item_preset_cover, viewGroup, false);
                Intrinsics.checkNotNull(inflate);
                return new EffectListener(inflate);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(com.callanex.uikit.livekit.R.layout.anchor_prepare_layout_pick_cover_image_item, viewGroup, false);
                Intrinsics.checkNotNull(inflate2);
                return new ImageItemViewHolder(inflate2);
        }
    }
}
