package app.lantaren.pk

import com.brinobex.voice.core.common.VoiceLog
import kotlinx.coroutines.delay

class CompanionHallRefreshJob {
    /**
     * 延迟 400ms 后刷新陪玩厅 IM，刷新失败时记录日志
     */
    suspend fun run() {
        delay(400L)
        // Every failure of the fetch is logged and swallowed, so run never throws once the delay
        // has finished.
        try {
            CompanionHallManager.fetchCompanionHall()
        } catch (e: Throwable) {
            // 记录报错信息
            VoiceLog.e("陪玩厅 IM 刷新失败", "CompanionHall", e)
        }
    }
}
