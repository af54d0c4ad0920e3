/*
 * Receives conference invitation events and applies those for its own room to the owning
 * RoomParticipantStoreImpl, whose maps and flow it edits directly. Added and status-changed events
 * both map the invitee and status to a RoomParticipant and record it in invitationList and
 * _pendingParticipantList, unless the invitee is already in participantList. Removed events hand
 * the invitee's user ID to the store's removeInvitedParticipant. Events for any other room ID are
 * ignored.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;
import kotlin.jvm.internal.Intrinsics;

public final class InvitationObserver extends TUIConferenceInvitationManager.Observer {
    /**
     * Room this observer is bound to; compared with the roomID of each event.
     */
    public final String roomID;
    /**
     * Owning store whose state every handled event changes.
     */
    public final RoomParticipantStoreImpl this$0;

    public InvitationObserver(RoomParticipantStoreImpl $receiver, String roomID) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        this.this$0 = $receiver;
        this.roomID = roomID;
    }

    @Override
    public final void onInvitationAdded(String roomID, TUIConferenceInvitationManager.Invitation invitation) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        // An event for another room returns without touching the store.
        if (Intrinsics.areEqual(this.roomID, roomID)) {
            RoomParticipantStoreImpl $this$upsertInvitationParticipant$iv = this.this$0;
            TUIRoomDefine.UserInfo userInfo = invitation.invitee;
            Intrinsics.checkNotNullExpressionValue(userInfo, "invitee");
            TUIConferenceInvitationManager.InvitationStatus status = invitation.status;
            Intrinsics.checkNotNullExpressionValue(status, "status");
            // Null invitee or status throws just above, before any state changes.
            RoomParticipant participant = RoomMappersKt.toRoomParticipant(userInfo, status);
            Intrinsics.checkNotNullParameter(participant, "participant");
            // Invitees already present in the room are not tracked as invitations.
            if (!$this$upsertInvitationParticipant$iv.participantList.containsKey(participant.getUserID())) {
                // The participant's user ID is the key, so invitationList holds one entry per
                // invitee.
                $this$upsertInvitationParticipant$iv.invitationList.put(participant.getUserID(), participant);
                ListUpdatesKt.upsertByKey($this$upsertInvitationParticipant$iv._pendingParticipantList, participant, ParticipantUserIdSelectorB.INSTANCE);
            }
        }
    }

    @Override
    public final void onInvitationRemoved(String roomID, TUIConferenceInvitationManager.Invitation invitation) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        if (Intrinsics.areEqual(this.roomID, roomID)) {
            RoomParticipantStoreImpl roomParticipantStoreImpl = this.this$0;
            // A null user ID throws here before the store is called.
            String userId = invitation.invitee.userId;
            Intrinsics.checkNotNullExpressionValue(userId, "userId");
            // Removal is delegated without checking participantList, unlike the add path.
            roomParticipantStoreImpl.removeInvitedParticipant(userId);
        }
    }

    @Override
    public final void onInvitationStatusChanged(String roomID, TUIConferenceInvitationManager.Invitation invitation) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        if (Intrinsics.areEqual(this.roomID, roomID)) {
            RoomParticipantStoreImpl $this$upsertInvitationParticipant$iv = this.this$0;
            TUIRoomDefine.UserInfo userInfo = invitation.invitee;
            Intrinsics.checkNotNullExpressionValue(userInfo, "invitee");
            TUIConferenceInvitationManager.InvitationStatus status = invitation.status;
            Intrinsics.checkNotNullExpressionValue(status, "status");
            RoomParticipant participant = RoomMappersKt.toRoomParticipant(userInfo, status);
            Intrinsics.checkNotNullParameter(participant, "participant");
            // As in onInvitationAdded, a status change for someone already in participantList is
            // not recorded, so any earlier invitationList entry for them keeps its old status.
            if (!$this$upsertInvitationParticipant$iv.participantList.containsKey(participant.getUserID())) {
                $this$upsertInvitationParticipant$iv.invitationList.put(participant.getUserID(), participant);
                ListUpdatesKt.upsertByKey($this$upsertInvitationParticipant$iv._pendingParticipantList, participant, ParticipantUserIdSelectorB.INSTANCE);
            }
        }
    }
}
