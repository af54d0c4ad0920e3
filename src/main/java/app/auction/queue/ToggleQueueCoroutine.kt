package app.auction.queue

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.AuctionQueueDto
import kotlin.coroutines.Continuation

/**
 * The guest queue's join/leave toggle as a job for [AuctionQueuePresenter.launchQueueJob]: leaves
 * the queue when [queue] says the user is in it, else joins, and shows the queue the server
 * returns; a refusal fails with the server's message.
 */
class ToggleQueueCoroutine(
    private val queue: AuctionQueueDto,
    private val presenter: AuctionQueuePresenter,
    continuation: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val roomApi = (presenter.activity.application as VoiceApplication).appContainer().roomApi
        val response = if (queue.queued) roomApi.leaveCompanionGuestQueue(presenter.room) else roomApi.joinCompanionGuestQueue(presenter.room)
        val updatedQueue = response.data.takeIf { response.code == 0 }
            ?: throw IllegalStateException(response.msg.ifBlank { AuctionQueuePresenter.TOGGLE_MSG })
        presenter.applyQueue(updatedQueue)
    }
}
