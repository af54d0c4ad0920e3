package stores

/**
 * The companion room's guest queue as its panel shows it: the room, the self user, the queue
 * length and the queue steps (join, leave, invite, kick, refresh) that the companion manager runs.
 */
object CompanionQueueStore {
    @JvmField var roomId: String? = null
    @JvmField var roomType: String = ""
    @JvmField var selfUserId: String? = null
    @JvmField var queueCount: Int = 0
    @JvmField var onRefresh: (() -> Unit)? = null
    @JvmField var joinHandler: (() -> Unit)? = null
    @JvmField var leaveHandler: (() -> Unit)? = null
    @JvmField var inviteHandler: ((String) -> Unit)? = null
    @JvmField var kickHandler: ((String) -> Unit)? = null

    /** The user ids in the queue, in order. */
    val userIds = java.util.concurrent.CopyOnWriteArrayList<String>()

    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    fun clear() {
        userIds.clear()
        queueCount = 0
        notifyChanged()
    }

    fun notifyChanged() {
        for (listener in listeners) listener()
    }
}
