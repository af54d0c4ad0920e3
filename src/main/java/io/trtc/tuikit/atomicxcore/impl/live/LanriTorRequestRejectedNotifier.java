/*
 * Reports a rejected request for one ConnectionUser to each LanriTorListener it is applied to,
 * through onLanriTorRequestRejected.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applied to each LanriTorListener in turn. It takes a LanriTorListener argument.
 */
public final class LanriTorRequestRejectedNotifier extends Lambda implements Function1 {
    public final TUILiveConnectionManager.ConnectionUser user;

    public LanriTorRequestRejectedNotifier(TUILiveConnectionManager.ConnectionUser user) {
        super(1);
        this.user = user;
    }

    @Override
    public final Object invoke(Object p1) {
        LanriTorListener listener = (LanriTorListener) p1;
        // A new SeatUserInfo is built for this call. A null in any of the user's four mapped
        // fields throws NullPointerException first.
        listener.onLanriTorRequestRejected(LiveConnectionMappers.toSeatUserInfo(user));
        // The Unit result carries nothing back to the caller.
        return Unit.INSTANCE;
    }
}
