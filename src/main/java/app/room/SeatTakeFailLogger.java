/*
 * Error callback for a seat take request. It writes the seat number, error code and message to
 * VoiceLog under the SeatTake tag. The code must be a Number and the message non-null.
 */
package app.room;

import com.brinobex.voice.core.common.VoiceLog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SeatTakeFailLogger extends Lambda implements Function2 {
    public final int _seat;

    public SeatTakeFailLogger(int seat) {
        super(2);
        this._seat = seat;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int code = ((Number) p1).intValue();
        String msg = (String) p2;
        Intrinsics.checkNotNullParameter(msg, "msg");
        VoiceLog.INSTANCE.i("\u817e\u8baf\u7533\u8bf7\u5931\u8d25 seat=" + this._seat + " code=" + code + " msg=" + msg, "SeatTake");
        return Unit.INSTANCE;
    }
}
