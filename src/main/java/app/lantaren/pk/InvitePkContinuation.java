/*
 * Holds the suspended state of PkManager.invitePk, saving each resumed value in result and calling
 * invitePk again on the instance kept in room, with null and itself.
 */
package app.lantaren.pk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvitePkContinuation extends ContinuationImpl {

    public PkManager manager;
    public Object result;
    public int label;
    public final PkManager room;

    public InvitePkContinuation(PkManager pkManager, ContinuationImpl continuation) {
        super(continuation);
        this.room = pkManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.room.invitePk(null, this);
    }
}
