/*
 * Each emitted map triggers a full updateView on the owning picture-in-picture view, whatever the
 * map holds; a value that is not a Map fails the cast first.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.pip;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import java.util.Map;

import kotlin.Unit;

public final class ParticipantMapCollector implements FlowCollector {
    public final CallPipView owner;

    public ParticipantMapCollector(CallPipView owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Map map = (Map) value;
        this.owner.updateView();
        return Unit.INSTANCE;
    }
}
