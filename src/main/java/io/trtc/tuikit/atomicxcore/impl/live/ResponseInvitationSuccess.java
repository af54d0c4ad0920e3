package io.trtc.tuikit.atomicxcore.impl.live;

/**
 * Success action for responseInvitation. It clears the received invitation whatever isAccept was,
 * and only logs the answer.
 */
public final class ResponseInvitationSuccess extends Na.o_2 implements Ma.a_2 {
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
        this.manager.receivedInvitationRequest = null;
        return za.o_2.a;
    }
}
