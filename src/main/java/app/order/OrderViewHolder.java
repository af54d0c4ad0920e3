/*
 * A ViewHolder that adds no fields of its own; it only wraps the item view.
 */
package app.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * 订单列表的 ViewHolder。
 */
public final class OrderViewHolder extends ViewHolder {
  public OrderViewHolder(View itemView) {
    super(itemView);
  }
}
