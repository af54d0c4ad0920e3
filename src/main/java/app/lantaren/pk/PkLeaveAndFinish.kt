package app.lantaren.pk

import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** ackInvite 拒绝卡片按钮：拒绝 + 关页。 */
class PkLeaveAndFinish(private val roomId: String, private val activity: LantaRenPkActivity) : suspend (CoroutineScope) -> Unit {
    /** The form the PK page's buttons launch; the continuation is unused. */
    constructor(roomId: String, activity: LantaRenPkActivity, continuation: Continuation<*>?) : this(roomId, activity)

    override suspend fun invoke(scope: CoroutineScope) {
        // The result is ignored, so the page closes even if the decline call fails.
        PkManager.ackInvite(roomId, agree = false)
        activity.finish()
    }
}
