/*
 * Tells RecyclerView's DiffUtil how to match and compare list entries, in one of two modes fixed
 * at construction. Item identity comes from a key field and content equality from the objects' own
 * equals, so a row whose key is unchanged but whose data changed is rebound rather than removed
 * and re-added.
 */
package app.order;

import androidx.recyclerview.widget.DiffUtil;

import com.brinobex.voice.core.network.OrderRow;

import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import kotlin.jvm.internal.Intrinsics;

/* Type 0 compares order rows, any other type compares seat users. */
public final class OrderDiffCallback extends DiffUtil.ItemCallback {
    public final int type;

    public OrderDiffCallback(int type) {
        this.type = type;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.type) {
            case 0:
                OrderRow oldRow = (OrderRow) oldItem;
                OrderRow newRow = (OrderRow) newItem;
                // Intrinsics.areEqual is null-safe, so two rows that both lack an order number
                // count as the same item; entries of the wrong class fail the cast.
                return Intrinsics.areEqual(oldRow.getOrderNo(), newRow.getOrderNo());
            default:
                SeatUserInfo oldInfo = (SeatUserInfo) oldItem;
                SeatUserInfo newInfo = (SeatUserInfo) newItem;
                return Intrinsics.areEqual(oldInfo.getUserID(), newInfo.getUserID());
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.type) {
            case 0:
                OrderRow oldRow = (OrderRow) oldItem;
                OrderRow newRow = (OrderRow) newItem;
                return oldRow.equals(newRow);
            default:
                SeatUserInfo oldInfo = (SeatUserInfo) oldItem;
                SeatUserInfo newInfo = (SeatUserInfo) newItem;
                return oldInfo.equals(newInfo);
        }
    }
}
