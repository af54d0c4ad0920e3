package app.inbox;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for ChatStateHolder.runStage.
public final class StageContinuation extends ContinuationImpl {
    public ChatStateHolder savedHolder;
    public long savedValue;
    public Object result;
    public int label;
    public final ChatStateHolder holder;

    public StageContinuation(ChatStateHolder chatStateHolder, ContinuationImpl continuation) {
        super(continuation);
        this.holder = chatStateHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resume value before re-entering the stage.
        this.result = obj;
        // The sign bit marks that the call resumes a suspended run.
        this.label |= 0x80000000;
        // Re-enters with a null argument; the resumed stage draws its state from this object.
        return this.holder.runStage(null, this);
    }
}
