package app.seatlayout;

import android.view.View;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

/** Makes the view of one seat of a room's seat layout. */
public interface SeatViewFactory {
    View createSeatView(SeatInfo seatInfo);
}
