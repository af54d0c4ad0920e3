/*
 * Wraps a chat-permission change as a one-argument function. It captures the disabled flag and the
 * affected user, and when invoked with a listener forwards both to onUserMessageDisabled.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserMessageDisabledEvent
        extends Lambda<Unit>
        implements Function1<RoomParticipantListener, Unit> {
    public final boolean disabled;
    public final RoomUser user;

    public UserMessageDisabledEvent(boolean disabled, RoomUser user) {
        // Arity 1 is passed to Lambda because invoke takes exactly one listener.
        super(1);
        this.disabled = disabled;
        this.user = user;
    }

    @Override
    public final Unit invoke(RoomParticipantListener notify) {
        RoomParticipantListener $this$notify = notify;
        Intrinsics.checkNotNullParameter($this$notify, "$this$notify");
        // The flag comes first and the user second, in constructor order. Both true and false
        // values go through this same event.
        $this$notify.onUserMessageDisabled(this.disabled, this.user);
        return Unit.INSTANCE;
    }
}
