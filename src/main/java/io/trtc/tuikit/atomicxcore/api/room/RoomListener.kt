package io.trtc.tuikit.atomicxcore.api.room

/**
 * Every callback has an empty default body and none is abstract, so a subclass overrides only the
 * events it needs and silently ignores the rest. The call callbacks receive both the RoomInfo and
 * the RoomCall, except onCallHandledByOtherDevice, which gets only isAccepted.
 */
abstract class RoomListener {
    /** Callback triggered when a user is removed from a scheduled room. */
    open fun onRemovedFromScheduledRoom(roomInfo: RoomInfo, operator: RoomUser) {

    }

    /** Callback triggered when a user is added to a scheduled room. */
    open fun onAddedToScheduledRoom(roomInfo: RoomInfo) {

    }

    /** Callback triggered when a scheduled room is cancelled. */
    open fun onScheduledRoomCancelled(roomInfo: RoomInfo, operator: RoomUser) {

    }

    /** Callback triggered when a scheduled room is about to start. */
    open fun onScheduledRoomStartingSoon(roomInfo: RoomInfo) {

    }

    /** Callback triggered when a room ends. */
    open fun onRoomEnded(roomInfo: RoomInfo) {

    }

    /** Callback triggered when a call is received. */
    open fun onCallReceived(roomInfo: RoomInfo, call: RoomCall, extensionInfo: String) {

    }

    /** Callback triggered when a call is cancelled. */
    open fun onCallCancelled(roomInfo: RoomInfo, call: RoomCall) {

    }

    /** Callback triggered when a call times out. */
    open fun onCallTimeout(roomInfo: RoomInfo, call: RoomCall) {

    }

    /** Called when an administrator revokes the call. */
    open fun onCallRevokedByAdmin(roomInfo: RoomInfo, call: RoomCall, operator: RoomUser) {

    }

    /** Callback triggered when a call is rejected. */
    open fun onCallRejected(roomInfo: RoomInfo, call: RoomCall, reason: CallRejectionReason) {

    }

    /** Callback triggered when a call is accepted. */
    open fun onCallAccepted(roomInfo: RoomInfo, call: RoomCall) {

    }

    /** Callback triggered when a call is processed on another device. */
    open fun onCallHandledByOtherDevice(roomInfo: RoomInfo, isAccepted: Boolean) {

    }

    /** Callback triggered when recording starts. */
    open fun onRecordingStarted(roomInfo: RoomInfo, operator: RoomUser) {

    }

    /** Callback triggered when recording stops. */
    open fun onRecordingStopped(roomInfo: RoomInfo, operator: RoomUser, reason: RecordingStopReason) {

    }
}
