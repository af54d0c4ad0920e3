/*
 * Claims a public order by its requestNo. Success needs code 0 and a non-null data row, and then
 * opens the detail of the orderNo returned in the response. Both success and refusal reload the
 * list, but an exception only shows a toast. The finally block always removes the item's key from
 * seenIds and redraws the adapter.
 */
package app.inbox

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.PublicOrderRow
import navigation.openDetail
import java.util.concurrent.CancellationException

internal class ClaimPublicOrder(
    private val presenter: OrderListPanel,
    private val row: PublicOrderRow,
    private val item: FeedRow,
) {
    suspend fun run() {
        // The key is read once before the request, so the finally block removes the same entry
        // whatever the outcome.
        val key = item.key
        try {
            try {
                val api = presenter.getApp().services().orderApi
                val resp = api.claimPublic(row.requestNo)
                if (resp.code == 0 && resp.data?.row != null) {
                    AppToast.show("抢单成功")
                    val ctx = presenter.root.getContext()
                    val orderNo = resp.data!!.row!!.orderNo
                    openDetail(ctx, orderNo)
                    presenter.load(false)
                } else {
                    var msg = resp.msg
                    // A blank server message is replaced by fixed text, so the toast is never
                    // empty.
                    if (msg.isBlank()) {
                        msg = "抢单失败，请刷新重试"
                    }
                    AppToast.show(msg)
                    presenter.load(false)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppToast.show("结果待确认，请刷新订单后重试")
            }
        } finally {
            // Clear the in-flight marker for this row and refresh the list
            presenter.seenIds.remove(key)
            presenter.adapter.notifyDataSetChanged()
        }
    }
}
