/*
 * Holds a RecyclerView item view together with the OrderListPanel passed in, exposed through the
 * final panel field.
 */
package app.inbox;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterViewHolder extends RecyclerView.ViewHolder {
	public final OrderListPanel panel;

	public AdapterViewHolder(OrderListPanel orderListPanel, View view) {
		super(view);
		this.panel = orderListPanel;
	}
}
