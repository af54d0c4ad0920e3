package livelist

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

/** Reads the live a live list store holds as current. */
object LiveInfoReader {
    @JvmStatic
    fun current(store: LiveListStore): LiveInfo = store.liveState.currentLive.value
}
