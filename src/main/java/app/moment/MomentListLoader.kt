/*
 * Loads a page of 20 moments for feedType, authorFilter and sourceId, replacing the list or
 * appending when loadMore, then submits a copy to the adapter; finally stops the spinner and
 * starts any refresh queued meanwhile.
 */
package app.moment

import com.brinobex.voice.R
import kotlinx.coroutines.isActive
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

internal suspend fun MomentListController.loadMomentPage(loadMore: Boolean) {
    try {

        val apiResponse = voiceApp.container.momentApi.list(
            tab = feedType,
            keyword = authorFilter,
            userId = sourceId,
            cursor = if (loadMore) cursor else null,
            limit = 20
        )

        // 页面已经不存在或有待执行的刷新时，不再更新列表或提示
        if (!fragment.isAdded || hasPendingRefresh) {
            return
        }

        val pageData = apiResponse.data
        if (apiResponse.code == 0 && pageData != null) {
            if (loadMore) {
                moments += pageData.items
            } else {
                moments.clear()
                moments += pageData.items
            }
            cursor = pageData.nextCursor
            // More pages are assumed only when nextCursor is non-blank; a null or blank cursor
            // sets ready to false.
            ready = pageData.nextCursor.isNullOrBlank().not()
            adapter.submitList(moments.toList())
            updateEmptyView()
        } else {
            showToast(apiResponse.msg.ifBlank { fragment.context?.getString(R.string.ui_load_failed).orEmpty() })
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // 动态列表加载失败时给出提示
        showToast(fragment.context?.getString(R.string.ui_login_offline).orEmpty())
    } finally {

        refreshPending = false
        swipeRefresh?.isRefreshing = false
        // A refresh queued while this request ran starts here only if the fragment is still added
        // and the coroutine is active; the flag is cleared first.
        if (hasPendingRefresh && fragment.isAdded && coroutineContext.isActive) {
            hasPendingRefresh = false
            loadMoments(false)
        }
    }
}
