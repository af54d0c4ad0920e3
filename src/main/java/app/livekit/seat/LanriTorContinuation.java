package app.livekit.seat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * State for the suspending initLanriTorOperatePanel. Resuming stores the result and sets label's top
 * bit before calling it again.
 */
public final class LanriTorContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final LanriTorOperatePanel this$0;

    public LanriTorContinuation(LanriTorOperatePanel lanriTorOperatePanel, Continuation continuation) {
        super(continuation);
        this.this$0 = lanriTorOperatePanel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.L$0 = result;
        this.label |= 0x80000000;
        LanriTorOperatePanel.initLanriTorOperatePanel(this.this$0, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
