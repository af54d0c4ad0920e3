package app.beltavex

internal class SeatListCollector(
    private val owner: LiveRoomController,
) {
    suspend fun collectSeats() {
        // Same collector type as for invitees, but tagged 2 so it can tell seat-list emissions
        // apart.
        owner.lantaRenManagerHolder.selsaRaState.seatList.collect(SeatInvitationCollector(owner, 2))
    }
}
