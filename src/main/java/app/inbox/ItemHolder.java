/*
 * RecyclerView holder that keeps its VisitorItemView in a typed field for binding.
 */
package app.inbox;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemHolder extends ViewHolder {
    public final VisitorItemView item;

    public ItemHolder(VisitorItemView visitorItemView) {
        super(visitorItemView);
        this.item = visitorItemView;
    }
}
