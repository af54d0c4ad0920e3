package background

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The current room's background image URL, which the room screen collects.
 */
object RoomBackgroundStore {
    @JvmField
    var roomId: String? = null

    private val state = MutableStateFlow<String?>(null)

    @JvmStatic
    val backgroundUrl: StateFlow<String?> get() = state

    @JvmStatic
    fun update(roomId: String, url: String?) {
        this.roomId = roomId
        state.value = url
    }

    /** The room profile event's new background for [roomId]. */
    @JvmStatic
    fun saveBackgroundUrl(roomId: String, url: String?) = update(roomId, url)
}
