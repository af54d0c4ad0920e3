/*
 * Wraps a FrameLayout as a RecyclerView holder and keeps it reachable as container, so binding can
 * swap its children.
 */
package app.gift.panel;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class GiftCategoryHolder extends RecyclerView.ViewHolder {
    public final FrameLayout container;

    public GiftCategoryHolder(FrameLayout frameLayout) {
        super(frameLayout);
        this.container = frameLayout;
    }
}
