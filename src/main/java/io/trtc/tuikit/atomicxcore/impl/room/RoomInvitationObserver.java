/*
 * Receives the engine's conference-invitation callbacks and forwards each one to the listener
 * manager of the RoomStoreImpl it was built with. Each override first null-checks its object
 * arguments. It then wraps them in a new event object and passes that to
 * owner.roomListenerManager.notify. The raw engine arguments go into those objects unchanged. No
 * state is kept between calls except the owner reference.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import kotlin.jvm.internal.Intrinsics;

public final class RoomInvitationObserver extends TUIConferenceInvitationManager.Observer {
    /**
     * Read on every callback to reach its roomListenerManager, so a null owner fails at the first
     * callback.
     */
    public final RoomStoreImpl owner;

    public RoomInvitationObserver(RoomStoreImpl owner) {
        
        this.owner = owner;
    }

    @Override
    public final void onInvitationAccepted(TUIRoomDefine.RoomInfo roomInfo, TUIConferenceInvitationManager.Invitation invitation) {
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        // A new event object is built per callback; none is reused across invitations.
        this.owner.roomListenerManager.notify(new CallAcceptedEvent(roomInfo, invitation));
    }

    @Override
    public final void onInvitationCancelled(TUIRoomDefine.RoomInfo roomInfo, TUIConferenceInvitationManager.Invitation invitation) {
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        // The same order is followed as for acceptance: check both arguments, then notify.
        this.owner.roomListenerManager.notify(new CallCancelledEvent(roomInfo, invitation));
    }

    @Override
    public final void onInvitationHandledByOtherDevice(TUIRoomDefine.RoomInfo roomInfo, boolean isAccepted) {
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        // Only roomInfo is checked; isAccepted is a primitive boolean and passes through as is.
        this.owner.roomListenerManager.notify(new CallHandledElsewhereEvent(roomInfo, isAccepted));
    }

    @Override
    public final void onInvitationRejected(TUIRoomDefine.RoomInfo roomInfo, TUIConferenceInvitationManager.Invitation invitation, TUIConferenceInvitationManager.RejectedReason reason) {
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        Intrinsics.checkNotNullParameter(reason, "reason");
        // The rejection reason is checked and carried in the event alongside roomInfo and
        // invitation.
        this.owner.roomListenerManager.notify(new CallRejectedEvent(roomInfo, invitation, reason));
    }

    @Override
    public final void onInvitationRevokedByAdmin(TUIRoomDefine.RoomInfo roomInfo, TUIConferenceInvitationManager.Invitation invitation, TUIRoomDefine.UserInfo admin) {
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        Intrinsics.checkNotNullParameter(admin, "admin");
        // The admin argument is null-checked like the others and travels in the event unchanged.
        this.owner.roomListenerManager.notify(new CallRevokedEvent(roomInfo, invitation, admin));
    }

    @Override
    public final void onInvitationTimeout(TUIRoomDefine.RoomInfo roomInfo, TUIConferenceInvitationManager.Invitation invitation) {
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        // A timeout carries only the room and the invitation.
        this.owner.roomListenerManager.notify(new CallTimeoutEvent(roomInfo, invitation));
    }

    @Override
    public final void onReceiveInvitation(TUIRoomDefine.RoomInfo roomInfo, TUIConferenceInvitationManager.Invitation invitation, String extensionInfo) {
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        Intrinsics.checkNotNullParameter(extensionInfo, "extensionInfo");
        // extensionInfo must be non-null as well; a null here throws before any listener is
        // notified.
        this.owner.roomListenerManager.notify(new CallReceivedNotifier(roomInfo, invitation, extensionInfo));
    }
}
