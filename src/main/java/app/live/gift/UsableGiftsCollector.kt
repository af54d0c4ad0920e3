/*
 * Passes the view's usable gifts to a collector created with tag 7 and the view. If any link in
 * that chain is null, nothing is collected.
 */
package app.live.gift

import com.callanex.uikit.livekit.component.gift.GiftListView
import app.dispatch.tasks.TaggedCollector as GiftViewCollector

internal class UsableGiftsCollector(private val view: GiftListView) {
    suspend fun collect() {
        view.d?.giftState?.usableGifts?.collect(GiftViewCollector(7, view))
    }
}
