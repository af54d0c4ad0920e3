/*
 * Loads one page of rows into OrderListPanel, either pending talent orders or public grab requests
 * depending on grabMode, and maps each one to a FeedRow. requestSeq is compared with the panel's
 * requestId, so only the latest request touches items, page, hasMore, emptyView or the spinner.
 * Fetched rows are deduplicated by key before they are appended, and a non-grab refresh then
 * fetches the order session.
 */
package app.inbox

import android.view.View
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

internal suspend fun OrderListPanel.OrderLoadTask(grabMode: Boolean, loadMore: Boolean, requestSeq: Int) {
    val fetched = mutableListOf<FeedRow>()
    try {
        val app = getApp()
        // A refresh always asks for page 0, and load-more uses the panel's page, which is bumped
        // after each accepted load.
        val requestPage = if (loadMore) page else 0
        val hasMoreAfterFetch: Boolean
        if (!grabMode) {
            val response = app.container.orderApi.list("talent", "pending", requestPage, 20)
            if (response.code != 0 || response.data == null) {
                // A non-zero code or missing data falls through to the generic catch below, which
                // shows the retry toast.
                throw IllegalStateException("Check failed.")
            }
            val pageData = response.data!!
            pageData.items.forEach { order ->
                val name = order.counterpartNickname ?: "用户"
                // Blank names are dropped, so the result is "skill · level" with both, one name
                // alone, or an empty string with neither.
                val meta = listOfNotNull(order.skillName?.takeUnless { it.isBlank() }, order.levelName?.takeUnless { it.isBlank() })
                    .joinToString(" · ")
                val remark = order.remark?.takeUnless { it.isBlank() } ?: "订单 ${order.orderNo}"
                val price = "${order.totalCoin} 金币"
                fetched += FeedRow(order.orderNo, name, order.counterpartAvatar, order.counterpartGender, meta, remark, price, order, null, 0)
            }
            // More remain while the loaded count is below the server total; for example, 20
            // existing plus 20 fetched against a total of 45 gives true. The count is taken before
            // deduplication.
            hasMoreAfterFetch = (if (loadMore) items.size else 0) + fetched.size < pageData.total
        } else {
            val response = app.container.orderApi.publicRequests(false, requestPage, 20)
            if (response.code != 0 || response.data == null) {
                throw IllegalStateException("Check failed.")
            }
            val pageData = response.data!!
            pageData.items.forEach { request ->
                fetched += FeedRow(request.requestNo, request.employerNickname ?: "用户", request.employerAvatar, request.gender, request.skillName, request.remark.orEmpty(), "${request.priceCoin}金币/局 ×${request.rounds}", null, request, 0)
            }
            hasMoreAfterFetch = (if (loadMore) items.size else 0) + fetched.size < pageData.total
        }

        // A newer request has started; drop this result.
        if (requestSeq != requestId) return
        if (!loadMore) items.clear()
        // add returns false for keys already present, so rows already shown or repeated within the
        // batch are skipped.
        val existing = items.map { it.key }.toMutableSet()
        items += fetched.filter { existing.add(it.key) }
        page++
        hasMore = hasMoreAfterFetch
        adapter.notifyDataSetChanged()
        emptyView.text = if (grabMode) "暂无抢单信息" else "暂无派单信息"
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        if (!loadMore && !grabMode) {
            LoginStateManager.fetchSession(app, "order")
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // Stale failures stay silent, and an empty list turns emptyView into a retry prompt.
        if (requestSeq == requestId) {
            AppToast.show("加载失败，请重试")
            if (items.isEmpty()) {
                emptyView.text = "加载失败，点击重试"
                emptyView.visibility = View.VISIBLE
            }
        }
    } finally {
        // Only the latest request stops the spinner, so an older one finishing late leaves a newer
        // load's indicator running.
        if (requestSeq == requestId) {
            refreshLayout.isRefreshing = false
        }
    }
}
