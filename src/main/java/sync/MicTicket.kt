package sync

/** One mic sync run's ticket: the room and the issue counter it was issued under. */
data class MicTicket(val roomId: String, val counter: Long)

/** Issues mic sync tickets; only the last issued ticket is current. */
class MicTicketIssuer {
    @JvmField var counter: Long = 0L
    @JvmField var current: MicTicket? = null

    /** The current ticket when it is for [roomId]. */
    fun ticketFor(roomId: String): MicTicket? = current?.takeIf { it.roomId == roomId }
}
