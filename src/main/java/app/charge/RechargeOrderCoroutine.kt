/*
 * Places a recharge order for a pay channel and returns its data, failing with the given message.
 */
package app.charge

import com.brinobex.voice.VoiceApplication

suspend fun rechargeOrderCoroutine(
    application: VoiceApplication,
    orderNo: String,
    payChannel: String,
    message: String
): Any? {
    val envelope = application.container.financeApi.rechargeOrder(orderNo, payChannel)
    return envelope.requireData(message)
}
