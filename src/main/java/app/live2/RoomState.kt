package app.live2

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The room of the anchor's live: its id (the live's id), the live's info, and the seat users
 * whose microphone or camera the room's admin has closed.
 */
class RoomState(val liveInfo: LiveInfo) {
    @JvmField
    val roomId: String = liveInfo.liveID
    @JvmField
    val microphoneClosedUsers = MutableStateFlow(LinkedHashSet<String>())
    @JvmField
    val cameraClosedUsers = MutableStateFlow(LinkedHashSet<String>())
}
