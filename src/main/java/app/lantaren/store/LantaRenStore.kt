/*
 * Holds the voice room's shared state as four state flows (live info, room type, user state and
 * pending action) and exposes them together through one bundle. Setters write each change back
 * through the flow's value. Live info edits assign an edited copy() instead of changing the held
 * object. Switching room type also rewrites the seat layout template, and resetState returns every
 * flow to the defaults it starts with.
 */
package app.lantaren.store

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Voice Room shared state store.
 */
class LantaRenStore {

    val liveInfo = MutableStateFlow(
        LiveInfo(
            seatTemplate = SeatLayoutTemplate.AudioSalon(0),
            coverURL = "https://liteav-test-1252463788.cos.ap-guangzhou.myqcloud.com/live/live_cover1.png",
            backgroundURL = "https://liteav-test-1252463788.cos.ap-guangzhou.myqcloud.com/live/voice_room_bg1.png"
        )
    )

    val roomType = MutableStateFlow(RoomType.VOICE_ROOM)

    @JvmField val userState = MutableStateFlow(VoiceRoomState())

    val pendingAction = MutableStateFlow(PendingAction.NONE)

    /**
     * Wraps these same flow instances, so updates made through this store's setters are seen by
     * readers of the bundle.
     */
    @JvmField val stateBundle = LiveStoreState(
        liveInfo = liveInfo,
        roomType = roomType,
        userState = userState,
        pendingAction = pendingAction
    )

    /** The same bundle, under the name the schedule screen reads. */
    @JvmField val liveState = stateBundle

    fun resetState() {
        // Same defaults as the initial liveInfo, with the AudioSalon template matching the
        // VOICE_ROOM type restored below.
        liveInfo.value = LiveInfo(
            seatTemplate = SeatLayoutTemplate.AudioSalon(0),
            coverURL = "https://liteav-test-1252463788.cos.ap-guangzhou.myqcloud.com/live/live_cover1.png",
            backgroundURL = "https://liteav-test-1252463788.cos.ap-guangzhou.myqcloud.com/live/voice_room_bg1.png"
        )
        userState.value = VoiceRoomState()
        pendingAction.value = PendingAction.NONE
        roomType.value = RoomType.VOICE_ROOM
    }

    fun setLiveInfo(info: LiveInfo) {
        liveInfo.value = info
    }

    fun updateLiveSettings(liveID: String, liveName: String?, seatMode: TUIRoomDefine.SeatMode, maxSeatCount: Int) {
        // A null name is stored as an empty string. The room seat mode is translated to the
        // matching take-seat mode, free or apply.
        liveInfo.value = liveInfo.value.copy().also {
            it.liveID = liveID
            it.liveName = liveName.orEmpty()
            it.seatMode = when (seatMode) {
                TUIRoomDefine.SeatMode.FREE_TO_TAKE -> TakeSeatMode.FREE
                TUIRoomDefine.SeatMode.APPLY_TO_TAKE -> TakeSeatMode.APPLY
            }
            it.maxSeatCount = maxSeatCount
        }
    }

    fun setLiveName(liveName: String?) {
        liveInfo.value = liveInfo.value.copy().also { it.liveName = liveName.orEmpty() }
    }

    fun setRoomType(type: RoomType) {
        roomType.value = type
        // The template keeps the current maxSeatCount, so with 8 seats OWNER_KTV yields
        // Karaoke(8); room types other than these two leave the template unchanged.
        val seatCount = liveInfo.value.maxSeatCount
        when (type) {
            RoomType.OWNER_KTV ->
                liveInfo.value = liveInfo.value.copy().also { it.seatTemplate = SeatLayoutTemplate.Karaoke(seatCount) }
            RoomType.VOICE_ROOM ->
                liveInfo.value = liveInfo.value.copy().also { it.seatTemplate = SeatLayoutTemplate.AudioSalon(seatCount) }
            else -> {}
        }
    }

    fun setPendingAction(action: PendingAction) {
        pendingAction.value = action
    }

    fun setBackgroundUrl(backgroundURL: String) {
        liveInfo.value = liveInfo.value.copy().also { it.backgroundURL = backgroundURL }
    }

    fun setCoverUrl(coverURL: String) {
        liveInfo.value = liveInfo.value.copy().also { it.coverURL = coverURL }
    }
}
