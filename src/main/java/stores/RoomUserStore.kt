package stores

import com.brinobex.voice.core.network.RoomNamedUser

/**
 * The users present in the room, as the member sync loads them; writers hold [lock].
 */
object RoomUserStore {
    @JvmField val lock = Any()
    @JvmField val users: MutableList<RoomNamedUser> = ArrayList()

    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    fun notifyChanged() {
        for (listener in listeners) listener()
    }
}
