/*
 * No-argument callback that drives a RoomExitController according to index. 0 completes the exit;
 * 1 and 2 complete it and, only when exit was allowed just before, also send the live-kit minimize
 * or close event; any other value starts a new load through exitRoom.
 */
package app.lantaren.ui2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RoomExitInvoker extends Lambda implements Function0 {
    public final RoomExitController exitState;
    /**
     * 0 finishes, 1 finishes then minimizes, 2 finishes then closes, and every other value calls
     * exitRoom.
     */
    public final int index;

    public RoomExitInvoker(RoomExitController exitState, int index) {
        super(0);
        this.index = index;
        this.exitState = exitState;
    }

    @Override // Function0
    public final Object invoke() {
        RoomExitController roomExitController;
        switch (index) {
            case 0:
                this.exitState.finishExit();
                return Unit.INSTANCE;
            case 1:
                RoomExitController roomExitController2 = this.exitState;
                RoomLiveKitAction minimizeAction2 = RoomLiveKitAction.minimizeAction;
                // The check is read before finishExit, because finishExit sets exited and would
                // make isExitAllowed false afterwards.
                if (!roomExitController2.isExitAllowed()) {
                    roomExitController2.finishExit();
                } else {
                    // The exit completes first on both branches; only the allowed branch then
                    // sends the event.
                    roomExitController2.finishExit();
                    minimizeAction2.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                roomExitController = this.exitState;
                RoomLiveKitAction closeAction2 = RoomLiveKitAction.closeAction;
                if (!roomExitController.isExitAllowed()) {
                    roomExitController.finishExit();
                } else {
                    roomExitController.finishExit();
                    closeAction2.invoke();
                }
                return Unit.INSTANCE;
            default:
                roomExitController = this.exitState;
                roomExitController.exitRoom();
                return Unit.INSTANCE;
        }
    }
}
