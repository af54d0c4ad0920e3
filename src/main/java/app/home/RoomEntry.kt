package app.home

/**
 * The kinds of guild room RoomPicker joins at random: [key] is the room list's tab, [emptyMessage]
 * the toast when no room fits. ONLINE and GUYS take the same room types; COUPLE only companion rooms.
 */
enum class RoomEntry(val key: String, val emptyMessage: String) {
    ONLINE("recommend", "当前暂无可进入的房间"),
    GUYS("recommend", "当前暂无可派单的房间"),
    COUPLE("companion", "当前暂无可进入的CP房间");

    /** The landing page's room cards (ActionRunnable) under their card names. */
    companion object {
        @JvmField val DISPATCH = GUYS
        @JvmField val CP = COUPLE
        @JvmField val SING = ONLINE
    }
}
