/*
 * Wraps one ConnectionUser. When applied to a LanriTorListener, it maps the user to a SeatUserInfo
 * and calls onLanriTorRequestAccepted.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applied to each LanriTorListener; any other argument type throws ClassCastException.
 */
public final class LanriTorRequestAcceptedNotifier extends Lambda implements Function1 {
    public final TUILiveConnectionManager.ConnectionUser user;

    public LanriTorRequestAcceptedNotifier(TUILiveConnectionManager.ConnectionUser user) {
        super(1);
        this.user = user;
    }

    @Override
    public final Object invoke(Object p1) {
        LanriTorListener listener = (LanriTorListener) p1;
        // The mapping runs again on each invoke, so every listener gets its own SeatUserInfo. A
        // null roomId, userId, userName or avatarUrl throws before this listener is told.
        listener.onLanriTorRequestAccepted(LiveConnectionMappers.toSeatUserInfo(user));
        // Unit.INSTANCE fills Function1's return value and carries no data.
        return Unit.INSTANCE;
    }
}
