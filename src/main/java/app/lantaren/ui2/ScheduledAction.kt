/*
 * Runs one of two follow-ups on a RoomUserSheet, chosen by kind, as a no-argument callback.
 */
package app.lantaren.ui2

import kotlinx.coroutines.launch
import com.brinobex.voice.VoiceApplication

/**
 * 按 [kind] 执行的回调：0 清空任务并在面板仍可用时刷新，其余在协程中执行后续操作。
 */
class ScheduledAction(private val owner: RoomUserSheet, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        val s = owner
        // Only 0 clears the job and refreshes; any other kind, say 1 or -1, runs the follow
        // toggle.
        when (kind) {
            0 -> {                 // 清空任务并刷新
                s.job = null
                if (s.isSheetAlive()) s.scope.launch { s.refreshOwner() }
            }
            else -> {              // 启动后续操作
                val app = s.activity.application as VoiceApplication
                s.scope.launch { FollowToggleContinuation(s, app)() }
            }
        }
    }
}
