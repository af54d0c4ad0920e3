package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

/** The guest application timeout's observer call: it reports the local user. */
public final class GuestTimeoutObserverCall {
    private GuestTimeoutObserverCall() {
    }

    public static void notifyObserver(LiveCoreViewDefine.ConnectionObserver observer) {
        GuestEventForwarder.onGuestApplicationNoResponse$lambda$2(observer);
    }
}
