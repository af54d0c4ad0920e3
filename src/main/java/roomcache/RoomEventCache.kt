package roomcache

/**
 * Room events kept per room while the room view is not there to take them (e.g. an IM event that
 * arrives before the view is built), by room id. Entering a room starts its cache afresh.
 */
object RoomEventCache {
    private val events = HashMap<String, MutableList<Any>>()

    @JvmStatic
    @Synchronized
    fun put(roomId: String, event: Any) {
        events.getOrPut(roomId) { ArrayList() }.add(event)
    }

    /** The events kept for [roomId], which leave the cache. */
    @JvmStatic
    @Synchronized
    fun take(roomId: String): List<Any> = events.remove(roomId) ?: emptyList()

    @JvmStatic
    @Synchronized
    fun clear(roomId: String) {
        events.remove(roomId)
    }
}
