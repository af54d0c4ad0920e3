package roomglobal

/** Whether the room runs an auction: the room screen then shows its auction panels and seat layout. */
object AuctionState {
    @JvmField
    var enabled: Boolean = false
}
