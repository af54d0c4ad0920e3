/*
 * Sends each value of a flow on liveInfoView to a LiveInfoCollector tagged 3, and observe suspends
 * for as long as collection runs.
 */
package app.mirevan

import com.callanex.uikit.livekit.component.roominfo.LiveInfoView

class LiveInfoSeatObserver(private val liveInfoView: LiveInfoView) {

    suspend fun observe() {
        liveInfoView.f.h.collect(LiveInfoCollector(liveInfoView, 3))
    }
}
