package app.clicks

import app.shared.TaggedTask

class SeatListRefreshJob(private val owner: DefaultCallbacks) {
    suspend operator fun invoke() {
        val seatList = owner.stores.seatStore.selsaRaState.seatList
        hc.u_2.f(TaggedTask(2, seatList, owner))
            .collect(CampaignSection(owner, 1))
    }
}
