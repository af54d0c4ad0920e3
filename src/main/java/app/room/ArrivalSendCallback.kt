package app.room

import com.brinobex.voice.core.common.VoiceLog
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/** The welcome line sent on arrival: a failure is only logged, the room goes on. */
class ArrivalSendCallback : CompletionHandler {

    override fun onSuccess() {}

    override fun onFailure(code: Int, desc: String) {
        VoiceLog.e("进房欢迎语发送失败 code=$code $desc", "LantaRen", null)
    }
}
