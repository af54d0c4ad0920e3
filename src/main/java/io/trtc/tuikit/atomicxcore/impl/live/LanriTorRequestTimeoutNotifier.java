/*
 * When applied to a LanriTorListener, it reports a timed-out request between user and otherUser
 * through onLanriTorRequestTimeout.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applied to each LanriTorListener. Both users are mapped again for every listener.
 */
public final class LanriTorRequestTimeoutNotifier extends Lambda implements Function1 {
    public final TUILiveConnectionManager.ConnectionUser user;
    /**
     * The second ConnectionUser, which is passed as the listener's second argument.
     */
    public final TUILiveConnectionManager.ConnectionUser otherUser;

    public LanriTorRequestTimeoutNotifier(TUILiveConnectionManager.ConnectionUser user,
            TUILiveConnectionManager.ConnectionUser otherUser) {
        super(1);
        this.user = user;
        this.otherUser = otherUser;
    }

    @Override
    public final Object invoke(Object p1) {
        LanriTorListener listener = (LanriTorListener) p1;
        // user is mapped before otherUser, so if both hold a null field, the NullPointerException
        // comes from user. Either failure means this listener is not called.
        listener.onLanriTorRequestTimeout(LiveConnectionMappers.toSeatUserInfo(user),
                LiveConnectionMappers.toSeatUserInfo(otherUser));
        return Unit.INSTANCE;
    }
}
