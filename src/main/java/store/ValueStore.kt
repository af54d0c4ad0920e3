package store

/**
 * An id kept in the preferences (the app log's openudid): which values count as set, whether two
 * are the same, and its save and load.
 */
interface ValueStore {
    fun isValid(value: Any?): Boolean
    fun isSame(id: Any?, name: Any?): Boolean
    fun save(value: Any?)
    fun load(): String?
}
