/*
 * Fetches the companion hall and logs any failure, then polls the barrage and discards its errors,
 * so neither step's exception reaches the caller.
 */
package app.lantaren.pk

import com.brinobex.voice.core.common.VoiceLog
import kotlinx.coroutines.CoroutineScope

internal class SaveCompanionSnapshot {
    suspend fun run(scope: CoroutineScope) {
        try {
            CompanionHallManager.fetchCompanionHall()
        } catch (e: Throwable) {
            VoiceLog.e("陪玩厅快照失败", "CompanionHall", e)
        }
        // 失败时静默忽略。
        runCatching { CompanionHallManager.pollBarrage() }
    }
}
