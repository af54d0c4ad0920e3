package roomui

/**
 * What the room's user list shows: the members the member sync loaded and how each becomes a row.
 */
object UserListConfig {
    @JvmField var members: List<Any> = emptyList()
    @JvmField var itemMapper: ((Any) -> Any?)? = null
}
