/*
 * Sends a like toggle for one moment. If the same user is still signed in, it writes the returned
 * liked flag and count into the moments section and re-renders it. Errors show a toast, and the
 * finally block removes the moment id from pendingLikes.
 */
package app.profile2

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.MomentDto
import java.util.concurrent.CancellationException

internal suspend fun likeMoment(
    repository: PublicProfilePresenter,
    moment: MomentDto,
    currentUserId: String,
) {
    try {
        val response = repository.voiceApplication.container.momentApi.like(moment.momentId)
        // If the session changed during the request, the result is dropped, but pendingLikes is
        // still cleared.
        if (repository.voiceApplication.container.sessionStore.session?.userId != currentUserId) {
            return
        }
        if (response.code == 0) {
            val liked = response.data?.liked ?: !moment.liked
            val momentsState = repository.sectionStates.getValue(FeedType.MOMENTS)
            momentsState.primaryList = momentsState.primaryList.map { item ->
                if (item.momentId == moment.momentId) {
                    item.copy(
                        likeCount = response.data?.likeCount ?: if (liked == moment.liked) moment.likeCount else (moment.likeCount + if (liked) 1 else -1).coerceAtLeast(0),
                        liked = liked,
                    )
                } else {
                    item
                }
            }
            repository.renderSections()
        } else {
            AppToast.show(response.msg.ifBlank { "点赞失败，请重试" })
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of showing the failure toast.
        throw e
    } catch (_: Exception) {
        AppToast.show("点赞失败，请重试")
    } finally {
        repository.pendingLikes.remove(moment.momentId)
    }
}
