/*
 * Runs the Douyin recharge for the user signed in when the handler is built: startPayment checks
 * the order, adds its number to a per-user pending set in SharedPreferences, marks the handler as
 * paying and passes the order data to MelreVanLauncher. As an observer of the fragment's view
 * lifecycle, it clears paying and starts DouyinOrderPoller on each resume, and cancels the poll on
 * pause and destroy. app, prefs, pendingKey and pagerHost are public so the poller can read and
 * edit the same state.
 */
package app.recharge

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.content.Context
import app.task.CommonUtils as ContextCasts
import app.ui.common.DispatchingLambda
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RechargeOrderDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import ui.home.PagerHost

internal class DouyinRechargeHandler(
    private val fragment: DesignPageFragment,
    val pagerHost: PagerHost,
) : DefaultLifecycleObserver {

    private val lifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
    val app = (ContextCasts.requireApplication(fragment, "null cannot be cast to non-null type com.brinobex.voice.VoiceApplication") as VoiceApplication).appContainer()
    private val userId: String? = app.sessionStore.session?.userId
    val prefs = fragment.requireContext().getSharedPreferences("douyin_recharge", Context.MODE_PRIVATE)
    val pendingKey = "pending_orders_$userId"


    var paying = false
    private var pollJob: Job? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun startPayment(dto: RechargeOrderDto) {
        if (paying || !isCurrentUser()) return
        val json = dto.douyinPay
        if (dto.channel != "douyin" || dto.orderNo.isBlank() || json == null) {
            AppToast.show("抖音支付未开通或下单失败")
            return
        }
        val host = fragment.activity ?: return

        pollJob?.cancel(null)

        val orderNo = dto.orderNo
        prefs.edit()
            .putStringSet(pendingKey, getPendingOrders() + orderNo)
            .apply()

        paying = true
        // If the launcher returns false, paying is cleared and polling starts at once, so the
        // newly recorded order is still checked.
        val launched = MelreVanLauncher.startDouyinPay(host, json, DispatchingLambda(5, host, this))
        if (!launched) {
            paying = false
            startPolling()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Coming back to the page ends the payment attempt, which lets the next startPayment
        // through and lets the poll confirm the order.
        paying = false
        startPolling()
    }

    override fun onPause(owner: LifecycleOwner) {
        pollJob?.cancel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pollJob?.cancel()
    }

    fun startPolling() {
        if (!isCurrentUser()) return
        val job = pollJob
        if (job?.isActive == true || getPendingOrders().isEmpty()) return
        pollJob = lifecycleOwner.lifecycleScope.launch {
            DouyinOrderPoller(this@DouyinRechargeHandler).run()
        }
    }

    fun getPendingOrders(): Set<String> {
        return prefs.getStringSet(pendingKey, emptySet())?.toSet().orEmpty()
    }

    fun isCurrentUser(): Boolean {
        val uid = userId ?: return false
        return app.sessionStore.session?.userId == uid
    }
}
