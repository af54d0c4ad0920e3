/*
 * Keeps the locals and resume point of a suspended retry run. Resuming re-enters runWithRetry with
 * this object instead of the original arguments.
 */
package app.inbox;

import kotlin.jvm.functions.Function0;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for ChatStateHolder.runWithRetry.
public final class RetryContinuation extends ContinuationImpl {
    public Function0 callback;
    public ChatStateHolder savedHolder;
    public int label;
    public final ChatStateHolder holder;
    public Object result;
    public long savedValue;

    public RetryContinuation(ChatStateHolder chatStateHolder, ContinuationImpl continuation) {
        super(continuation);
        this.holder = chatStateHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that the call resumes a suspended run.
        this.label |= 0x80000000;
        // The arguments are null on resume, so the call gets its state only through this
        // continuation.
        return this.holder.runWithRetry(null, null, this);
    }
}
