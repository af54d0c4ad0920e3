/*
 * Resume frame for LanriTorBackgroundWidgetsView.observe. Each resume stores the result, ORs
 * Integer.MIN_VALUE into resumeLabel and re-enters observe with this frame, then returns
 * COROUTINE_SUSPENDED, so observe's own return value is dropped.
 */
package app.livekit.lanritor;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
    public Object result;
    public int resumeLabel;
    public final LanriTorBackgroundWidgetsView owner;

    public ObserveContinuation(LanriTorBackgroundWidgetsView view, Continuation continuation) {
        super(continuation);
        this.owner = view;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeLabel |= Integer.MIN_VALUE;
        LanriTorBackgroundWidgetsView.observe(this.owner, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
