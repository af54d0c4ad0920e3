/*
 * Fetches the coupon list from the order API and fills couponList, or puts a tap-to-retry message
 * there when the call returns a non-zero code or throws. The shared couponLoading flag is set back
 * to false however load ends, including on cancellation.
 */
package app.gift2

import android.widget.LinearLayout
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment
import ui.home.FragmentActions

internal class CouponLoader(
    private val app: VoiceApplication,
    private val couponList: LinearLayout,
    private val couponLoading: Ref.BooleanRef,
    private val host: DesignPageFragment
) {
    suspend fun load() {
        try {
            val envelope = app.container.orderApi.coupons()
            if (envelope.code != 0) {
                showEmptyMessage(couponList, "优惠券加载失败，点击重试", { loadCoupons(couponLoading, couponList, host, app) })
                return
            }
            // A null data field is shown as an empty coupon list, not as a failure.
            showCoupons(couponList, envelope.data ?: emptyList(), FragmentActions(host, 4))
        } catch (error: Exception) {
            // Cancellation is rethrown so the coroutine still ends as cancelled, and the finally
            // block clears the flag on that path too.
            if (error is CancellationException) throw error
            VoiceLog.e("优惠券加载失败", "VoiceMall", error)
            showEmptyMessage(couponList, "网络连接失败，点击重试", { loadCoupons(couponLoading, couponList, host, app) })
        } finally {
            couponLoading.element = false
        }
    }
}
