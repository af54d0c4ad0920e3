/*
 * Each emission of call info makes the owning picture-in-picture view refresh its call duration
 * through updateCallDuration; a value that is not a CallInfo fails the cast first.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.pip;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import io.trtc.tuikit.atomicxcore.api.call.CallInfo;

import kotlin.Unit;

public final class CallInfoCollector implements FlowCollector {
    public final CallPipView owner;

    public CallInfoCollector(CallPipView owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        CallInfo info = (CallInfo) value;
        this.owner.updateCallDuration();
        return Unit.INSTANCE;
    }
}
