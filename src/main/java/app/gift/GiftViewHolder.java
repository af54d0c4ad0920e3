package app.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.gift.panel.GiftListAdapter;

import io.trtc.tuikit.atomicxcore.api.gift.Gift;

/**
 * Every holder starts with the default cell configuration. callback and gift stay null until
 * assigned.
 */
public abstract class GiftViewHolder extends ViewHolder {
    public GiftListAdapter callback;
    public GiftCellConfiguration config;
    public Gift gift;

    public GiftViewHolder(View view) {
        super(view);
        this.config = new GiftCellConfiguration();
    }

    public abstract void bindGift(Gift gift);
    public abstract void onRecycle();
    public abstract void setSelected(boolean selected);

    /** A tap on the cell that is already selected; a plain cell does nothing. */
    public void onReselected() {
    }
}
