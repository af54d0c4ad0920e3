/*
 * Sends a favorite toggle for the moment shown by a MomentDetailController and applies the
 * server's answer to it. The request asks for the opposite of the favorited flag in the passed
 * moment. A reply is ignored once the controller's access token no longer matches requestId. A
 * successful reply updates the controller's moment and its counts, and notifies listeners through
 * MomentEvents.
 */
package app.moment

import app.inbox.MomentDetailController
import com.brinobex.voice.core.network.FavoriteRequest
import com.brinobex.voice.core.network.MomentDto
import java.util.concurrent.CancellationException

class FavoriteMomentTask(
    private val viewModel: MomentDetailController,
    private val moment: MomentDto,
    private val requestId: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()


    suspend fun run() {
        try {
            val envelope =
                viewModel.voiceApplication.container.momentApi.favorite(
                    viewModel.momentId,
                    FavoriteRequest(!moment.favorited),
                    viewModel.voiceApplication.container.sessionStore.session?.userId,
                )
            // A reply for an older request is dropped here, but the finally block still clears
            // favoriteInProgress.
            if (requestId != viewModel.accessToken) {
                return
            }
            val favoriteState = envelope.data
            // Counts come from the server's state, not a local increment; a zero code with null
            // data goes to the failure toast.
            if (envelope.code == 0 && favoriteState != null) {
                viewModel.moment =
                    viewModel.moment?.copy(
                        favorited = favoriteState.favorited,
                        favoriteCount = favoriteState.favoriteCount,
                    )
                viewModel.moment?.let(viewModel::bindCounts)
                MomentEvents.events.tryEmit(
                    FavoriteChangedEvent(
                        viewModel.momentId,
                        favoriteState.favorited,
                        favoriteState.favoriteCount
                    ),
                )
            } else {
                viewModel.showToast(
                    envelope.msg.takeIf { !it.isBlank() } ?: "收藏失败"
                )
            }
        } catch (error: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of showing the retry toast.
            if (error is CancellationException) {
                throw error
            }
            viewModel.showToast("收藏失败，请重试")
        } finally {
            viewModel.favoriteInProgress = false
        }
    }
}
