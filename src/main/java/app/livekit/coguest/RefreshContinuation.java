package app.livekit.coguest;

import app.livekit.coguest.l_2;

public final class RefreshContinuation extends Fa.c_2 {
    public final l_2 controller;
    public Object result;
    public int label;

    public RefreshContinuation(l_2 controller, Fa.c_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so l_2.j continues from label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        l_2.j(this.controller, this);
        return Ea.a_2.COROUTINE_SUSPENDED;
    }
}
