/*
 * Adapts a GiftViewHolder cell into a RecyclerView holder that uses the cell's itemView as its
 * view.
 */
package app.gift.panel;

import app.gift.GiftViewHolder;

import androidx.recyclerview.widget.RecyclerView;

public final class GiftCellHolder extends RecyclerView.ViewHolder {
    public final GiftViewHolder cell;

    public GiftCellHolder(GiftViewHolder cell) {
        super(cell.itemView);
        this.cell = cell;
    }
}
