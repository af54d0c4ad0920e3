package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.device.DeviceType

/**
 * Events about the room's participants. Every callback has an empty default body, so a subclass
 * overrides only the events it needs.
 */
abstract class RoomParticipantListener {
    /** Callback triggered when a participant joins the room. */
    open fun onParticipantJoined(user: RoomUser) {}

    /** Callback triggered when a participant leaves the room. */
    open fun onParticipantLeft(user: RoomUser) {}

    /** Callback triggered when the local user is kicked out of the room. */
    open fun onKickedFromRoom(reason: KickedOutOfRoomReason, message: String) {}

    /** Callback triggered when the room owner changes. */
    open fun onOwnerChanged(oldOwner: RoomUser, newOwner: RoomUser) {}

    /** Callback triggered when a user is made an admin. */
    open fun onAdminSet(user: RoomUser) {}

    /** Callback triggered when a user's admin role is revoked. */
    open fun onAdminRevoked(user: RoomUser) {}

    /** Callback triggered when an audience member becomes a participant. */
    open fun onAudiencePromotedToParticipant(user: RoomUser) {}

    /** Callback triggered when a participant becomes an audience member. */
    open fun onParticipantDemotedToAudience(user: RoomUser) {}

    /** Callback triggered when one of the local participant's devices is closed by another user. */
    open fun onParticipantDeviceClosed(device: DeviceType, operator: RoomUser) {}

    /** Callback triggered when a device is disabled or enabled for all participants. */
    open fun onAllDevicesDisabled(device: DeviceType, disable: Boolean, operator: RoomUser) {}

    /** Callback triggered when messages are disabled or enabled for all participants. */
    open fun onAllMessagesDisabled(disable: Boolean, operator: RoomUser) {}

    /** Callback triggered when a user's messages are disabled or enabled. */
    open fun onUserMessageDisabled(disable: Boolean, operator: RoomUser) {}

    /** Callback triggered when a request to open a device is received. */
    open fun onDeviceRequestReceived(request: DeviceRequestInfo) {}

    /** Callback triggered when a request to open a device is cancelled. */
    open fun onDeviceRequestCancelled(request: DeviceRequestInfo) {}

    /** Callback triggered when a request to open a device is processed by another admin. */
    open fun onDeviceRequestProcessed(request: DeviceRequestInfo, processedBy: RoomUser) {}

    /** Callback triggered when the local user's request to open a device is approved. */
    open fun onDeviceRequestApproved(request: DeviceRequestInfo, operator: RoomUser) {}

    /** Callback triggered when the local user's request to open a device is rejected. */
    open fun onDeviceRequestRejected(request: DeviceRequestInfo, operator: RoomUser) {}

    /** Callback triggered when the local user's request to open a device times out. */
    open fun onDeviceRequestTimeout(request: DeviceRequestInfo) {}

    /** Callback triggered when an invitation to open a device is received. */
    open fun onDeviceInvitationReceived(invitation: DeviceRequestInfo) {}

    /** Callback triggered when an invitation to open a device is cancelled. */
    open fun onDeviceInvitationCancelled(invitation: DeviceRequestInfo) {}

    /** Callback triggered when an invitation to open a device is accepted. */
    open fun onDeviceInvitationAccepted(invitation: DeviceRequestInfo, invitee: RoomUser) {}

    /** Callback triggered when an invitation to open a device is declined. */
    open fun onDeviceInvitationDeclined(invitation: DeviceRequestInfo, invitee: RoomUser) {}

    /** Callback triggered when an invitation to open a device times out. */
    open fun onDeviceInvitationTimeout(invitation: DeviceRequestInfo) {}
}
