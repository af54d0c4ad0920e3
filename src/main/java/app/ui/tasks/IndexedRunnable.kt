package app.ui.tasks

import app.recharge.DouyinRechargeHandler

/**
 * A pay SDK's result, run on the main thread; [kind] names the payment. Kind 5 is a Douyin
 * recharge: the handler leaves its paying state and checks its pending orders, which settle the
 * recharge whatever the SDK's [message] says.
 */
class IndexedRunnable(private val kind: Int, private val target: Any?, private val message: String?) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                val handler = target as DouyinRechargeHandler
                handler.paying = false
                handler.startPolling()
            }
        }
    }
}
