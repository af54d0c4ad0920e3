package app.checkout

import app.charge.rechargeOrderCoroutine
import com.brinobex.voice.VoiceApplication

/**
 * The order read-back a shop checkout polls with (RechargeCheckout's createOrder): reads order
 * [orderNo] through the recharge order endpoint for the account that placed it, as the first-charge checkout does. [kind] names
 * the page (1 noble, 2 wealth card), which read it the same way; [completion] is the launching
 * continuation slot the callers pass (null).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RechargeOrderCreator(app: VoiceApplication, completion: Any?, kind: Int): suspend (String, String) -> Any? =
    { orderNo, account -> rechargeOrderCoroutine(app, orderNo, account, "支付结果确认中") }
