/*
 * Feeds every value of the co-guest store's connected flow into CampaignSection mode 3.
 */
package app.clicks

class CoGuestConnectedJob(private val owner: DefaultCallbacks) {
    suspend operator fun invoke() {
        owner.stores.coGuestStore.coGuestState.connected.collect(CampaignSection(owner, 3))
    }
}
