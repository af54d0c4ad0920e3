package app.liveroom

/**
 * Whether a live runs in this process: [primaryActive] while the user hosts one,
 * [secondaryActive] while the user watches one. While either is set, leaving the live list sends
 * the app to the home screen instead of closing the live (CallbackDispatcher kind 0).
 */
class LiveRoomStatus {
    @JvmField
    var primaryActive = false

    @JvmField
    var secondaryActive = false
}

/** The process-wide live room state handed out by UiStateHolder.sharedFactory.state(). */
class LiveRoomState {
    @JvmField
    val status = LiveRoomStatus()
}
