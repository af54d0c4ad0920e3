/*
 * Failure handler for seat operations, chosen by kind. The type of target depends on kind: kinds 0
 * and 1 cast it to SeatController, while any other kind casts it to String. A constructor call
 * must therefore match the two, or invoke throws a ClassCastException. Kinds 0 and 1 log a line
 * with the seat index, code and message and then report the code. The other kinds pass the index
 * and the target string to SeatRequests.
 */
package app.beltavex;

import app.task.CommonUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import java.util.Set;

import kotlin.Unit;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

import room.SeatRequests;

public final class SeatFailureCallback extends Lambda implements Function2 {
    public final int kind;
    public final Object target;
    public final int index;

    public SeatFailureCallback(Object target, int index, int kind) {
        super(2);
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object code, Object message) {
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                int errorCode = ((Number) code).intValue();
                String msg = (String) message;
                Intrinsics.checkNotNullParameter(msg, "msg");
                StringBuilder builder = new StringBuilder("换麦失败 index=");
                // The helper is given the index, the " code=" text, the code and the " msg=" text
                // in that order. The message is appended after it.
                CommonUtils.appendIntStrIntStr(builder, index, " code=", errorCode, " msg=");
                String log = builder.append(msg).toString();
                ((SeatController) target).getClass();
                SeatController.logTakeSeat(log);
                Set codes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(errorCode);
                return unit;
            }
            // Same as kind 0 apart from the opening text, which marks a direct take-seat rather
            // than a seat change.
            case 1: {
                int errorCode = ((Number) code).intValue();
                String msg = (String) message;
                Intrinsics.checkNotNullParameter(msg, "msg");
                StringBuilder builder = new StringBuilder("直接上麦失败 index=");
                CommonUtils.appendIntStrIntStr(builder, index, " code=", errorCode, " msg=");
                String log = builder.append(msg).toString();
                ((SeatController) target).getClass();
                SeatController.logTakeSeat(log);
                Set codes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(errorCode);
                return unit;
            }
            default: {
                ((Number) code).intValue();
                Intrinsics.checkNotNullParameter((String) message, "<anonymous parameter 1>");
                SeatRequests requests = SeatRequests.INSTANCE;
                // Here target is the string given at construction, not a controller.
                SeatRequests.handleFailure(index, (String) target);
                return unit;
            }
        }
    }
}
