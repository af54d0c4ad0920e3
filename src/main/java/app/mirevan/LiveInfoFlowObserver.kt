/*
 * Sends each value of a flow on liveInfoView to a LiveInfoCollector tagged 2, and observe suspends
 * for as long as collection runs.
 */
package app.mirevan

import com.callanex.uikit.livekit.component.roominfo.LiveInfoView

class LiveInfoFlowObserver(private val liveInfoView: LiveInfoView) {

    suspend fun observe() {
        liveInfoView.f.f.collect(LiveInfoCollector(liveInfoView, 2))
    }
}
