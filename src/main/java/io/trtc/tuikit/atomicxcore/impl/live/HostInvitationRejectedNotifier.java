/*
 * Holds a host-listener notification for a rejected invitation. invoke casts its one argument to
 * HostListener and reports that the invited user declined.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.HostListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class HostInvitationRejectedNotifier extends Lambda implements Function1 {
    public final String userId;

    public HostInvitationRejectedNotifier(String userId) {
        super(1);
        this.userId = userId;
    }

    @Override
    public final Object invoke(Object o1) {
        HostListener it = (HostListener) o1;
        // Only the user ID is filled in; the other LiveUserInfo fields get empty strings and 0.
        it.onHostInvitationResponded(false, new LiveUserInfo(this.userId, "", "", 0));
        return Unit.INSTANCE;
    }
}
