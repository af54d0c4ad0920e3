package app.lantaren.pk

import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** 同意 PK 邀请，成功后关闭页面。 */
class PkEndAndFinish(private val roomId: String, private val activity: LantaRenPkActivity) : suspend (CoroutineScope) -> Unit {
    /** The form the PK page's buttons launch; the continuation is unused. */
    constructor(roomId: String, activity: LantaRenPkActivity, continuation: Continuation<*>?) : this(roomId, activity)

    override suspend fun invoke(scope: CoroutineScope) {
        val ok = PkManager.ackInvite(roomId, true)
        // The page closes only when the accept call reports success; otherwise it stays open.
        if (ok) activity.finish()
    }
}
