package app.recharge

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.report.ReportUtils
import com.alipay.sdk.app.PayTask
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.FirstChargeConfig
import com.brinobex.voice.core.network.FirstChargePurchase
import com.brinobex.voice.core.network.RechargeOrderDto
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pays the orders of one purchase kind ([tag]: FIRST_CHARGE, NOBLE, WEALTH_CARD...) from [host]:
 * an order handed to it is kept as pending for the signed-in user, paid through the channel it
 * carries (WeChat or Alipay), then polled until the server reports it paid, closed or cancelled.
 * [createOrder] reads an order back by number for the account that placed it; [onPaid] runs once an order is paid.
 */
class RechargeCheckout(
    private val host: Fragment,
    private val getApplication: () -> VoiceApplication,
    private val createOrder: suspend (String, String) -> Any?,
    private val activityProvider: () -> Activity?,
    onPaid: (RechargeOrderDto) -> Unit,
    private val tag: String,
) : (RechargeOrderDto) -> Unit {

    private val paidAction = onPaid

    /**
     * The form the shop's noble and wealth-card pages build. [userId] supplies the signed-in
     * account, the one the session store gives (which this checkout reads); [launchPay] opens an order's own pay
     * channel and answers true when it did (that pay path then starts the polling), in place of
     * this checkout's WeChat/Alipay launch.
     */
    constructor(
        host: Fragment,
        @Suppress("UNUSED_PARAMETER") userId: () -> Any?,
        createOrder: suspend (String, String) -> Any?,
        launchPay: (RechargeOrderDto) -> Any?,
        onPaid: (RechargeOrderDto) -> Any?,
        tag: String,
    ) : this(
        host,
        fun(): VoiceApplication = host.requireContext().applicationContext as VoiceApplication,
        createOrder,
        fun(): Activity? = host.activity,
        fun(order: RechargeOrderDto) { onPaid(order) },
        tag,
    ) {
        this.launchPay = launchPay
    }

    private var launchPay: ((RechargeOrderDto) -> Any?)? = null

    val prefs: SharedPreferences by lazy {
        getApplication().getSharedPreferences("recharge_checkout", Context.MODE_PRIVATE)
    }

    /** The signed-in user's id, or null when no one is signed in. */
    fun sessionIdProvider(): String? = getApplication().container.sessionStore.session?.userId

    private fun pendingKey(userId: String) = "pending_${tag}_$userId"

    /** The numbers of [userId]'s orders of this kind that are not settled yet. */
    fun pendingOrders(userId: String): Set<String> = prefs.getStringSet(pendingKey(userId), null)?.toSet() ?: emptySet()

    fun removePending(userId: String, orderNo: String) {
        prefs.edit().putStringSet(pendingKey(userId), pendingOrders(userId) - orderNo)
            .remove("channel_${userId}_$orderNo").apply()
    }

    /**
     * Reads the order back for [userId], the account that placed it: createOrder's second argument goes out as the
     * expected account (rechargeOrderCoroutine -> rechargeOrder's X-Voice-Expected-Account), so another account's
     * session fails the read instead of answering for it.
     */
    suspend fun fetchOrder(orderNo: String, userId: String): RechargeOrderDto =
        createOrder(orderNo, userId) as RechargeOrderDto

    /** An order answers this checkout only when it is of the checkout's kind. */
    fun isValid(dto: RechargeOrderDto): Boolean = dto.purpose == tag

    fun onPaid(userId: String, dto: RechargeOrderDto) {
        removePending(userId, dto.orderNo)
        AppToast.show("支付成功")
        paidAction(dto)
    }

    /** Polls the pending orders of the signed-in user in the host's scope. */
    fun startPolling() {
        val userId = sessionIdProvider() ?: return
        host.lifecycleScope.launch { OrderStatusPoller(this@RechargeCheckout, userId).run() }
    }

    /** Pays a created order: keeps it as pending, opens its pay channel, then polls it. */
    override fun invoke(order: RechargeOrderDto) {
        val userId = sessionIdProvider() ?: return
        if (order.status == "paid") {
            onPaid(userId, order)
            return
        }
        prefs.edit().putStringSet(pendingKey(userId), pendingOrders(userId) + order.orderNo)
            .putString("channel_${userId}_${order.orderNo}", order.channel.ifBlank { "wechat" }).apply()
        val ownLaunch = launchPay
        if (ownLaunch != null) {
            // An order no pay path took (a coin order, or no usable channel) is settled by polling.
            if (ownLaunch(order) != true) startPolling()
            return
        }
        val activity = activityProvider() ?: return
        val wechat = order.wechatPay
        val alipay = order.alipayOrderString
        host.lifecycleScope.launch {
            try {
                when {
                    wechat != null -> ReportUtils.launchWechatPay(activity, wechat)
                    alipay != null -> withContext(Dispatchers.IO) { PayTask(activity).payV2(alipay, true) }
                    else -> AppToast.show("支付方式暂不可用")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                AppToast.show("支付结果待确认，请稍后查看钱包")
            }
            OrderStatusPoller(this@RechargeCheckout, userId).run()
        }
    }

    /** An order read back after a retry: a paid one settles, any other is paid again. */
    fun onOrderUpdate(order: RechargeOrderDto) = invoke(order)

    /** Creates the first-charge order of [config] for the signed-in user and pays it. */
    fun pay(config: FirstChargeConfig) {
        val userId = sessionIdProvider() ?: return
        host.lifecycleScope.launch {
            try {
                val envelope = getApplication().container.financeApi.createFirstCharge(
                    UUID.randomUUID().toString(), FirstChargePurchase(config.tier, config.revision), userId,
                )
                val order = envelope.data
                if (envelope.code != 0 || order == null) {
                    AppToast.show(envelope.msg.ifBlank { "礼包下单失败" })
                } else if (sessionIdProvider() == userId) {
                    invoke(order)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppToast.show(e.message ?: "礼包下单失败")
            }
        }
    }
}
