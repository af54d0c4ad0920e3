package io.trtc.tuikit.atomicxcore.api.live

/**
 * Every callback has an empty default body, so a subclass overrides only the events it cares
 * about. Because this is an abstract class and not an interface, a subclass cannot also extend
 * another class. The events concern the local audience member, and hostUser always identifies the
 * host on the other side.
 */
abstract class GuestListener {
    /**
     * Host invitation received.
     * Triggered when the current audience receives a connection invitation from a host.
     *
     * @param hostUser Information of the host who sent the invitation.
     */
    open fun onHostInvitationReceived(hostUser: LiveUserInfo) {}

    /**
     * Host invitation cancelled.
     * Triggered when the host cancels the connection invitation.
     *
     * @param hostUser Information of the host who sent the invitation.
     */
    open fun onHostInvitationCancelled(hostUser: LiveUserInfo) {}

    /**
     * Guest application responded.
     * Triggered when the current audience receives a response to the connection application sent to the host.
     *
     * @param isAccept  Whether the host accepted the connection application: true - accepted; false - rejected.
     * @param hostUser Host information.
     */
    open fun onGuestApplicationResponded(isAccept: Boolean, hostUser: LiveUserInfo) {}

    /**
     * Guest application no response.
     * Triggered when the current audience's connection application to the host times out with no response.
     *
     * @param reason Reason for no response.
     */
    open fun onGuestApplicationNoResponse(reason: NoResponseReason) {}

    /**
     * Kicked off seat.
     * Triggered when the current audience is removed from the host's seat.
     *
     * @param seatIndex Seat number.
     * @param hostUser  Host information.
     */
    open fun onKickedOffSeat(seatIndex: Int, hostUser: LiveUserInfo) {}
}
