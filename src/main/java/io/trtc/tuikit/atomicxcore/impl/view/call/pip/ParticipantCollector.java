/*
 * Each emitted participant info makes the owning picture-in-picture view rebuild itself through
 * updateView. A value that is not a CallParticipantInfo fails the cast before the update runs.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.pip;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo;

import kotlin.Unit;

public final class ParticipantCollector implements FlowCollector {
    public final CallPipView owner;

    public ParticipantCollector(CallPipView owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        CallParticipantInfo info = (CallParticipantInfo) value;
        this.owner.updateView();
        return Unit.INSTANCE;
    }
}
