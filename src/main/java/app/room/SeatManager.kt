package app.room

/**
 * The room's seat jobs under the names the seat callers use; the work is done by
 * [SelsaRaController].
 */
object SeatManager {

    @JvmStatic
    fun getLiveId(): String = SelsaRaController.getLiveId()

    @JvmStatic
    fun isSelfOnSeat(): Boolean = SelsaRaController.isSelfOnSeat()

    /** The empty, unlocked seats a user may take or be invited to. */
    @JvmStatic
    fun emptySeats(): List<Int> = SelsaRaController.getInvitableSeatIndexes()

    @JvmStatic
    fun inviteToSeatWithFeedback(userId: String, seatIndex: Int) = SelsaRaController.inviteUserToSeat(seatIndex, userId)

    // A moderation done on the server is applied to the room engine.

    @JvmStatic
    fun onMicMuted(userId: String) = SelsaRaController.closeUserMicrophone(userId)

    @JvmStatic
    fun onMicUnmuted(userId: String) = SelsaRaController.toggleUserMicrophone(userId)

    @JvmStatic
    fun onKickedFromSeat(userId: String) = SelsaRaController.kickUserFromSeat(userId)

    @JvmStatic
    fun onKickedFromRoom(userId: String) = SelsaRaController.kickUserFromRoom(userId)
}
