/*
 * Fetches one page of 20 orders for the owner's role and tab and merges it into the adapter. Page
 * 0 replaces the list and later pages are appended.
 */
package app.order

import android.view.View
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import java.util.concurrent.CancellationException

class OrderListLoadTask(private val owner: OrderStatusListFragment) {
    suspend fun run() {
        try {
            val env = owner.orderApi.list(owner.role, owner.tab, owner.page, 20)
            if (env.code != 0) {
                AppToast.show(env.msg.ifBlank { "订单加载失败" })
                return
            }
            val items = env.data?.items ?: emptyList()
            owner.adapter.submitList(if (owner.page == 0) items else owner.adapter.currentList + items)
            // A page shorter than 20 marks the end. For example, 7 items sets reachedEnd to true,
            // while exactly 20 leaves it false even if nothing follows.
            owner.reachedEnd = items.size < 20
            // The page advances only after a successful fetch, so a failed page is requested again
            // next time.
            owner.page++
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoiceLog.e("订单列表加载失败 role=${owner.role} tab=${owner.tab}", "VoiceOrder", e)
            AppToast.show("连不上服务器，确认 core-service 已启动")
        } finally {
            owner.loading = false
            owner.swipeRefresh.isRefreshing = false
            // This runs in finally, so the empty view follows the adapter's count after both
            // success and failure.
            owner.empty.visibility = if (owner.adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }
}
