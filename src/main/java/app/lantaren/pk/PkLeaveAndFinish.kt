package app.lantaren.pk

import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import kotlinx.coroutines.CoroutineScope

/** ackInvite 拒绝卡片按钮：拒绝 + 关页。 */
class PkLeaveAndFinish(private val roomId: String, private val activity: LantaRenPkActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The result is ignored, so the page closes even if the decline call fails.
        PkManager.ackInvite(roomId, agree = false)
        activity.finish()
    }
}
