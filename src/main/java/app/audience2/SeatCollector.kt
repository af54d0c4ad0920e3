package app.audience2

/**
 * Collects the live seat list of the room's audience store.
 */
class SeatCollector(
    private val room: RoomView2
) {
    /**
     * Collect seat state
     */
    suspend fun collect() {
        // Suspends while the seat list is collected. This uses collector mode 0; SeatPoster uses
        // mode 1 with the same room.
        room.audienceStore.seatState.selsaRaState.seatList.collect(EmitDispatcher(room, 0))
    }
}
