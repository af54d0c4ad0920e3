/*
 * A continuation for LanriTorOperatePanel.loadSeatList: when resumed, it stores the result in L$0,
 * sets the top bit of label, calls loadSeatList again with itself and returns that call's result.
 */
package app.livekit.seat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SeatContinuation extends ContinuationImpl {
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
        return LanriTorOperatePanel.loadSeatList(this.this$0, this);
    }
}
