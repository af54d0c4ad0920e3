/*
 * Shows one category's gifts in a RecyclerView and gives every distinct gift ID its own view type,
 * so each holder is created for a specific gift. getItemViewType records each new ID together with
 * its gift. onCreateViewHolder reads that record back to run the preview callback and choose the
 * cell class. onBindViewHolder fills the cell and marks it selected when its position equals
 * selectedPosition. Cells report back through their callback field, and notifyGiftSelected turns a
 * gift into its list index and forwards both to the dispatcher behind selectionListener.
 */
package app.gift.panel;


import com.callanex.uikit.livekit.R;
import app.callbacks.DynamicHolder;

import app.core.DelegateHolder;

import app.core2.TaggedDispatcher;

import app.gift.GiftCellConfiguration;
import app.gift.GiftItemViewHolder;
import app.gift.EffectGiftViewHolder;
import app.gift.GiftViewHolder;

import app.live.gift.GiftListViewCallback;

import app.ui.dispatch.DispatchLambda;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import io.trtc.tuikit.atomicxcore.api.gift.Gift;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class GiftListAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself, not a copy; positions used in binding and in notifyGiftSelected
     * index into it.
     */
    public final ArrayList gifts;
    /**
     * Called with the parent and the gift when a holder is first created for a gift's view type;
     * may be null.
     */
    public GiftListViewCallback previewHandler;
    public DispatchLambda clickHandler;
    /**
     * Maps gift ID to view type; a type is handed out once per ID and never removed, so a gift
     * seen again reuses its type.
     */
    public final LinkedHashMap viewTypeByGiftId;
    /**
     * Maps each view type back to the first gift registered under it; read when RecyclerView asks
     * for a new holder of that type.
     */
    public final LinkedHashMap giftByViewType;
    /**
     * Next free view type, starting at 0 and growing by one for each new gift ID.
     */
    public int nextViewType;
    /**
     * One configuration object shared by every cell this adapter creates, so mutating it affects
     * all of them.
     */
    public final GiftCellConfiguration cellStyle;
    /**
     * Set to -1 in the constructor; -1 matches no position, so no cell starts selected.
     */
    public int selectedPosition;
    /**
     * Optional; when null, notifyGiftSelected still finds the index but reports nothing.
     */
    public DelegateHolder selectionListener;

    public GiftListAdapter(Context context, ArrayList gifts) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.gifts = gifts;
        this.selectedPosition = -1;
        this.cellStyle = new GiftCellConfiguration();
        this.viewTypeByGiftId = new LinkedHashMap();
        this.giftByViewType = new LinkedHashMap();
    }

    public final void notifyGiftSelected(GiftViewHolder giftViewHolder, Gift gift) {
        Intrinsics.checkNotNullParameter(giftViewHolder, "cell");
        Intrinsics.checkNotNullParameter(gift, "gift");
        // Matches by gift ID rather than by reference and stops at the first match; with IDs [a,
        // b, c] and gift b, the loop stops at i = 1 and onGiftSent(1, gift) is called.
        Iterator it = this.gifts.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                // Reaching the end without a match yields -1, which skips the notification below.
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(((Gift) it.next()).getGiftID(), gift.getGiftID())) {
                break;
            }
            i++;
        }
        if (i != -1) {
            DelegateHolder delegateHolder = this.selectionListener;
            if (delegateHolder != null) {
                // The listener's target must be a DynamicHolder; its primary field holds the
                // dispatcher, which may be null.
                TaggedDispatcher taggedDispatcher = (TaggedDispatcher) ((DynamicHolder) delegateHolder.target).primary;
                if (taggedDispatcher != null) {
                    taggedDispatcher.onGiftSent(i, gift);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.gifts.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Types are assigned lazily as RecyclerView queries positions: for gift IDs [x, y, x] the
        // calls return 0, 1 and then 0 again, leaving nextViewType at 2.
        Gift gift = (Gift) this.gifts.get(i);
        LinkedHashMap linkedHashMap = this.viewTypeByGiftId;
        Object obj = linkedHashMap.get(gift.getGiftID());
        if (obj == null) {
            int i2 = this.nextViewType;
            this.nextViewType = i2 + 1;
            obj = Integer.valueOf(i2);
            // gift 保存下 type
            this.giftByViewType.put(obj, gift);
            // K 是 gift id, V 是递增 viewType
            linkedHashMap.put(gift.getGiftID(), obj);
        }
        return ((Number) obj).intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The holder was created for this gift ID's view type, so its cell class was chosen from
        // the first gift registered under that ID.
        Gift gift = (Gift) this.gifts.get(i);
        if (viewHolder instanceof GiftCellHolder) {
            GiftViewHolder giftViewHolder = ((GiftCellHolder) viewHolder).cell;
            // The gift is stored on the cell even when it is null; bindGift runs only for a
            // non-null gift.
            giftViewHolder.gift = gift;
            if (gift != null) {
                giftViewHolder.bindGift(gift);
            }
            // Selection is recomputed on every bind, so a rebind after selectedPosition changes
            // refreshes the highlight.
            giftViewHolder.setSelected(this.selectedPosition == i);
            // The listener holds this bind's position together with the cell and the gift, and is
            // replaced on each rebind.
            giftViewHolder.itemView.setOnClickListener(new GiftClickListener(this, i, giftViewHolder, gift));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // A type with no registered gift falls through to the default EffectGiftViewHolder below.
        Gift gift = (Gift) this.giftByViewType.get(i);
        GiftViewHolder giftViewHolder = null;
        if (gift != null) {
            // The preview callback runs once per new holder of this type, before the cell is
            // inflated, not on every bind.
            GiftListViewCallback giftListViewCallback = this.previewHandler;
            if (giftListViewCallback != null) {
                giftListViewCallback.invoke(viewGroup, gift);
            }
            // An empty resource URL selects GiftItemViewHolder, otherwise EffectGiftViewHolder.
            // Both use the same layout.
            if (gift.getResourceURL().length() == 0) {
                int i2 = GiftItemViewHolder.INITIAL_COUNT;
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_layout_panel_recycle_item, viewGroup, false);
                Intrinsics.checkNotNull(inflate);
                giftViewHolder = new GiftItemViewHolder(inflate);
            } else {
                int i3 = EffectGiftViewHolder.VIEW_TYPE;
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_layout_panel_recycle_item, viewGroup, false);
                Intrinsics.checkNotNull(inflate2);
                giftViewHolder = new EffectGiftViewHolder(inflate2);
            }
        }
        if (giftViewHolder != null) {
            // The cell reports back to this adapter through callback and receives the shared
            // cellStyle.
            giftViewHolder.callback = this;
            GiftCellConfiguration giftCellConfiguration = this.cellStyle;
            Intrinsics.checkNotNullParameter(giftCellConfiguration, "value");
            giftViewHolder.config = giftCellConfiguration;
            return new GiftCellHolder(giftViewHolder);
        }
        int i4 = EffectGiftViewHolder.VIEW_TYPE;
        View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_layout_panel_recycle_item, viewGroup, false);
        Intrinsics.checkNotNull(inflate3);
        GiftViewHolder effectGiftViewHolder = new EffectGiftViewHolder(inflate3);
        effectGiftViewHolder.callback = this;
        GiftCellConfiguration giftCellConfiguration2 = this.cellStyle;
        Intrinsics.checkNotNullParameter(giftCellConfiguration2, "value");
        effectGiftViewHolder.config = giftCellConfiguration2;
        return new GiftCellHolder(effectGiftViewHolder);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        if (holder instanceof GiftCellHolder) {
            GiftCellHolder giftCellHolder = (GiftCellHolder) holder;
            GiftViewHolder cell = giftCellHolder.cell;
            // A cell can be reattached without a fresh bind, so plain gift cells re-read the
            // selection here from the holder's current adapter position; effect cells keep the
            // state from their last bind.
            if ((cell instanceof GiftItemViewHolder)) {
                cell.setSelected(this.selectedPosition == giftCellHolder.getBindingAdapterPosition());
            }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
        if (holder instanceof GiftCellHolder) {
            GiftViewHolder cell = ((GiftCellHolder) holder).cell;
            // Recycled plain gift cells drop their combo state before they are reused; effect
            // cells are left unchanged.
            if ((cell instanceof GiftItemViewHolder)) {
                ((GiftItemViewHolder) cell).resetCombo();
            }
        }
    }
}
