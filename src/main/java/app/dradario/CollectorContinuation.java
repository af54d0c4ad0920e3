/*
 * Holds the suspended state of a SeatFlowMapper.emit call: the resumed value and the resume label.
 * Resuming calls emit again with this record, so emit continues from its saved point.
 */
package app.dradario;

import app.inbox.SeatFlowMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CollectorContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final SeatFlowMapper collector;

    public CollectorContinuation(SeatFlowMapper collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this record as resumed, so emit treats the call as a continuation and
        // not as a fresh entry.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
