package io.trtc.tuikit.atomicxcore.api.live

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager

/** The result of ending a live: the figures of the live that ended. */
interface StopLiveCompletionHandler {
    fun onSuccess(statisticsData: TUILiveListManager.LiveStatisticsData)
    fun onFailure(code: Int, desc: String)
}
