/*
 * Carries the suspended state of RoomMemberActionSheet.verifyRoleChange, keeping a DemandCallback
 * and the sheet alongside result and label.
 */
package app.lantaren.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomSyncContinuation extends ContinuationImpl {
    public DemandCallback state;
    public Object result;
    public int label;
    public RoomMemberActionSheet roomOwner;
    public final RoomMemberActionSheet sheet;

    public RoomSyncContinuation(RoomMemberActionSheet roomMemberActionSheet, ContinuationImpl continuation) {
        super(continuation);
        this.sheet = roomMemberActionSheet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption; verifyRoleChange is re-entered with a null argument and
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.sheet.verifyRoleChange(null, this);
    }
}
