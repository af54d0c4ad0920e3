/*
 * Refreshes the drawer's coupon and order badges from two orderApi calls. execute turns each
 * successful envelope into a value or null, merges it with the DrawerAdapter's couponVisible and
 * ordersVisible fields, and notifies only the rows whose flag changed.
 */
package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.OrderAttention
import com.brinobex.voice.core.network.UserCouponView

class DrawerBadgeRefresh(private val fragment: Fragment, private val rootView: View,
    private val application: VoiceApplication) {

    suspend fun execute() {
        // 依次拉取优惠券与订单提醒，各自 catch-as-null：单个失败不阻断另一个、
        // 也不抛；失败的那项不改对应徽章（null = 不改）。
        val couponsEnvelope = try { application.container.orderApi.coupons() } catch (t: Throwable) { null }
        val attentionEnvelope = try { application.container.orderApi.attention() } catch (t: Throwable) { null }
        // Both requests have finished here, so if the fragment was detached meanwhile, nothing is
        // touched.
        if (!fragment.isAdded) return
        // A code-0 envelope with a null list yields false and clears the coupon badge, while a
        // non-zero code yields null and leaves the badge as it is.
        val couponHas = if (couponsEnvelope != null) {
            if (couponsEnvelope.code == 0) {
                val list = (couponsEnvelope.data as List<UserCouponView>?) ?: emptyList()
                list.any { it.usable }
            } else null
        } else null
        val attention = if (attentionEnvelope != null) {
            if (attentionEnvelope.code == 0) {
                val a = attentionEnvelope.data as OrderAttention?
                a?.order
            } else null
        } else null

        // 仅就地刷新变化的徽章行（notifyItemChanged），不重建整个列表。null 一律保持原值，无变化则不刷新
        val drawerList = ViewFinder.findView(R.id.list_mine_drawer, rootView) as RecyclerView?
        (drawerList?.adapter as? DrawerAdapter)?.let { adapter ->
            val nextCoupon = couponHas ?: adapter.couponVisible
            val nextOrders = attention ?: adapter.ordersVisible
            // Example: couponVisible is true and couponHas is null, so nextCoupon is true,
            // couponChanged is false and the coupon row is not notified.
            val couponChanged = adapter.couponVisible != nextCoupon
            val ordersChanged = adapter.ordersVisible != nextOrders
            if (couponChanged || ordersChanged) {
                adapter.couponVisible = nextCoupon
                adapter.ordersVisible = nextOrders
                adapter.items.forEachIndexed { index, item ->
                    if (item is DrawerRow && ((couponChanged && item.key == "coupon") || (ordersChanged && item.key == "orders"))) adapter.notifyItemChanged(index)
                }
            }
        }
    }
}
