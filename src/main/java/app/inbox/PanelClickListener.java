/*
 * Maps a caseId to one of three panel actions on click: 0 calls setGrabMode(false), 1 calls
 * setGrabMode(true), and any other value reloads with load(false). These are the same actions as
 * OrderClickListener's tab cases.
 */
package app.inbox;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PanelClickListener implements View.OnClickListener {
	public final int caseId;
	public final OrderListPanel panel;

	public PanelClickListener(OrderListPanel orderListPanel, int caseId) {
		this.caseId = caseId;
		this.panel = orderListPanel;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (this.caseId) {
			case 0:
				OrderListPanel orderListPanel = this.panel;
				Intrinsics.checkNotNullParameter(orderListPanel, "this$0");
				orderListPanel.setGrabMode(false);
				return;
			case 1:
				OrderListPanel grabPanel = this.panel;
				Intrinsics.checkNotNullParameter(grabPanel, "this$0");
				grabPanel.setGrabMode(true);
				return;
			// Covers every value other than 0 and 1.
			default:
				OrderListPanel loadPanel = this.panel;
				Intrinsics.checkNotNullParameter(loadPanel, "this$0");
				loadPanel.load(false);
				return;
		}
	}
}
