package app.lantaren.store

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import kotlinx.coroutines.flow.StateFlow

/** Read-only view of a [LantaRenStore]'s flows; [seatState] is the room state flow. */
class LiveStoreState(
    @JvmField val liveInfo: StateFlow<LiveInfo>,
    @JvmField val roomType: StateFlow<RoomType>,
    userState: StateFlow<VoiceRoomState>,
    @JvmField val pendingAction: StateFlow<PendingAction>,
) {
    @JvmField val seatState: StateFlow<VoiceRoomState> = userState
}
