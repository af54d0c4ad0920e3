package app.moment

import com.brinobex.voice.core.network.MomentDto
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * The view report of one moment card (MomentItemAction kind 2, once per moment and session): the
 * moment's detail is fetched (MomentApi has no call of its own for a view, so the detail request
 * is the one that tells the server), and the card takes the fresh like, comment and favorite
 * counts when the answer comes for the same signed-in user. A failure is ignored; the moment stays
 * marked as reported.
 */
class MarkViewedTask(
    private val controller: MomentListController,
    private val moment: MomentDto,
    private val userId: String,
) : suspend (CoroutineScope) -> Unit {
    /** As Java launches it, with the launch's continuation slot (unused). */
    constructor(
        controller: MomentListController, moment: MomentDto, userId: String,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(controller, moment, userId)

    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            controller.voiceApplication().container.momentApi.detail(moment.momentId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }
        if (response.code != 0 || controller.currentUserId() != userId) return
        val fresh = response.data?.moment ?: return
        val current = controller.moments.find { it.momentId == moment.momentId } ?: return
        controller.replaceMoment(
            current.momentId,
            current.copy(likeCount = fresh.likeCount, commentCount = fresh.commentCount, favoriteCount = fresh.favoriteCount),
        )
    }
}
