/*
 * Saved frame for ObvaRiaSync.emit that also keeps a previous sync and the value being emitted
 * across a suspension. On resume it re-enters emit with a null value and this frame.
 */
package app.obvaria;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class EmitStateContinuation extends ContinuationImpl {

    public final ObvaRiaSync sync;
    public ObvaRiaSync previous;
    public Object result;
    public int label;
    public Object value;

    public EmitStateContinuation(ObvaRiaSync sync, Continuation continuation) {
        super(continuation);
        this.sync = sync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit is the resume flag; the remaining bits hold the suspension point.
        label |= Integer.MIN_VALUE;
        return sync.emit(null, this);
    }
}
