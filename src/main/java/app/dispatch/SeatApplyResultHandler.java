package app.dispatch;

import android.util.Log;

import app.room.SeatActionLambda;
import app.tornerix.LambdaHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the completion of a seat application sent to the room engine: a success is logged with the
 * seat, a failure shows the engine's message as a toast.
 */
public final class SeatApplyResultHandler extends Lambda implements Function1 {
    public final int seatIndex;
    public final int kind;

    public SeatApplyResultHandler(int seatIndex, int kind) {
        super(1);
        this.seatIndex = seatIndex;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object holder) {
        LambdaHolder callbacks = (LambdaHolder) holder;
        callbacks.action = new Applied(seatIndex);
        callbacks.handler = SeatActionLambda.SHOW_TOAST;
        return Unit.INSTANCE;
    }

    /** The success step: the application reached the engine. */
    public static final class Applied extends Lambda implements Function0 {
        public final int seatIndex;

        public Applied(int seatIndex) {
            super(0);
            this.seatIndex = seatIndex;
        }

        @Override
        public Object invoke() {
            Log.i("SeatTake", "applyForSeat sent seat=" + seatIndex);
            return Unit.INSTANCE;
        }
    }
}
