/*
 * Runs after a cancel-invitation request succeeds. It holds the store and the invited user's ID,
 * both captured when the request was made. invoke logs the success and then updates the store for
 * that user.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CancelInvitationSuccess extends Lambda implements Function0 {
    public final CoGuestStoreImpl manager;
    public final String userId;

    public CancelInvitationSuccess(CoGuestStoreImpl manager, String userId) {
        super(0);
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public final Object invoke() {
        RtcLogger _this = this.manager.logger;
        String msg = "Response: cancelInvitation onSuccess";
        TranscriberEventHelper.log(_this, msg, "message", 0, msg);
        // The invited user is removed from the store's co-guest tracking because the invitation no
        // longer stands.
        CoGuestStoreImpl.removeCoGuest(this.manager, this.userId);
        return Unit.INSTANCE;
    }
}
