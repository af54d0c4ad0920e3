/*
 * Holds the suspended state of PkManager.ackInvite: each resumed value is saved in result, and
 * invokeSuspend calls ackInvite again on the PkManager kept in room, passing null, false and
 * itself.
 */
package app.lantaren.pk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AckInviteContinuation extends ContinuationImpl {

    public PkManager manager;
    public Object result;
    public int label;
    public final PkManager room;

    public AckInviteContinuation(PkManager pkManager, ContinuationImpl continuation) {
        super(continuation);
        this.room = pkManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the next ackInvite call as a resume rather than a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.room.ackInvite(null, false, this);
    }
}
