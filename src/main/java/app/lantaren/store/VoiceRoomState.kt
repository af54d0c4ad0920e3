package app.lantaren.store

import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason

/**
 * The voice room's own state beside its live info: the live mode picked before going live and
 * the figures the ended screen shows. A change is published as a new copy.
 */
class VoiceRoomState {
    @JvmField var mode: LiveMode = LiveMode.PUBLIC
    @JvmField var liveName: String = ""
    @JvmField var coverUrl: String = ""
    @JvmField var ownerId: String = ""
    @JvmField var viewCount: Long = 0L
    @JvmField var giftTotal: Long = 0L
    @JvmField var seatCount: Int = 0
    @JvmField var endedReason: LiveEndedReason = LiveEndedReason.ENDED_BY_HOST

    /** The end reason, under the name the room listeners write it. */
    var liveEndReason: LiveEndedReason
        get() = endedReason
        set(value) {
            endedReason = value
        }

    companion object {
        @JvmStatic
        fun copy(state: VoiceRoomState): VoiceRoomState = VoiceRoomState().also {
            it.mode = state.mode
            it.liveName = state.liveName
            it.coverUrl = state.coverUrl
            it.ownerId = state.ownerId
            it.viewCount = state.viewCount
            it.giftTotal = state.giftTotal
            it.seatCount = state.seatCount
            it.endedReason = state.endedReason
        }

        fun copyOf(state: VoiceRoomState): VoiceRoomState = copy(state)
    }
}
