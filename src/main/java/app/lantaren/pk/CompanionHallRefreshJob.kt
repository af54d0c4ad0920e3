package app.lantaren.pk

import com.brinobex.voice.core.common.VoiceLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The launch block of a hall refresh; [kind] and the continuation slot are what its callers pass.
 */
class CompanionHallRefreshJob(
    @Suppress("UNUSED_PARAMETER") kind: Int = 0,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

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
