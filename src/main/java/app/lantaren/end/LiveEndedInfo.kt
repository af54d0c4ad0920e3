package app.lantaren.end

import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason

/** The figures LiveEndedView shows for a live that has ended; LantaRenEventCollector fills it from the room's seat state. */
class LiveEndedInfo {
    @JvmField var liveId: String = ""
    @JvmField var liveName: String = ""
    @JvmField var coverUrl: String = ""
    @JvmField var ownerId: String = ""
    @JvmField var viewCount: Long = 0L
    @JvmField var giftTotal: Long = 0L
    @JvmField var seatCount: Int = 0
    @JvmField var endedReason: LiveEndedReason = LiveEndedReason.ENDED_BY_HOST
}
