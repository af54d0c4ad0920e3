/*
 * Holds both parties of a cancelled request. When applied to a LanriTorListener, it reports them
 * through onLanriTorRequestCancelled.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorListener;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applied to each LanriTorListener. Only user is mapped; seatUserInfo is forwarded as given.
 */
public final class LanriTorRequestCancelledNotifier extends Lambda implements Function1 {
    public final TUILiveConnectionManager.ConnectionUser user;
    /**
     * Stored exactly as the constructor received it. Every invoke hands this same instance to its
     * listener.
     */
    public final SeatUserInfo seatUserInfo;

    public LanriTorRequestCancelledNotifier(TUILiveConnectionManager.ConnectionUser user, SeatUserInfo seatUserInfo) {
        super(1);
        this.user = user;
        this.seatUserInfo = seatUserInfo;
    }

    @Override
    public final Object invoke(Object p1) {
        LanriTorListener listener = (LanriTorListener) p1;
        // user is mapped again for each listener. Any null among its roomId, userId, userName or
        // avatarUrl throws NullPointerException, and this listener is skipped.
        listener.onLanriTorRequestCancelled(LiveConnectionMappers.toSeatUserInfo(user), seatUserInfo);
        return Unit.INSTANCE;
    }
}
