/*
 * Seat-click action that shows the controller's LiveRoomController for the clicked seat. The
 * LiveRoomController is created on the first click and kept on the controller, so later clicks
 * reuse it and only replace its seatIndex.
 */
package app.beltavex;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public final class ShowSeatSheetAction implements SeatAction {
    public final SeatController presenter;
    public final TUIRoomDefine.SeatInfo seat;

    public ShowSeatSheetAction(SeatController presenter, TUIRoomDefine.SeatInfo seat) {
        this.presenter = presenter;
        this.seat = seat;
    }

    @Override
    public final void onClick() {
        int index = seat.index;
        SeatController presenter = this.presenter;
        if (presenter.callback == null) {
            // Created with the controller's context and stored on the controller, so it lives on
            // after this action.
            presenter.callback = new LiveRoomController(presenter.context);
        }
        LiveRoomController callback = presenter.callback;
        if (callback != null) {
            callback.seatIndex = index;
        }
        if (callback != null) {
            callback.show();
        }
    }
}
