package stores

/**
 * The speaking levels of the users on the mic, by user id; ready once the first levels came.
 */
object MicLevelStore {
    @JvmField var ready: Boolean = false
    @JvmField val levels: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()
    @JvmField val listeners: MutableList<() -> Unit> = java.util.concurrent.CopyOnWriteArrayList()
}
