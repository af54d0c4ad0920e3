/*
 * Holds an audience member's LiveUserInfo as a one-argument function: each invoke casts its
 * argument to LiveAudienceListener, hands the stored user to onAudienceJoined and returns Unit, so
 * one instance can serve several listeners.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AudienceJoinedEvent extends Lambda implements Function1 {
    public final LiveUserInfo userInfo;

    @Override
    public final Object invoke(Object arg) {
        LiveAudienceListener listener = (LiveAudienceListener) arg;
        listener.onAudienceJoined(userInfo);
        return Unit.INSTANCE;
    }

    public AudienceJoinedEvent(LiveUserInfo userInfo) {
        super(1);
        this.userInfo = userInfo;
    }
}
