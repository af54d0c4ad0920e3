/*
 * Captures a user ID and a muted flag, and when applied to a LiveAudienceListener reports that the
 * user's messaging was disabled or enabled through onAudienceMessageDisabled.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AudienceMessageDisabledNotifier extends Lambda implements Function1 {
    public final String userId;
    public final boolean muted;

    public AudienceMessageDisabledNotifier(String userId, boolean muted) {
        super(1);
        this.userId = userId;
        this.muted = muted;
    }

    @Override
    public final Object invoke(Object obj) {
        LiveAudienceListener liveAudienceListener = (LiveAudienceListener) obj;
        Intrinsics.checkNotNullParameter(liveAudienceListener, "$this$notify");
        // Only the user ID is known here, so the listener gets a LiveUserInfo whose other three
        // constructor arguments are two empty strings and zero; muted is passed through unchanged.
        liveAudienceListener.onAudienceMessageDisabled(new LiveUserInfo(this.userId, "", "", 0), this.muted);
        return Unit.INSTANCE;
    }
}
