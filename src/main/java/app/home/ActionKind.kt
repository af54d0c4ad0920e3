package app.home

/**
 * The home page's quick-entry buttons (ActionClickListener's four kinds): [key] is the server's
 * quick-entry mode, [message] the toast when it offers no room.
 */
enum class ActionKind(val key: String, val message: String) {
    AUCTION("auction", "当前暂无可进入的拍卖房间"),
    DISPATCH("dispatch", "当前暂无可进入的派单房间"),
    LISTEN("listen", "当前暂无可进入的听歌房间"),
    HEARTBEAT("heartbeat", "当前暂无可进入的心动房间"),
}
