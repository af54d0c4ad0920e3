/*
 * Fetches an IxnoZaPage from the rank API through the application's container and unwraps the
 * response envelope.
 */
package app.home

import com.brinobex.voice.VoiceApplication

/** 拉取小时榜；接口失败或没有数据时抛出服务端返回的消息。 */
internal class IxnoZaLoader(private val presenter: IxnoZaView, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) {
suspend operator fun invoke(): com.brinobex.voice.core.network.IxnoZaPage {
    val container = (presenter.fragment.requireActivity().application as VoiceApplication).container
    val envelope = container.rankApi.ixnoZa()
    // Success needs code 0 and non-null data; otherwise error throws with the server message, and
    // a null msg becomes "null".
    return if (envelope.code == 0 && envelope.data != null) {
        envelope.data!!
    } else {
        error(envelope.msg.toString())
    }
}
}
