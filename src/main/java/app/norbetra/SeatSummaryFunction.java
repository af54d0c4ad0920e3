/*
 * Shared stateless function that turns a seat into a short label holding its index and whether it
 * is occupied.
 */
package app.norbetra;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class SeatSummaryFunction extends Lambda implements Function1 {
    public static final SeatSummaryFunction INSTANCE = new SeatSummaryFunction(1);

    public SeatSummaryFunction(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        SeatInfo seatInfo = (SeatInfo) obj;
        Intrinsics.checkNotNullParameter(seatInfo, "it");
        // A seat counts as empty when its user ID is the empty string, for example index 3 with
        // user ID "" gives "3:空", and with any other ID "3:有人".
        return seatInfo.getIndex() + ":" + (seatInfo.getUserInfo().getUserID().length() == 0 ? "空" : "有人");
    }
}
