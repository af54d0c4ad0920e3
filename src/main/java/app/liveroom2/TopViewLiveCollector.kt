/*
 * Runs two collections at once: top-view events in a child coroutine, and current-live changes
 * here, each through TopViewEmitter.
 */
package app.liveroom2

import com.callanex.uikit.livekit.lantaren.view.topview.TopView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.bindTopViewLiveCollector(topView: TopView) {
    launch { topView.collectTopViewEvents() }
    topView.liveListStore!!.liveState.currentLive.collect(TopViewEmitter(topView, 1))
}
