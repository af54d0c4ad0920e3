/*
 * Continuation for RoomUserSheet.refreshTargetFlags that keeps the sheet and a long timestamp
 * across a suspension. On resume it stores the value, sets the sign bit of stateBits to mark a
 * resumption and calls refreshTargetFlags again with itself.
 */
package app.lantaren.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimestampStateContinuation extends ContinuationImpl {
    public RoomUserSheet owner;
    public int stateBits;
    public long timestamp;
    public Object result;
    public final RoomUserSheet host;

    public TimestampStateContinuation(final RoomUserSheet roomUserSheet, final Continuation continuation) {
        super(continuation);
        this.host = roomUserSheet;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        this.stateBits |= Integer.MIN_VALUE;
        return RoomUserSheet.refreshTargetFlags(this.host, this);
    }
}
