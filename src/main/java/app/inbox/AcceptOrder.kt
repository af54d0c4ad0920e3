/*
 * Accepts one order through ChatLauncher.acceptOrder and reports the result by toast. On success
 * it reloads the list; if the order's state has changed, it also opens that order's detail screen
 * first. Any other refusal only shows the server's message. However the call ends, the finally
 * block removes the row's orderNo from presenter.seenIds and redraws the adapter.
 */
package app.inbox

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.OrderRow
import navigation.openDetail
import java.util.concurrent.CancellationException

internal class AcceptOrder(
    private val presenter: OrderListPanel,
    private val row: OrderRow,
) {
    suspend fun run() {
        try {
            try {
                val api = presenter.getApp().services().orderApi
                val result = ChatLauncher.acceptOrder(api, row.orderNo)
                if (result.accepted) {
                    AppToast.show("接单成功")
                    presenter.load(false)
                } else if (result.stateChanged) {
                    AppToast.show("订单状态已变更，请查看详情")
                    val ctx = presenter.root.getContext()
                    openDetail(ctx, row.orderNo)
                    presenter.load(false)
                } else {
                    AppToast.show(result.message)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppToast.show("接单失败，请重试")
            }
        } finally {
            // Clear the in-flight marker for this row and refresh the list
            presenter.seenIds.remove(row.orderNo)
            presenter.adapter.notifyDataSetChanged()
        }
    }
}
