package app.live.ui

import app.live2.LiveStreamManager
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler

/** The answer to ending the anchor's live from the room view: logged through [manager]'s log. */
class LiveEndCallback(private val manager: LiveStreamManager) : StopLiveCompletionHandler {
    override fun onSuccess(statisticsData: TUILiveListManager.LiveStatisticsData) {
        manager.logger.info("endLive success")
    }

    override fun onFailure(code: Int, desc: String) {
        manager.logger.error("endLive failed: $code $desc")
    }
}
