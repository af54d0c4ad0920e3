package ktvhooks

/**
 * The steps the room's karaoke view calls, bound by RoomManager to the current room's karaoke
 * session: the song list, the room id, the play report and start/stop.
 */
object KtvHooks {
    @JvmField var songLoader: (() -> List<String>)? = null
    @JvmField var roomIdProvider: (() -> String?)? = null
    @JvmField var reporter: (() -> Unit)? = null
    @JvmField var startHandler: (() -> Unit)? = null
    @JvmField var stopHandler: (() -> Unit)? = null
}
