/*
 * Suspension state for CallParticipantView.observeMicrophoneStatus. It stores the resume value and
 * the step label across suspensions.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MicrophoneContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CallParticipantView owner;

    public MicrophoneContinuation(CallParticipantView owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption, so observeMicrophoneStatus reuses this
        // object instead of creating another.
        this.label |= Integer.MIN_VALUE;
        return CallParticipantView.observeMicrophoneStatus(this.owner, this);
    }
}
