package app.clicks

import app.dispatch2.CallbackDispatcher

class SeatListSyncJob(private val owner: DefaultCallbacks) {
    suspend operator fun invoke() {
        val seatList = owner.stores.seatStore.selsaRaState.seatList
        hc.u_2.f(CallbackDispatcher(3, seatList, owner))
            .collect(CampaignSection(owner, 0))
    }
}
