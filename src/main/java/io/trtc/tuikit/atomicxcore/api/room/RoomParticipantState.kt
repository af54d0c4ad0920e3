package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlinx.coroutines.flow.StateFlow

/**
 * The participants of the room as streams: the lists with their paging cursors, who shares video
 * or the screen, pending device requests and invitations, mute and device state by user, and the
 * local participant.
 */
data class RoomParticipantState(
    val participantList: StateFlow<List<RoomParticipant>>,
    val participantListCursor: StateFlow<String>,
    val audienceList: StateFlow<List<RoomUser>>,
    val audienceListCursor: StateFlow<String>,
    val adminList: StateFlow<List<RoomUser>>,
    val messageDisabledUserList: StateFlow<List<RoomUser>>,
    val participantListWithVideo: StateFlow<List<RoomParticipant>>,
    val participantWithScreen: StateFlow<RoomParticipant?>,
    val pendingDeviceApplications: StateFlow<List<DeviceRequestInfo>>,
    val pendingDeviceInvitations: StateFlow<List<DeviceRequestInfo>>,
    val userMuteState: StateFlow<Map<String, Boolean>>,
    val userDeviceState: StateFlow<Map<String, DeviceStatus>>,
    val pendingParticipantList: StateFlow<List<RoomParticipant>>,
    val localParticipant: StateFlow<RoomParticipant>
)
