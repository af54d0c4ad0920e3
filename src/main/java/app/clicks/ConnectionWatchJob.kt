/*
 * Feeds every value of the room-event channel flow into CampaignSection mode 2 for this owner.
 */
package app.clicks

class ConnectionWatchJob(private val owner: DefaultCallbacks) {
    suspend operator fun invoke() {
        owner.stores.roomEvents.channel.flow
            .collect(CampaignSection(owner, 2))
    }
}
