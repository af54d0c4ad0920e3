package callbacks

/**
 * The seat feature's hook: told when a room's seats are laid out, with the room id and the room
 * view's result callback. Not set in this tree; the room view calls it only when set.
 */
object SeatHooks {
    @JvmField
    var onSeatsReady: ((String, Any?) -> Unit)? = null
}
