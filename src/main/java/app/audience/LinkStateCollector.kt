/*
 * Passes the store's link-state flow to the bottom menu view through a collector created with tag
 * 1.
 */
package app.audience

import com.callanex.uikit.livekit.features.audienceview.view.menuview.AudienceBottomMenuView
import roomevent.LinkStateStore

class LinkStateCollector(private val liveStore: LinkStateStore, private val view: AudienceBottomMenuView) {
    suspend fun collect() {
        liveStore.linkState.collect(AudienceBottomMenuStateCollector(view, 1))
    }
}
