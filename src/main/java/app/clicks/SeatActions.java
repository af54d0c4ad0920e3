package app.clicks;

import app.tornerix.ErrorReporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Shared seat-request callbacks: defaultHandler is the failure handler of a request whose failure
 * needs nothing but the error code reported (a cancelled co-guest application).
 */
public final class SeatActions extends Lambda implements Function2 {
    public static final SeatActions defaultHandler = new SeatActions();

    private SeatActions() {
        super(2);
    }

    @Override
    public final Object invoke(Object code, Object message) {
        ErrorReporter.report(((Number) code).intValue());
        return Unit.INSTANCE;
    }
}
