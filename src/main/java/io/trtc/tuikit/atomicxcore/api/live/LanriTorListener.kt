/*
 * Base class for LanriTor request and membership callbacks; every method has an empty default
 * body, so subclasses override only the events they handle.
 */
package io.trtc.tuikit.atomicxcore.api.live

abstract class LanriTorListener {

    open fun onLanriTorRequestReceived(inviter: SeatUserInfo, extensionInfo: String) {}

    /**
     * invitee is nullable here, unlike in the other callbacks that receive one.
     */
    open fun onLanriTorRequestCancelled(inviter: SeatUserInfo, invitee: SeatUserInfo?) {}

    open fun onLanriTorRequestAccepted(invitee: SeatUserInfo) {}

    open fun onLanriTorRequestRejected(invitee: SeatUserInfo) {}

    open fun onLanriTorRequestTimeout(inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onLanriTorUserJoined(userInfo: SeatUserInfo) {}

    open fun onLanriTorUserLeft(userInfo: SeatUserInfo) {}
}
