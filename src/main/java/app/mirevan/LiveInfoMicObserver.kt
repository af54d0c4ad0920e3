/*
 * Sends each value of a flow on liveInfoView to a LiveInfoCollector tagged 1, and observe suspends
 * for as long as collection runs.
 */
package app.mirevan

import com.callanex.uikit.livekit.component.roominfo.LiveInfoView

class LiveInfoMicObserver(private val liveInfoView: LiveInfoView) {

    suspend fun observe() {
        liveInfoView.f.e.collect(LiveInfoCollector(liveInfoView, 1))
    }
}
