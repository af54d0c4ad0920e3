package stores

import com.brinobex.voice.core.network.RoomSeatView

/**
 * The mic seats of the room: the seat list from the server, the users on them by id and their
 * volumes. Listeners hear each change.
 */
object MicSeatStore {
    @JvmField var roomId: String? = null
    @JvmField val seats: MutableList<RoomSeatView> = java.util.concurrent.CopyOnWriteArrayList()
    @JvmField val users: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()
    @JvmField var volumes: Map<String, Int> = emptyMap()

    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    fun notifyChanged() {
        for (listener in listeners) listener()
    }
}
