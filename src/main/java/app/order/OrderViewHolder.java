package app.order;

import android.view.View;

import androidx.recyclerview.widget.E0_2;

/**
 * 订单列表的 ViewHolder。
 */
public final class OrderViewHolder extends E0_2 {
  /**
   * Only holds the item view; no child views are looked up here.
   */
  public OrderViewHolder(View itemView) {
    super(itemView);
  }
}
