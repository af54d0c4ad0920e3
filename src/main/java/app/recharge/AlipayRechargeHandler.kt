/*
 * Runs the Alipay recharge for the user signed in when the handler is built: startPayment checks
 * the order, adds its number to a per-user pending set in SharedPreferences, marks the handler as
 * paying and launches the payment in the view lifecycle scope. As an observer of the fragment's
 * view lifecycle, it starts a poll of pending orders on each resume and cancels it on pause and
 * destroy.
 */
package app.recharge

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.content.SharedPreferences
import app.task.CommonUtils as ContextCasts
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RechargeOrderDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import ui.home.PagerHost

internal class AlipayRechargeHandler (private val fragment: DesignPageFragment, private val pagerHost: PagerHost
) : DefaultLifecycleObserver {
    internal val lifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
    private val app = (ContextCasts.requireApplication(fragment, "null cannot be cast to non-null type com.brinobex.voice.VoiceApplication") as VoiceApplication).appContainer()
    private val userId: String? = app.sessionStore.session?.userId
    internal val prefs: SharedPreferences = fragment.requireContext().getSharedPreferences("alipay_recharge", Context.MODE_PRIVATE)
    /**
     * Each user gets their own set, e.g. user "42" gives "pending_orders_42", so orders placed
     * under another account are never polled here.
     */
    private val pendingKey = "pending_orders_$userId"


    // ── 运行时状态 ──
    private var pollJob: Job? = null
    internal var paying = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun startPayment(dto: RechargeOrderDto) {
        // A second tap while a payment runs, or a call after the session has switched to another
        // user, does nothing.
        if (paying || !isCurrentUser()) return
        val orderString = dto.alipayOrderString
        if (dto.channel != "alipay" || dto.orderNo.isBlank() || orderString == null || orderString.isBlank()) {
            AppToast.show("支付宝支付未开通或下单失败")
            return
        }
        val host = fragment.activity ?: return

        pollJob?.cancel(null)

        val orderNo = dto.orderNo
        // The order is written before the payment starts, so a poll on a later resume can still
        // find it if the result never arrives here.
        prefs.edit()
            .putStringSet(pendingKey, getPendingOrders() + orderNo)
            .apply()

        paying = true
        lifecycleOwner.lifecycleScope.launch { startPayment(host, orderString) }
    }

    override fun onResume(owner: LifecycleOwner) {
        startPolling()
    }

    override fun onPause(owner: LifecycleOwner) {
        pollJob?.cancel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pollJob?.cancel()
    }

    private suspend fun startPayment(host: FragmentActivity, orderString: String) = cellRealtimeLongCityItems(host, orderString)

    private suspend fun pollPendingOrders() = pollPendingRechargeOrders()


    // The names the payment result and the order poll use for the handler's state.
    internal val apiClient get() = app
    internal val pendingOrdersKey get() = pendingKey
    internal fun pendingOrderIds(): Set<String> = getPendingOrders()

    /** A paid recharge refreshes the page that hosts the handler. */
    internal fun onRechargeSuccess() {
        pagerHost.invoke()
    }

    fun getPendingOrders(): Set<String> {
        // toSet() copies the stored set, so callers never keep the instance SharedPreferences
        // returned, and orEmpty turns a null result into an empty set.
        return prefs.getStringSet(pendingKey, emptySet())?.toSet().orEmpty()
    }

    fun startPolling() {
        if (paying || !isCurrentUser()) return
        val job = pollJob
        // At most one poll runs at a time, and none starts while no order is pending.
        if (job?.isActive == true || getPendingOrders().isEmpty()) return
        pollJob = lifecycleOwner.lifecycleScope.launch {
            pollPendingOrders()
        }
    }

    fun isCurrentUser(): Boolean {
        val uid = userId ?: return false
        return app.sessionStore.session?.userId == uid
    }
}
