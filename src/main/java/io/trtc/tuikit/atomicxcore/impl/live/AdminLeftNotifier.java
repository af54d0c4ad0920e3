/*
 * Wraps one user info in a one-argument callback that, given a LiveAudienceListener, reports that
 * an admin left by calling onAdminLeft with it.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdminLeftNotifier extends Lambda implements Function1 {
    public final LiveUserInfo userInfo;

    public AdminLeftNotifier(LiveUserInfo userInfo) {
        super(1);
        this.userInfo = userInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for any other argument type, and the not-null check
        // throws for null before the listener is called.
        LiveAudienceListener liveAudienceListener = (LiveAudienceListener) obj;
        Intrinsics.checkNotNullParameter(liveAudienceListener, "$this$notify");
        liveAudienceListener.onAdminLeft(this.userInfo);
        return Unit.INSTANCE;
    }
}
