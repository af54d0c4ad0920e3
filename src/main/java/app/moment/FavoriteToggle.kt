/*
 * Sends the opposite of item.favorited to the server; if the same user is still signed in, the
 * returned state is applied via handleEvent and broadcast on MomentEvents.events, while errors
 * give a toast.
 */
package app.moment

import com.brinobex.voice.core.network.FavoriteRequest
import com.brinobex.voice.core.network.MomentDto
import java.util.concurrent.CancellationException

internal suspend fun MomentListController.toggleFavorite(item: MomentDto, userId: String) {
    // finally clears this id on every path, including the early return.
    val favoritePendingIds = pendingIds
    try {
        val apiResponse = voiceApp.container.momentApi.favorite(item.momentId, FavoriteRequest(favorited = !item.favorited), userId)


        // Replies for a user who is no longer current are dropped.
        if (currentUserId() != userId) {
            return
        }
        val favoriteState = apiResponse.data
        if (apiResponse.code != 0 || favoriteState == null) {
            showToast(apiResponse.msg.ifBlank { "收藏失败，请重试" })
        } else {
            val event = FavoriteChangedEvent(
                item.momentId,
                favoriteState.favorited,
                favoriteState.favoriteCount
            )
            handleEvent(event)
            MomentEvents.events.tryEmit(event)
        }
    } catch (throwable: Exception) {
        // Cancellation propagates rather than toasting.
        if (throwable is CancellationException) {
            throw throwable
        }
        showToast("收藏失败，请重试")
    } finally {

        favoritePendingIds.remove(item.momentId)
    }
}
