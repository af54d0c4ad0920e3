/*
 * Layout listener with two unrelated uses chosen by the action code, casting target and container
 * differently in each. Code 0 posts a PK panel relayout when a seat stage's height changes while
 * PK is on and the panel shows; any other code caps the height of a LinearLayout inside a
 * RoomManageSheet.
 */
package app.lantaren.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.callanex.uikit.livekit.lantaren.view.RoomSeatStage;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import app.callbacks2.ReadyState;
import roomglobal.PkState;
import app.lantaren.ui2.RoomManageSheet;
import kotlin.jvm.internal.Intrinsics;

public final class SeatLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int action;
    public final ViewGroup container;
    public final Object target;

    public SeatLayoutChangeListener(Object obj, ViewGroup viewGroup, int i) {
        this.action = i;
        this.target = obj;
        this.container = viewGroup;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.action) {
            case 0:
                RoomSeatStage roomSeatStage = (RoomSeatStage) this.target;
                LantaRenRootView lantaRenRootView = (LantaRenRootView) this.container;
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                // the stage height changed while the PK panel shows under the seats: post its relayout
                if (PkState.inPk && !PkState.panelHidden && (bottom - top) != (oldBottom - oldTop)) {
                    // Posting defers the relayout until after the current layout pass instead of
                    // changing layout inside this callback.
                    roomSeatStage.post(new RoomRefreshRunnable(lantaRenRootView, 0));
                    return;
                }
                return;
            default:
                RoomManageSheet roomManageSheet = (RoomManageSheet) this.target;
                LinearLayout view2 = (LinearLayout) this.container;
                Intrinsics.checkNotNullParameter(roomManageSheet, "this$0");
                View view3 = roomManageSheet.root;
                // Available height is the changed view's height minus the sheet root's top and
                // bottom padding, capped at roomManageSheet.dp(354); e.g. a 600-pixel view with 40
                // padding each side gives 520 unless the cap is lower.
                int min = Math.min(roomManageSheet.dp(354), (bottom - top) - view3.getPaddingTop() - view3.getPaddingBottom());
                // A non-positive result is ignored, and the equality check keeps setLayoutParams
                // from requesting another layout every time this listener fires.
                if (min > 0 && view2.getLayoutParams().height != min) {
                    ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                    layoutParams.height = min;
                    view2.setLayoutParams(layoutParams);
                    return;
                }
                return;
        }
    }
}
