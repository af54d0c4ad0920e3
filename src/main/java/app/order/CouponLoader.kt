/*
 * Fetches the user's coupons for an order-create dialog and keeps only those marked usable. It
 * hides the coupon box when none are left, then rebuilds the coupon chips and refreshes the price.
 * A non-zero response code leaves the dialog unchanged. Cancellation is rethrown, and other
 * failures are only logged.
 */
package app.order

import android.view.View
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.UserCouponView
import java.util.concurrent.CancellationException

/** 拉取可用优惠券 */
suspend fun loadCoupons(dialog: OrderCreateDialog) {
    try {
        val api = (dialog.requireActivity().application as VoiceApplication).appContainer.orderApi
        val response = api.coupons()
        // A non-zero code returns without a message, so the previous coupon list and box
        // visibility stay as they were.
        if (response.code != 0) {
            return
        }

        val list = response.data
        val coupons = list ?: emptyList()

        val accepted = ArrayList<UserCouponView>()
        for (coupon in coupons) {
            if (coupon.usable) {
                accepted.add(coupon)
            }
        }

        dialog.coupons = accepted
        // The chips and the price are rebuilt after the list is replaced, so a stale coupon
        // selection is recalculated against the new list.
        dialog.couponBox.visibility = if (accepted.isEmpty()) View.GONE else View.VISIBLE
        dialog.buildCouponChips()
        dialog.refreshPrice()
    } catch (error: CancellationException) {
        // Rethrowing keeps coroutine cancellation from being swallowed and logged as a load
        // failure by the branch below.
        throw error
    } catch (error: Exception) {
        VoiceLog.e("优惠券加载失败", "VoiceOrder", error)
    }
}
