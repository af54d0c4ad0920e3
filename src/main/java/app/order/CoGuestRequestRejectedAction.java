package app.order;

import android.view.View;

import app.popover.DismissCallback;
import app.selsara.WhiteListPresenter;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;

/**
 * The lock row of the owner's empty-seat panel (kind 4, built by RoutedClickListener route 8): a
 * locked seat is unlocked, an open one locked, in the live's seat store; the popover then closes.
 */
public final class CoGuestRequestRejectedAction implements View.OnClickListener {
    public final int kind;
    public final SeatInfo seat;
    public final WhiteListPresenter panel;

    public CoGuestRequestRejectedAction(int kind, SeatInfo seat, WhiteListPresenter panel) {
        this.kind = kind;
        this.seat = seat;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SelsaRaStore store = panel.selsaRaStore;
        if (store != null) {
            if (seat.isLocked()) {
                store.unlockSeat(seat.getIndex(), null);
            } else {
                store.lockSeat(seat.getIndex(), null);
            }
        }
        DismissCallback callback = panel.actionCallback;
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
