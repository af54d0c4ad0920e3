/*
 * Holds a RoomInfo and the RoomUser who started recording. Applied to a RoomListener, it passes
 * both unchanged to onRecordingStarted.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RecordingStartedNotifier extends Lambda implements Function1 {
    public final RoomInfo info;

    public final RoomUser user;

    @Override
    public final Object invoke(Object p1) {
        RoomListener it = (RoomListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        // No mapping happens here; the values are already public types when the object is built.
        it.onRecordingStarted(info, user);
        return Unit.INSTANCE;
    }

    public RecordingStartedNotifier(RoomInfo info, RoomUser user) {
        // super(1) gives Kotlin's Lambda base an arity of one argument.
        super(1);
        this.info = info;
        this.user = user;
    }
}
