package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

/**
 * Calls onAudienceJoined on one listener. Every listener receives the same userInfo instance.
 */
public final class AudienceJoinedEvent extends Na.o_2 implements Ma.b_2 {
    public final LiveUserInfo userInfo;

    @Override
    public final Object invoke(Object arg) {
        LiveAudienceListener listener = (LiveAudienceListener) arg;
        listener.onAudienceJoined(userInfo);
        return za.o_2.a;
    }

    public AudienceJoinedEvent(LiveUserInfo userInfo) {
        super(1);
        this.userInfo = userInfo;
    }
}
