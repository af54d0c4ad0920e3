package app.livekit.seat;

import internal.Continuation;

import coroutines2.CoroutineSingletons;

/**
 * State for loadSeatList. Resuming stores the result, sets label's top bit and calls loadSeatList
 * again.
 */
public final class SeatContinuation extends Continuation {
    public Object L$0;
    public int label;
    public final LanriTorOperatePanel this$0;

    public SeatContinuation(LanriTorOperatePanel lanriTorOperatePanel, Continuation continuation) {
        super(continuation);
        this.this$0 = lanriTorOperatePanel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.L$0 = result;
        this.label |= 0x80000000;
        LanriTorOperatePanel.loadSeatList(this.this$0, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
