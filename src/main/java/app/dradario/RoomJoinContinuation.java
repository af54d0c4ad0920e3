/*
 * Keeps the state of a suspended AppHelper.resolveUserName call, saving the room id across the
 * suspension. Resuming flags the label and calls resolveUserName again with this record.
 */
package app.dradario;

import app.face.executor.AppHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RoomJoinContinuation extends ContinuationImpl {

    public String roomId;
    public Object result;
    public int label;

    public RoomJoinContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppHelper.INSTANCE.resolveUserName(null, null, null, null, null, this);
    }
}
