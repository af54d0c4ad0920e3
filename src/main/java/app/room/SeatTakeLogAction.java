package app.room;

import com.brinobex.voice.core.common.VoiceLog;

public final class SeatTakeLogAction extends Na.o_2 implements Ma.a_2 {
    public final int _seat;

    public SeatTakeLogAction(int seat) {
        super(0);
        this._seat = seat;
    }

    @Override
    public final Object invoke() {
        // Logs the fixed text with the seat number appended, under the SeatTake tag.
        VoiceLog.INSTANCE.i("\u817e\u8baf\u7533\u8bf7\u5df2\u53d1\u51fa seat=" + this._seat, "SeatTake");
        return za.o_2.a;
    }
}
