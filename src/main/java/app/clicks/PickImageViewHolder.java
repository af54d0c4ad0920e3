package app.clicks;

import app.tornerix.LambdaHolder;
import common.ErrorHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The completion blocks of the seat user card's kit calls, handed to AnalyticsHolder.wrap:
 * KICK_SEAT (KickSeatDialogAction's kickUserOutOfSeat) and OPEN_CAMERA
 * (OpenCameraPermissionCallback mode 0's openLocalCamera). A success needs nothing more (the seat
 * list and the device state follow the stores); a failure is logged with its call and its code
 * goes to ErrorHandler.
 */
public final class PickImageViewHolder extends Lambda implements Function0, Function1, Function2 {
    public static final PickImageViewHolder KICK_SEAT = new PickImageViewHolder("kickUserOutOfSeat");
    public static final PickImageViewHolder OPEN_CAMERA = new PickImageViewHolder("openLocalCamera");

    private final String operation;

    private PickImageViewHolder(String operation) {
        super(1);
        this.operation = operation;
    }

    /** The block: fills the holder's success action and failure handler. */
    @Override
    public Object invoke(Object holder) {
        LambdaHolder lambdaHolder = (LambdaHolder) holder;
        lambdaHolder.action = this;
        lambdaHolder.handler = this;
        return Unit.INSTANCE;
    }

    /** Success. */
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    /** Failure with (code, message). */
    @Override
    public Object invoke(Object code, Object message) {
        LiveDialogFragment.logger.error(operation + " failed: " + code + " " + message);
        if (code instanceof Integer) {
            ErrorHandler.onError((Integer) code);
        }
        return Unit.INSTANCE;
    }
}
