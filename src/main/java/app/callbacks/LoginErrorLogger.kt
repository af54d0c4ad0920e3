/*
 * Logs the code and description of a failed re-login; successful calls log nothing.
 */
package app.callbacks

import com.brinobex.voice.core.common.VoiceLog

/** 补登失败时记录错误日志 */
object LoginErrorLogger : ((Boolean, Int, String) -> Unit) {
    override fun invoke(ok : Boolean, code : Int, error : String) {
        if (!ok) VoiceLog.e("LoginStore 补登失败 code=$code desc=$error", "TuiLoginManager")
    }
}
