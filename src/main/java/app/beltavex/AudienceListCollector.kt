package app.beltavex

class AudienceListCollector(private val controller: LiveRoomController) {
    suspend fun run() {
        // Each emitted audience list goes to SeatInvitationCollector with index 0, for as long as
        // the list keeps emitting.
        controller.liveStore.liveAudienceState.audienceList.collect(SeatInvitationCollector(controller, 0))
    }
}
