package app.recharge

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.report.ReportUtils
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RechargeOrderDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import ui.home.PagerHost

/**
 * The WeChat row of the recharge page. The order handed to WeChat is kept as "pending_order"; when
 * the page resumes after WeChat, RechargeStatusPoller checks it, and a paid order calls listener.
 */
class WechatRechargeTracker(
    private val fragment: DesignPageFragment,
    val listener: PagerHost,
) : DefaultLifecycleObserver {
    val context: Context = fragment.requireContext()
    val prefs: SharedPreferences = context.getSharedPreferences("wechat_recharge", Context.MODE_PRIVATE)
    private var pollJob: Job? = null

    init {
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    fun startWechatPay(order: RechargeOrderDto) {
        val params = order.wechatPay
        val activity = fragment.activity ?: return
        if (order.orderNo.isBlank() || params == null) {
            AppToast.show("微信支付未开通或下单失败")
            return
        }
        // Only an order WeChat was opened for is kept; launchWechatPay shows its own failure toast.
        if (ReportUtils.launchWechatPay(activity, params)) {
            prefs.edit().putString("pending_order", order.orderNo).apply()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        val orderId = prefs.getString("pending_order", null) ?: return
        if (pollJob?.isActive == true) return
        pollJob = owner.lifecycleScope.launch { RechargeStatusPoller(this@WechatRechargeTracker, orderId).poll() }
    }

    override fun onPause(owner: LifecycleOwner) {
        pollJob?.cancel()
    }
}
