/*
 * Carries a kick-out event to a LiveListListener. The room ID, reason and message are captured at
 * construction. invoke casts its single argument to LiveListListener and forwards all three
 * unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.LiveKickedOutReason;
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class KickedOutNotifier extends Lambda implements Function1 {
    public final String roomId;
    public final LiveKickedOutReason reason;
    public final String message;

    public KickedOutNotifier(String roomId, LiveKickedOutReason reason, String message) {
        super(1);
        this.roomId = roomId;
        this.reason = reason;
        this.message = message;
    }

    @Override
    public final Object invoke(Object o1) {
        // An argument of any other type throws ClassCastException.
        LiveListListener it = (LiveListListener) o1;
        it.onKickedOutOfLive(roomId, reason, message);
        return Unit.INSTANCE;
    }
}
