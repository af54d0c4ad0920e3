/*
 * A seat action that flips the lock on one seat through the controller's seat store, using the
 * seat's index and a flag captured at construction.
 */
package app.beltavex;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import app.callbacks.DispatchingCompletionHandler;

import app.util.AnalyticsHolder;

public final class LockSeatAction implements SeatAction {
    public final boolean lock;
    public final SeatController this$0;
    public final TUIRoomDefine.SeatInfo seatInfo;

    public LockSeatAction(boolean lock, SeatController liveInRoomSeatListView, TUIRoomDefine.SeatInfo seatInfo) {
        this.lock = lock;
        this.this$0 = liveInRoomSeatListView;
        this.seatInfo = seatInfo;
    }

    // 已锁定则解锁，否则锁定该座位
    @Override
    public final void onClick() {
        // NO_OP is kind 0 of SeatCompletionSetter, which sets REPORT_ERROR as the failure handler,
        // so a failed lock or unlock only has its error code reported.
        DispatchingCompletionHandler handlerCallback = AnalyticsHolder.buildCompletionHandler(SeatCompletionSetter.NO_OP);
        TUIRoomDefine.SeatInfo seatInfo = this.seatInfo;
        if (this.lock) {
            this.this$0.selsaRaStore.unlockSeat(seatInfo.index, handlerCallback);
        } else {
            this.this$0.selsaRaStore.lockSeat(seatInfo.index, handlerCallback);
        }
    }
}
