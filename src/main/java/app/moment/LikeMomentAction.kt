/*
 * Sends a like for a moment and pushes the result through replaceMoment and publishMomentUpdate;
 * on a nonzero code or an exception, the passed item is written back unchanged and a toast is
 * shown.
 */
package app.moment

import com.brinobex.voice.R
import com.brinobex.voice.core.network.MomentDto
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MomentListController.likeMoment(item: MomentDto) {
    if (!fragment.isAdded) {
        return
    }
    try {
        val apiResponse = voiceApp.container.momentApi.like(item.momentId)
        if (apiResponse.code != 0) {
            // Writes the passed item back so the list shows the moment's state from before the
            // like.
            replaceMoment(item.momentId, item)
            publishMomentUpdate(item)
            showToast(apiResponse.msg.ifBlank { fragment.context?.getString(R.string.ui_like_failed).orEmpty() })
            return
        }
        val likeResult = apiResponse.data
        // A success with null data leaves the list untouched.
        if (likeResult != null) {
            val updatedItem = item.copy(
                likeCount = likeResult.likeCount,
                liked = likeResult.liked
            )
            replaceMoment(item.momentId, updatedItem)
            publishMomentUpdate(updatedItem)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {

        replaceMoment(item.momentId, item)
        publishMomentUpdate(item)
        showToast(fragment.context?.getString(R.string.ui_login_offline).orEmpty())
    }
}
