package app.beltavex;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.util5.StringUtils2;

public final class SeatFilter extends Lambda implements Function1 {
    public final boolean $enableSeat0;

    public SeatFilter(boolean enableSeat0) {
        super(1);
        this.$enableSeat0 = enableSeat0;
    }

    // 筛选 1~8 号座位（允许时含 0 号）中空闲、未锁定且未屏蔽的座位
    @Override
    public final Object invoke(Object obj) {
        Seat seat = (Seat) obj;
        Intrinsics.checkNotNullParameter(seat, "it");
        int index = seat.index;
        boolean result = true;
        // Seats 1 to 8 always pass the index test, and seat 0 passes only when enableSeat0 is set.
        // Index 9, or 0 with the flag off, gives false.
        if ((1 <= index && index < 9) || (index == 0 && this.$enableSeat0)) {
            // The result is true only when userId fails isValid and the seat is neither locked
            // nor blocked.
            if (!StringUtils2.isValid(seat.userId) && !seat.locked) {
                if (seat.blocked) {
                    result = false;
                }
                return Boolean.valueOf(result);
            }
        }
        return false;
    }
}
