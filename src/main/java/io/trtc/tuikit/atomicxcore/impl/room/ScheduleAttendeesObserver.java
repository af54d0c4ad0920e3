/*
 * Keeps the store's scheduled attendees in step with conference-list updates for one room. Updates
 * for any other room are ignored. Users who left are removed through removeScheduledParticipant.
 * Users who joined are turned into RoomParticipant records with status SCHEDULED and added only if
 * they are neither active participants nor invitees.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import kotlin.NoWhenBranchMatchedException;

import io.trtc.tuikit.atomicxcore.api.room.ParticipantRole;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStatus;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** 预约参会人变更桥接：离开者移出预约列表，新加入者以 SCHEDULED 状态写入参会人列表。 */
public final class ScheduleAttendeesObserver extends TUIConferenceListManager.Observer {
    public final RoomParticipantStoreImpl roomManager;
    /**
     * The only room whose updates this observer applies; it is compared against
     * conferenceInfo.basicRoomInfo.roomId.
     */
    public final String roomId;

    public ScheduleAttendeesObserver(RoomParticipantStoreImpl roomManager, String roomID) {
        super();
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        this.roomManager = roomManager;
        this.roomId = roomID;
    }

    @Override
    public final void onScheduleAttendeesUpdated(
            TUIConferenceListManager.ConferenceInfo conferenceInfo,
            List<TUIRoomDefine.UserInfo> leftUsers,
            List<TUIRoomDefine.UserInfo> joinedUsers) {
        Intrinsics.checkNotNullParameter(conferenceInfo, "conferenceInfo");
        Intrinsics.checkNotNullParameter(leftUsers, "leftUsers");
        Intrinsics.checkNotNullParameter(joinedUsers, "joinedUsers");
        String currentRoomId = this.roomId;
        // An update for a different room returns before touching any list, including the removals.
        if (!Intrinsics.areEqual(currentRoomId, conferenceInfo.basicRoomInfo.roomId)) {
            return;
        }
        // Removals run before additions. A user listed both as left and as joined therefore ends
        // up scheduled.
        for (TUIRoomDefine.UserInfo userInfo : leftUsers) {
            RoomParticipantStoreImpl roomManager = this.roomManager;
            String userId = userInfo.userId;
            Intrinsics.checkNotNullExpressionValue(userId, "userId");
            roomManager.removeScheduledParticipant(userId);
        }
        RoomParticipantStoreImpl manager = this.roomManager;
        for (TUIRoomDefine.UserInfo userInfo : joinedUsers) {
            RoomParticipantStatus participantStatus = RoomParticipantStatus.SCHEDULED;
            Intrinsics.checkNotNullParameter(userInfo, "userInfo");
            Intrinsics.checkNotNullParameter(participantStatus, "roomStatus");
            String userId = userInfo.userId;
            String userName = userInfo.userName;
            String avatarUrl = userInfo.avatarUrl;
            String nameCard = userInfo.nameCard;
            TUIRoomDefine.Role userRole = userInfo.userRole;
            ParticipantRole role;
            Intrinsics.checkNotNullExpressionValue(userRole, "userRole");
            // Engine roles map one to one: ROOM_OWNER to OWNER, MANAGER to ADMIN, GENERAL_USER to
            // GENERAL_USER. For example, a MANAGER joiner becomes ADMIN with status SCHEDULED.
            switch (userRole) {
                case ROOM_OWNER:
                    role = ParticipantRole.OWNER;
                    break;
                case MANAGER:
                    role = ParticipantRole.ADMIN;
                    break;
                case GENERAL_USER:
                    role = ParticipantRole.GENERAL_USER;
                    break;
                default:
                    // Any other role value throws and aborts the rest of the loop. Joiners already
                    // processed stay stored.
                    throw new NoWhenBranchMatchedException();
            }
            // Audio, video and screen flags become device statuses through toDeviceStatus, and
            // roomCustomInfo is converted with toStringMap.
            RoomParticipant participant =
                    new RoomParticipant(
                            userId,
                            userName,
                            avatarUrl,
                            nameCard,
                            role,
                            participantStatus,
                            RoomMappersKt.toDeviceStatus(userInfo.hasAudioStream),
                            RoomMappersKt.toDeviceStatus(userInfo.hasVideoStream),
                            RoomMappersKt.toDeviceStatus(userInfo.hasScreenStream),
                            userInfo.isMessageDisabled,
                            RoomMappersKt.toStringMap(userInfo.roomCustomInfo));
            // A user already in participantList or invitationList is left untouched, so an active
            // or invited entry is never replaced by a scheduled one.
            if (!(manager.participantList.containsKey(participant.getUserID()))) {
                if (!(manager.invitationList.containsKey(participant.getUserID()))) {
                    // The same record goes into scheduledList, keyed by user ID, and into
                    // _pendingParticipantList, matched through ParticipantUserIdSelector. A
                    // repeated joiner therefore updates existing entries by user ID.
                    manager.scheduledList.put(participant.getUserID(), participant);
                    ListUpdatesKt.upsertByKey(
                            manager._pendingParticipantList,
                            participant,
                            ParticipantUserIdSelector.INSTANCE);
                }
            }
        }
    }
}
