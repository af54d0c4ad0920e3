/*
 * Saved frame for ObvaRiaSync.emit. On resume it stores the incoming result, flags the call as a
 * resumption and re-enters emit on the same sync with a null value.
 */
package app.obvaria;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {

    public final ObvaRiaSync sync;
    public Object result;
    public int label;

    public EmitContinuation(ObvaRiaSync sync, Continuation continuation) {
        super(continuation);
        this.sync = sync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Without the sign bit, emit would treat this call as a new one rather than the
        // continuation of a suspended one.
        label |= Integer.MIN_VALUE;
        return sync.emit(null, this);
    }
}
