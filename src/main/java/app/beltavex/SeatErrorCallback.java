/*
 * Shared failure handlers that take an error code and a message. Every kind passes the code to
 * ErrorReporter.report. Kinds 1 and 2 first log a line through LiveRoomController.logger that
 * names the failed operation and includes the code and message. Kind 0 only requires the message
 * to be non-null and does not use it.
 */
package app.beltavex;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import java.util.Set;

import kotlin.Unit;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

// 座位相关失败回调
public final class SeatErrorCallback extends Lambda implements Function2 {
    public static final SeatErrorCallback REPORT_ERROR = new SeatErrorCallback(2, 0);
    public static final SeatErrorCallback CANCEL_INVITATION_FAILED = new SeatErrorCallback(2, 1);
    public static final SeatErrorCallback TAKE_BY_ADMIN_FAILED = new SeatErrorCallback(2, 2);

    public final int kind;

    public SeatErrorCallback(int argCount, int kind) {
        super(argCount);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object code, Object message) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // The code arrives as an Object and is unboxed through Number, so any boxed
                // numeric type works, while a non-number throws a ClassCastException.
                int errorCode = ((Number) code).intValue();
                // A null message throws here, so nothing is reported for it.
                Intrinsics.checkNotNullParameter((String) message, "<anonymous parameter 1>");
                Set codes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(errorCode);
                return unit;
            }
            case 1: {
                int errorCode = ((Number) code).intValue();
                String errorMessage = (String) message;
                Intrinsics.checkNotNullParameter(errorMessage, "desc");
                // The operation name, code and message are handed over as separate pieces,
                // together with the logger.
                androidx.security.crypto.a_2.t("cancelInvitation failed,error:", errorCode, ",message:", errorMessage, LiveRoomController.logger);
                Set codes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(errorCode);
                return unit;
            }
            // Reached by TAKE_BY_ADMIN_FAILED and by any kind other than 0 or 1.
            default: {
                int errorCode = ((Number) code).intValue();
                String errorMessage = (String) message;
                Intrinsics.checkNotNullParameter(errorMessage, "desc");
                androidx.security.crypto.a_2.t("takeUserOnSeatByAdmin failed,error:", errorCode, ",message:", errorMessage, LiveRoomController.logger);
                Set codes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(errorCode);
                return unit;
            }
        }
    }
}
