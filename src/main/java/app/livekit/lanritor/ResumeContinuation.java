/*
 * Resume frame for LanriTorController.collect. On resumption it records the result, ORs
 * Integer.MIN_VALUE into resumeLabel and calls collect again with itself, returning whatever
 * collect returns.
 */
package app.livekit.lanritor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int resumeLabel;
    public final LanriTorController outer;

    public ResumeContinuation(LanriTorController controller, Continuation continuation) {
        super(continuation);
        this.outer = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeLabel |= Integer.MIN_VALUE;
        return LanriTorController.collect(this.outer, this);
    }
}
