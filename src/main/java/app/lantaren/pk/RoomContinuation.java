/*
 * Holds the suspended state of HeartbeatManager.setModeOpen, with fields for values kept across
 * suspensions: text, context, a flag, a step and a retry count. On resumption it stores the
 * result, sets the sign bit of label and re-enters setModeOpen with false and this frame.
 */
package app.lantaren.pk;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomContinuation extends ContinuationImpl {
    public HeartbeatManager self;
    public String text;
    public Context context;
    public boolean flag;
    public int step;
    public int retries;
    public Object result;
    public int label;
    public final HeartbeatManager manager;

    public RoomContinuation(HeartbeatManager heartbeatManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = heartbeatManager;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.setModeOpen(false, this);
    }
}
