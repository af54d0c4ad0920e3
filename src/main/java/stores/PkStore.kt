package stores

/**
 * What the room's PK views read: whether a PK runs or is matching, and its records.
 */
object PkStore {
    @JvmField var active: Boolean = false
    @JvmField var matching: Boolean = false
    @JvmField val records: MutableList<Any> = java.util.concurrent.CopyOnWriteArrayList()

    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    fun notifyChanged() {
        for (listener in listeners) listener()
    }
}
