/*
 * Key selector that returns a RoomInfo's room ID, so room lists can be matched or de-duplicated by
 * room ID. It is stateless and shared through INSTANCE.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class RoomInfoIdSelector extends Lambda implements Function1 {
    public static final RoomInfoIdSelector INSTANCE = new RoomInfoIdSelector();

    public RoomInfoIdSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        RoomInfo it = (RoomInfo) obj;
        // A null RoomInfo throws NullPointerException instead of producing a null key.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getRoomID();
    }
}
