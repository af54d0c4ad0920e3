package app.recharge

import android.app.Activity
import app.dispatch5.MultiTypeCallback
import app.game.room.RoomPayController
import com.brinobex.voice.core.network.DouyinPaySdkDto

/**
 * Starts the Douyin cashier for a recharge order: the order's SDK fields become the pay params of
 * RoomPayController's payment mode, which opens the entrance page. The callback gets the cashier's
 * result code.
 */
object MelreVanLauncher {

    /**
     * Returns false when nothing was launched: the order has no prepay id, or the cashier could
     * not be started. The callback is then never called.
     */
    @JvmStatic
    fun startDouyinPay(activity: Activity, pay: DouyinPaySdkDto, callback: (Any?) -> Any?): Boolean {
        if (pay.prepayid.isBlank()) return false
        val params = mapOf(
            "appid" to pay.appid,
            "partnerid" to pay.partnerid,
            "prepayid" to pay.prepayid,
            "package" to pay.packageValue,
            "noncestr" to pay.noncestr,
            "timestamp" to pay.timestamp,
            "sign" to pay.sign,
        )
        return try {
            // Loading is shown while the cashier opens; the sandbox stays off for real orders.
            RoomPayController(activity, params, MultiTypeCallback { code -> callback(code) }, true, false).pay()
            true
        } catch (e: RuntimeException) {
            false
        }
    }
}
