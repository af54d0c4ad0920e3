/*
 * Converts between the room engine's TUIRoomDefine and conference manager types and the public
 * room API models, in both directions. Engine users, device requests, room and conference info and
 * invitations are read into RoomParticipant, DeviceRequestInfo, RoomInfo and RoomCall, while
 * DeviceType and schedule options are written back as engine MediaDevice and ConferenceInfo
 * values. The conference mapping builds on the basic room mapping, and the participant mapping
 * reuses the Boolean and custom-info helpers below. The functions keep no state; several apply !!
 * to engine fields, so a null there throws NullPointerException instead of producing a partial
 * model.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo
import io.trtc.tuikit.atomicxcore.api.room.ParticipantRole
import io.trtc.tuikit.atomicxcore.api.room.RoomCall
import io.trtc.tuikit.atomicxcore.api.room.RoomCallStatus
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStatus
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import io.trtc.tuikit.atomicxcore.api.room.ScheduleRoomOptions

/**
 * The role maps one-to-one from the engine role, while the invitation status decides presence. The
 * four identity strings must be non-null, or the !! throws.
 */
internal fun TUIRoomDefine.UserInfo.toRoomParticipant(invitationStatus: TUIConferenceInvitationManager.InvitationStatus): RoomParticipant {
    val role = when (userRole) {
        TUIRoomDefine.Role.ROOM_OWNER -> ParticipantRole.OWNER
        TUIRoomDefine.Role.MANAGER -> ParticipantRole.ADMIN
        TUIRoomDefine.Role.GENERAL_USER -> ParticipantRole.GENERAL_USER
    }
    // Pending, timeout and rejected invitations become calling states; any other status, including
    // one the engine adds later, is treated as already in the room.
    val status = when (invitationStatus) {
        TUIConferenceInvitationManager.InvitationStatus.PENDING -> RoomParticipantStatus.IN_CALLING
        TUIConferenceInvitationManager.InvitationStatus.TIMEOUT -> RoomParticipantStatus.CALL_TIMEOUT
        TUIConferenceInvitationManager.InvitationStatus.REJECTED -> RoomParticipantStatus.CALL_REJECTED
        else -> RoomParticipantStatus.IN_ROOM
    }
    return RoomParticipant(
        userID = userId!!,
        userName = userName!!,
        avatarURL = avatarUrl!!,
        nameCard = nameCard!!,
        role = role,
        status = status,
        microphoneStatus = hasAudioStream.toDeviceStatus(),
        cameraStatus = hasVideoStream.toDeviceStatus(),
        screenShareStatus = hasScreenStream.toDeviceStatus(),
        isMessageDisabled = isMessageDisabled,
        customInfo = roomCustomInfo.toStringMap(),
    )
}

internal fun TUIRoomDefine.UserInfo.toRoomUser(): RoomUser {
    return RoomUser().apply {
        userID = userId
        // The label this@toRoomUser is needed because inside apply a bare userName resolves to the
        // RoomUser being built, which would assign the property to itself.
        userName = this@toRoomUser.userName
        avatarURL = avatarUrl
    }
}

internal fun TUIRoomDefine.Request.toDeviceRequestInfo(): DeviceRequestInfo {
    // Both open and close camera requests map to CAMERA; any action not listed here falls back to
    // MICROPHONE rather than failing.
    val deviceType = when (requestAction) {
        TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA, TUIRoomDefine.RequestAction.REQUEST_TO_CLOSE_REMOTE_CAMERA -> DeviceType.CAMERA
        TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE -> DeviceType.MICROPHONE
        TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_SCREEN -> DeviceType.SCREEN_SHARE
        else -> DeviceType.MICROPHONE
    }
    // The sender's ID, name, name card and avatar and the content must all be non-null; a null in
    // any of them throws from !!.
    return DeviceRequestInfo(
        timestamp = timestamp,
        senderUserID = fromUser.userId!!,
        senderUserName = fromUser.userName!!,
        senderNameCard = fromUser.nameCard!!,
        senderAvatarURL = fromUser.avatarUrl!!,
        content = content!!,
        device = deviceType,
    )
}

internal fun Boolean.toDeviceStatus(): DeviceStatus {
    return if (this) {
        DeviceStatus.ON
    } else {
        DeviceStatus.OFF
    }
}

internal fun DeviceType.toMediaDevice(): TUIRoomDefine.MediaDevice {
    // This when has no else branch, so adding a DeviceType value stops compilation until it is
    // mapped here.
    return when (this) {
        DeviceType.MICROPHONE -> TUIRoomDefine.MediaDevice.MICROPHONE
        DeviceType.CAMERA -> TUIRoomDefine.MediaDevice.CAMERA
        DeviceType.SCREEN_SHARE -> TUIRoomDefine.MediaDevice.SCREEN_SHARING
    }
}

internal fun TUIConferenceListManager.ConferenceInfo.toRoomInfo(): RoomInfo {
    // Only RUNNING is reported as running; every other conference status becomes SCHEDULED.
    val roomStatus = when (status) {
        TUIConferenceListManager.ConferenceStatus.RUNNING -> RoomStatus.RUNNING
        else -> RoomStatus.SCHEDULED
    }
    // The basic room fields are mapped first, then copy adds the schedule start, end and reminder
    // that the basic room info does not carry.
    return basicRoomInfo.toRoomInfo(roomStatus).copy(
        scheduledStartTime = scheduleStartTime,
        scheduledEndTime = scheduleEndTime,
        startReminderInSeconds = reminderSecondsBeforeStart,
    )
}

/**
 * Only roomId and name are forced with !!; owner details, member count, password and the
 * disable-all flags pass through as the engine gives them.
 */
internal fun TUIRoomDefine.RoomInfo.toRoomInfo(roomStatus: RoomStatus): RoomInfo {
    return RoomInfo(
        roomID = roomId!!,
        roomName = name!!,
        roomOwner = RoomUser(
            userID = ownerId,
            userName = ownerName,
            avatarURL = ownerAvatarUrl,
        ),
        participantCount = memberCount,
        createTime = createTime,
        roomStatus = roomStatus,
        password = password,
        isAllMicrophoneDisabled = isMicrophoneDisableForAllUser,
        isAllCameraDisabled = isCameraDisableForAllUser,
        isAllScreenShareDisabled = isScreenShareDisableForAllUser,
        isAllMessageDisabled = isMessageDisableForAllUser,
    )
}

/**
 * The receiver string becomes the room ID. Options fill the basic room settings and the schedule,
 * and the basic room info is nested into the conference info last.
 */
internal fun String.toConferenceInfo(options: ScheduleRoomOptions): TUIConferenceListManager.ConferenceInfo {
    val basicRoomInfo = TUIRoomDefine.RoomInfo().apply {
        roomId = this@toConferenceInfo
        name = options.roomName
        password = options.password
        isMicrophoneDisableForAllUser = options.isAllMicrophoneDisabled
        isCameraDisableForAllUser = options.isAllCameraDisabled
        isScreenShareDisableForAllUser = options.isAllScreenShareDisabled
        isMessageDisableForAllUser = options.isAllMessageDisabled
    }
    return TUIConferenceListManager.ConferenceInfo().apply {
        scheduleStartTime = options.scheduleStartTime
        scheduleEndTime = options.scheduleEndTime
        reminderSecondsBeforeStart = options.reminderSecondsBeforeStart
        scheduleAttendees = options.scheduleAttendees
        this.basicRoomInfo = basicRoomInfo
    }
}

internal fun TUIConferenceInvitationManager.Invitation.toRoomCall(): RoomCall {
    return RoomCall(
        caller = inviter.toRoomUser(),
        callee = invitee.toRoomUser(),
        status = when (status) {
            TUIConferenceInvitationManager.InvitationStatus.PENDING -> RoomCallStatus.CALLING
            TUIConferenceInvitationManager.InvitationStatus.TIMEOUT -> RoomCallStatus.TIMEOUT
            TUIConferenceInvitationManager.InvitationStatus.REJECTED -> RoomCallStatus.REJECTED
            else -> RoomCallStatus.NONE
        },
    )
}

// Decodes the raw custom info values as UTF-8 strings.
internal fun HashMap<String, ByteArray>?.toStringMap(): Map<String, String> {
    // A null map yields an empty map rather than null.
    return this?.mapValues { (_, value) -> String(value) } ?: mutableMapOf()
}
