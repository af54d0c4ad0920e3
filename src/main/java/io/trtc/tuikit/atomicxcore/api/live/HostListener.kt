package io.trtc.tuikit.atomicxcore.api.live

/**
 * Every callback has an empty default body, so a subclass overrides only what it needs. It is an
 * abstract class, so a subclass cannot extend another class. A false isAccept in
 * onHostInvitationResponded covers both rejection and an ignored invitation. A timeout instead
 * arrives through onHostInvitationNoResponse together with a NoResponseReason.
 */
abstract class HostListener {
    /**
     * Host invitation response received.
     * Triggered when the current host receives the response from the invited audience to the connection invitation.
     *
     * @param isAccept    Whether the audience accepted the invitation: true - accepted; false - rejected or ignored.
     * @param guestUser   Information of the invited audience.
     */
    open fun onHostInvitationResponded(isAccept: Boolean, guestUser: LiveUserInfo) {}

    /**
     * Host invitation no response.
     * Triggered when an invitation sent to an audience times out with no response.
     *
     * @param guestUser   Information of the invited audience.
     * @param reason      Reason for no response.
     */
    open fun onHostInvitationNoResponse(guestUser: LiveUserInfo, reason: NoResponseReason) {}

    /**
     * Guest application to host received.
     * Triggered when the current host receives a connection application from an audience member.
     *
     * @param guestUser Information of the audience who sent the application.
     */
    open fun onGuestApplicationReceived(guestUser: LiveUserInfo) {}

    /**
     * Guest application to host cancelled.
     * Triggered when an audience cancels a connection application sent to the current host.
     *
     * @param guestUser Information of the audience who sent the application.
     */
    open fun onGuestApplicationCancelled(guestUser: LiveUserInfo) {}

    /**
     * Guest application processed by other host.
     * Triggered when the audience's connection application is responded to by another host.
     *
     * @param guestUser  Information of the audience who sent the application.
     * @param hostUser Other host information.
     */
    open fun onGuestApplicationProcessedByOtherHost(guestUser: LiveUserInfo, hostUser: LiveUserInfo) {}
}
