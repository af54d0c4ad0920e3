package roomglobal

/**
 * Whether the room runs an auction: the room screen then shows its auction panels and seat layout.
 * Set from the room's type as the room is entered (AuctionStore.configure), cleared as it is left.
 */
object AuctionState {
    @JvmField
    var enabled: Boolean = false
}
