/*
 * Logs whether the short-video licence loaded, treating result 0 as success and logging the result
 * and reason otherwise.
 */
package app.callbacks

import com.tencent.rtmp.TXLiveBaseListener
import com.brinobex.voice.core.common.VoiceLog

/** 短视频相关 License 事件监听 */
class LicenseListener : TXLiveBaseListener() {
    override fun onLicenceLoaded(result : Int, reason : String) {
        if (result == 0)
            VoiceLog.i("短视频 License 加载成功", "TuiLoginManager")
        else
            VoiceLog.e("短视频 License 加载失败 result=$result reason=$reason", "TuiLoginManager")
    }
}
