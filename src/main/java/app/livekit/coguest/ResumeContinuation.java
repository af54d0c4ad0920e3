package app.livekit.coguest;

import app.livekit.coguest.l_2;

public final class ResumeContinuation extends Fa.c_2 {
    public final l_2 owner;
    public Object result;
    public int label;

    public ResumeContinuation(l_2 owner, Fa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so l_2.i continues from label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        l_2.i(this.owner, this);
        return Ea.a_2.COROUTINE_SUSPENDED;
    }
}
