/*
 * Maps a RoomInfo to its room ID via getRoomID. The shared static instance can be reused because
 * the object holds no state.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class RoomIdExtractor extends Lambda implements Function1 {
    public static final RoomIdExtractor instance = new RoomIdExtractor();

    @Override
    public final Object invoke(Object p1) {
        RoomInfo it = (RoomInfo) p1;
        // A null RoomInfo throws here rather than returning null.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getRoomID();
    }

    public RoomIdExtractor() {
        super(1);
    }
}
