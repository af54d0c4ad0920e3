/*
 * Turns clicks into order list actions, with each constructor fixing a caseId: 0 for a plain row
 * click, 1 for a row that should open its order detail, and 10 to 12 for the panel's mode and
 * reload buttons.
 */
package app.inbox;

import android.content.Context;
import android.view.View;

import navigation.OrderNavigation;
import kotlin.jvm.internal.Intrinsics;
import com.brinobex.voice.core.network.OrderRow;
import com.brinobex.voice.ui.order.OrderDetailActivity;

import kotlin.Unit;

public final class OrderClickListener implements View.OnClickListener {
	public final int caseId;
	public final OrderListPanel adapter;
	public final FeedRow item;

	public OrderClickListener(OrderListPanel orderListPanel, FeedRow feedRow) {
		this.caseId = 0;
		this.adapter = orderListPanel;
		this.item = feedRow;
	}

	/** The order page's own buttons: tab 0 the assigned orders, 1 the orders to grab, 2 the empty text's reload. */
	public OrderClickListener(OrderListPanel orderListPanel, int tab) {
		// tab must be 0, 1 or 2 so that caseId lands on 10, 11 or 12; item stays null for these.
		this.caseId = 10 + tab;
		this.adapter = orderListPanel;
		this.item = null;
	}

	public OrderClickListener(FeedRow feedRow, OrderListPanel orderListPanel) {
		this.caseId = 1;
		this.item = feedRow;
		this.adapter = orderListPanel;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		// Stays null unless the detail page was opened, and that decides whether the fallback
		// below runs.
		Unit unit = null;
		OrderListPanel orderListPanel = this.adapter;
		FeedRow feedRow = this.item;
		switch (this.caseId) {
			case 10:
				orderListPanel.setGrabMode(false);
				return;
			case 11:
				orderListPanel.setGrabMode(true);
				return;
			case 12:
				orderListPanel.load(false);
				return;
			case 0:
				Intrinsics.checkNotNullParameter(orderListPanel, "this$0");
				Intrinsics.checkNotNullParameter(feedRow, "$row");
				OrderListPanel.handleItemClick(feedRow, orderListPanel);
				return;
			// Case 1: a row with an order opens its detail by order number, and a row without one
			// is handled like a plain click.
			default:
				Intrinsics.checkNotNullParameter(orderListPanel, "this$0");
				OrderRow orderRow = feedRow.order;
				if (orderRow != null) {
					int requestCode = OrderDetailActivity.requestCode;
					Context context = orderListPanel.root.getContext();
					Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
					OrderNavigation.openDetail(context, orderRow.getOrderNo());
					unit = Unit.INSTANCE;
				}
				if (unit == null) {
					OrderListPanel.handleItemClick(feedRow, orderListPanel);
					return;
				}
				return;
		}
	}
}
