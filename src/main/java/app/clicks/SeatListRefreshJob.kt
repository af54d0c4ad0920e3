/*
 * Wraps the seat store's seat list in TaggedTask mode 2 with the owner. Consecutive equal values
 * are dropped before the rest go to CampaignSection mode 1, and collecting suspends the caller.
 */
package app.clicks

import app.shared.TaggedTask
import kotlinx.coroutines.flow.distinctUntilChanged

class SeatListRefreshJob(private val owner: DefaultCallbacks) {
    suspend operator fun invoke() {
        val seatList = owner.stores.seatStore.selsaRaState.seatList
        (TaggedTask(2, seatList, owner)).distinctUntilChanged()
            .collect(CampaignSection(owner, 1))
    }
}
