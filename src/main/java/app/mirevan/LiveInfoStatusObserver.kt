/*
 * Sends each value of a flow on liveInfoView to a LiveInfoCollector tagged 0, and observe suspends
 * for as long as collection runs.
 */
package app.mirevan

import com.callanex.uikit.livekit.component.roominfo.LiveInfoView

class LiveInfoStatusObserver(private val liveInfoView: LiveInfoView) {

    suspend fun observe() {
        liveInfoView.f.d.collect(LiveInfoCollector(liveInfoView, 0))
    }
}
