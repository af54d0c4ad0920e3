package app.beltavex

internal class GuestInviteesCollector(
    private val owner: LiveRoomController,
) {
    suspend fun collectInvitees() {
        // The second argument, 1, tells the shared SeatInvitationCollector which source it is fed
        // from; SeatListCollector passes 2.
        owner.seatStateObserver.coGuestState.invitees.collect(SeatInvitationCollector(owner, 1))
    }
}
