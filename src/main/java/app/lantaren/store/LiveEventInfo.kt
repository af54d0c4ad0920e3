package app.lantaren.store

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

/** A live-info change of the live [liveId]. */
class LiveEventInfo(@JvmField val liveId: String, @JvmField val info: LiveInfo)
