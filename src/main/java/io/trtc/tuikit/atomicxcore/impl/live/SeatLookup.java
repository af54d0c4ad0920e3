/*
 * Seat helpers: one searches a store's seat list by user ID, the other checks a SeatLayout's seat
 * regions against its canvas size.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class SeatLookup {
    public static final SeatInfo findSeatByUserId(SelsaRaStore selsaRaStore, String userId) {
        SeatInfo result;
        Intrinsics.checkNotNullParameter(selsaRaStore, "<this>");
        // A null or empty ID returns null without reading the seat list. Otherwise the first seat
        // whose user's ID matches is returned, or null if none does.
        if (userId == null || (userId.length() == 0)) {
            result = null;
        } else {
            result = null;
            for (Object item : (Iterable) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.seatList(selsaRaStore)) {
                if (Intrinsics.areEqual(((SeatInfo) item).getUserInfo().getUserID(), userId)) {
                    result = (SeatInfo) item;
                    break;
                }
            }
        }
        return result;
    }

    // True when there is at most one seat, or some seat's region has the layout's width and height.
    public static final boolean hasSeatWithSameRegion(SeatLayout seatLayout) {
        if (seatLayout.seatList.size() <= 1) {
            return true;
        }
        for (SeatInfo seatInfo : (List<SeatInfo>) seatLayout.seatList) {
            // Only width and height are compared, and exactly. For a 720 by 1280 canvas, a seat
            // region of 720 by 1280 at any position qualifies, while 720 by 1279 does not.
            if (seatInfo.getRegion().getW() == seatLayout.canvas.getW() && seatInfo.getRegion().getH() == seatLayout.canvas.getH()) {
                return true;
            }
        }
        return false;
    }
}
