/*
 * Carries the requesting user and an extra-info string to onLanriTorRequestReceived of each
 * LanriTorListener it is applied to.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applied to each LanriTorListener. extraInfo is passed through unchanged, with no null check.
 */
public final class LanriTorRequestReceivedNotifier extends Lambda implements Function1 {
    public final TUILiveConnectionManager.ConnectionUser user;
    public final String extraInfo;

    public LanriTorRequestReceivedNotifier(TUILiveConnectionManager.ConnectionUser user, String extraInfo) {
        super(1);
        this.user = user;
        this.extraInfo = extraInfo;
    }

    @Override
    public final Object invoke(Object p1) {
        LanriTorListener listener = (LanriTorListener) p1;
        // The user is converted per listener by LiveConnectionMappers.toSeatUserInfo. That method
        // throws NullPointerException if roomId, userId, userName or avatarUrl is null.
        listener.onLanriTorRequestReceived(LiveConnectionMappers.toSeatUserInfo(user), extraInfo);
        // Returns Unit.INSTANCE as Function1 requires.
        return Unit.INSTANCE;
    }
}
