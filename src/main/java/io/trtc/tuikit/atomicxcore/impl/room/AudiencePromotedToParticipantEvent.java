/*
 * Wraps a promotion notice as a one-argument function. It is built with the promoted user, and
 * when invoked with a RoomParticipantListener it calls onAudiencePromotedToParticipant with that
 * user and returns Unit.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AudiencePromotedToParticipantEvent
        extends Lambda<Unit>
        implements Function1<RoomParticipantListener, Unit> {
    public final RoomUser user;

    public AudiencePromotedToParticipantEvent(RoomUser user) {
        // Arity 1 is passed to Lambda to match the single listener parameter of invoke.
        super(1);
        this.user = user;
    }

    @Override
    public final Unit invoke(RoomParticipantListener notify) {
        RoomParticipantListener $this$notify = notify;
        // A null listener fails here, before any listener method runs.
        Intrinsics.checkNotNullParameter($this$notify, "$this$notify");
        $this$notify.onAudiencePromotedToParticipant(this.user);
        return Unit.INSTANCE;
    }
}
