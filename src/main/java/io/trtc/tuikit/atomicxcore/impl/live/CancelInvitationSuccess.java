package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

/**
 * Success action for cancelInvitation. It logs, then removes the invited user from the co-guest
 * state by the captured user ID.
 */
public final class CancelInvitationSuccess extends Na.o_2 implements Ma.a_2 {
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
        CoGuestStoreImpl.removeCoGuest(this.manager, this.userId);
        return za.o_2.a;
    }
}
