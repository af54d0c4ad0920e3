/*
 * Feeds each topViewEventFlow emission to this TopView through TopViewEmitter with mode 0.
 */
package app.liveroom2

import app.events.topViewEventFlow
import com.callanex.uikit.livekit.lantaren.view.topview.TopView

internal suspend fun TopView.collectTopViewEvents() {
    topViewEventFlow.collect(TopViewEmitter(this, 0))
}
