/*
 * Handles a seat application result given as a numeric code and a text message. It clears the
 * owner's applying flag, then hands the code to ErrorReporter. Both kinds run the same steps, and
 * the message is only checked for null.
 */
package app.clicks;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SeatResultAction extends Lambda implements Function2 {
    public final int kind;
    public final SeatRequestHandler owner;

    public SeatResultAction(SeatRequestHandler seatRequestHandler, int i) {
        super(2);
        this.kind = i;
        this.owner = seatRequestHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        SeatRequestHandler owner = this.owner;
        switch (this.kind) {
            case 0:
                {
                    // The first argument must be a Number; its int value is reported, so a Long of
                    // -1 becomes -1.
                    int intValue = ((Number) obj).intValue();
                    Intrinsics.checkNotNullParameter((String) obj2, "<anonymous parameter 1>");
                    // The flag is cleared before the code is reported, so it is reset whatever the
                    // code is.
                    owner.store.seatApplyState.setApplying(false);
                    Set ignored = ErrorCodeConstants.ignoredErrorCodes;
                    ErrorReporter.report(intValue);
                    return unit;
                }
            default:
                {
                    // The same steps as kind 0.
                    int intValue = ((Number) obj).intValue();
                    Intrinsics.checkNotNullParameter((String) obj2, "<anonymous parameter 1>");
                    owner.store.seatApplyState.setApplying(false);
                    Set ignored = ErrorCodeConstants.ignoredErrorCodes;
                    ErrorReporter.report(intValue);
                    return unit;
                }
        }
    }
}
