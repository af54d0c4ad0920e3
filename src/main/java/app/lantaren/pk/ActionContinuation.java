/*
 * Holds the suspended state of SeatStateCollector.emit. On resumption it stores the incoming
 * result, sets the sign bit of label and re-enters emit with a null value and this same frame.
 */
package app.lantaren.pk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SeatStateCollector collector;

    public ActionContinuation(SeatStateCollector seatStateCollector, Continuation continuation) {
        super(continuation);
        this.collector = seatStateCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label before re-entering emit lets emit tell that this frame is
        // being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
