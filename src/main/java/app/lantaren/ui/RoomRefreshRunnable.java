/*
 * Deferred root-view update whose action code is fixed at construction; SeatLayoutChangeListener
 * posts action 0 here when the seat stage height changes during PK.
 */
package app.lantaren.ui;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import app.tornerix.LantaRenSeatController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable whose action picks the call on the root view: 0 calls updatePkPanelLayout(), 1 and 2 both call updateRoomModeViews(), and
 * any other value reapplies the local block sound for the live ID.
 */
public final class RoomRefreshRunnable implements Runnable {
    public final int action;
    public final LantaRenRootView rootView;

    public RoomRefreshRunnable(LantaRenRootView lantaRenRootView, int i) {
        this.action = i;
        this.rootView = lantaRenRootView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LantaRenRootView lantaRenRootView = this.rootView;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                lantaRenRootView.updatePkPanelLayout();
                return;
            // Codes 1 and 2 behave identically.
            case 1:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                lantaRenRootView.updateRoomModeViews();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                lantaRenRootView.updateRoomModeViews();
                return;
            default:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                // The attached check means a runnable that runs after the root view has left its
                // window does not touch block sound.
                boolean isAttachedToWindow = lantaRenRootView.isAttachedToWindow();
                if (isAttachedToWindow) {
                    LantaRenSeatController.applyLocalBlockSound(lantaRenRootView.getLiveID());
                    return;
                }
                return;
        }
    }
}
