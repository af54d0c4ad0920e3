package stores

/**
 * The self user's role in the room that RoomManager set up: whether they may manage seat applies,
 * and the accept/reject steps the apply list runs. Listeners hear each change.
 */
object RoomRoleStore {
    @JvmField var roomId: String? = null
    @JvmField var roomType: String = ""
    @JvmField var selfUserId: String? = null
    @JvmField var canManage: Boolean = false
    @JvmField var acceptHandler: ((String) -> Unit)? = null
    @JvmField var rejectHandler: ((String) -> Unit)? = null

    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    fun notifyChanged() {
        for (listener in listeners) listener()
    }
}
