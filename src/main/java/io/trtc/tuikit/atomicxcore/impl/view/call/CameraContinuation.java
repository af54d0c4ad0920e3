/*
 * Suspension state for CallParticipantView.observeCameraStatus. It stores the resume value and the
 * step label so the function can continue where it stopped.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CameraContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CallParticipantView owner;

    public CameraContinuation(CallParticipantView owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells observeCameraStatus this is a resumption using this object,
        // not a fresh call needing a new continuation.
        this.label |= Integer.MIN_VALUE;
        return CallParticipantView.observeCameraStatus(this.owner, this);
    }
}
