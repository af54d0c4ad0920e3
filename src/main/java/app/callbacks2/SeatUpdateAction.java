/*
 * A Function0 that runs one AuctionUi update chosen by kind and returns Unit. Kinds 0 to 4 each
 * call one method or a short fixed group of methods, and any other kind runs the full seat
 * sequence in the default branch.
 */
package app.callbacks2;

import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

public final class SeatUpdateAction extends Lambda implements Function0 {
    public final AuctionUi owner;
    public final int kind;

    public SeatUpdateAction(AuctionUi auctionUi, int i) {
        super(0);
        this.kind = i;
        this.owner = auctionUi;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AuctionUi businessActivity = this.owner;
        switch (kind) {
            case 0:
                businessActivity.refreshSeatView();
                return unit;
            case 1:
                businessActivity.hideSeatEmoji();
                return unit;
            case 2:
                businessActivity.clearSeatState();
                return unit;
            // Hint first, then heart state, then release, in that order.
            case 3:
                businessActivity.updateSeatHint();
                businessActivity.updateHeartState();
                businessActivity.releaseSeat();
                return unit;
            case 4:
                businessActivity.updateSeatHint();
                return unit;
            default:
                // With no seatInfo, selectSeat is skipped and isSeatEnabled below receives -1.
                SeatInfo seatInfo = businessActivity.seatInfo;
                if (seatInfo != null) {
                    businessActivity.selectSeat(seatInfo.getIndex());
                }
                Handler handler = CompanionState.mainHandler;
                SeatInfo seatInfo2 = businessActivity.seatInfo;
                if (CompanionState.isSeatEnabled(seatInfo2 != null ? seatInfo2.getIndex() : -1)) {
                    businessActivity.releaseSeat();
                }
                businessActivity.showPickHeart();
                businessActivity.updateSeatHint();
                // A user already on the seat enters it; otherwise a seat is requested only while
                // seatReady is false, so an existing request is not repeated.
                if (businessActivity.isSelfOnSeat()) {
                    businessActivity.enterSeat();
                } else if (!businessActivity.seatReady) {
                    businessActivity.requestSeat();
                }
                // 座位上没有用户时的处理。
                SeatInfo seatInfo3 = businessActivity.seatInfo;
                // An empty user ID, of length 0, on the current seat leads to kickUnknownUser
                // being called for that seat.
                if (seatInfo3 != null && seatInfo3.getUserInfo().getUserID().length() <= 0) {
                    businessActivity.kickUnknownUser(seatInfo3);
                }
                return unit;
        }
    }
}
