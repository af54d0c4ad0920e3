/*
 * Runs after the local user's answer to a received seat invitation succeeds. invoke logs whether
 * it was an accept and then clears the store's received invitation.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ResponseInvitationSuccess extends Lambda implements Function0 {
    public final CoGuestStoreImpl manager;
    public final boolean isAccept;

    public ResponseInvitationSuccess(CoGuestStoreImpl manager, boolean isAccept) {
        super(0);
        this.manager = manager;
        this.isAccept = isAccept;
    }

    @Override
    public final Object invoke() {
        this.manager.logger.log(0, "Response: responseInvitation onSuccess with isAccept=" + this.isAccept);
        // The invitation is cleared on accept and on reject alike, since it has been answered
        // either way.
        this.manager.receivedInvitationRequest = null;
        return Unit.INSTANCE;
    }
}
