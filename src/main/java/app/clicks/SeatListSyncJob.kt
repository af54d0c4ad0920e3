/*
 * Wraps the seat store's seat list in CallbackDispatcher mode 3 with the owner. Consecutive equal
 * values are dropped before the rest go to CampaignSection mode 0, and collecting suspends the
 * caller.
 */
package app.clicks

import app.dispatch2.CallbackDispatcher
import kotlinx.coroutines.flow.distinctUntilChanged

class SeatListSyncJob(private val owner: DefaultCallbacks) {
    suspend operator fun invoke() {
        val seatList = owner.stores.seatStore.selsaRaState.seatList
        (CallbackDispatcher(3, seatList, owner)).distinctUntilChanged()
            .collect(CampaignSection(owner, 0))
    }
}
