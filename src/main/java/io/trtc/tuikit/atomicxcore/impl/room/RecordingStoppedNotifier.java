/*
 * Holds the room, the user, and the RecordingStopReason for a stopped recording. Applied to a
 * RoomListener, it passes all three unchanged to onRecordingStopped.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RecordingStopReason;
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RecordingStoppedNotifier extends Lambda implements Function1 {
    public final RoomInfo info;

    public final RoomUser user;

    public final RecordingStopReason reason;

    @Override
    public final Object invoke(Object p1) {
        RoomListener it = (RoomListener) p1;
        // A null listener throws here, before the callback runs.
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        // The argument order is room, then user, then reason. The three fields are only read,
        // never changed after construction.
        it.onRecordingStopped(info, user, reason);
        return Unit.INSTANCE;
    }

    public RecordingStoppedNotifier(RoomInfo info, RoomUser user, RecordingStopReason reason) {
        super(1);
        this.info = info;
        this.user = user;
        this.reason = reason;
    }
}
