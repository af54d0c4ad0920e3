/*
 * When invoked, writes an info line tagged SeatTake made of a fixed text and the bound seat
 * number.
 */
package app.room;

import com.brinobex.voice.core.common.VoiceLog;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SeatTakeLogAction extends Lambda implements Function0 {
    public final int _seat;

    public SeatTakeLogAction(int seat) {
        super(0);
        this._seat = seat;
    }

    @Override
    public final Object invoke() {
        VoiceLog.INSTANCE.i("\u817e\u8baf\u7533\u8bf7\u5df2\u53d1\u51fa seat=" + this._seat, "SeatTake");
        return Unit.INSTANCE;
    }
}
