package app.lantaren.pk

import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Declines the invite to [roomId] as a coroutine block; the continuation is unused. */
class PkActivityFinishJob(
    private val roomId: String,
    private val activity: LantaRenPkActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    // The screen closes only when ackInvite with false returns true, and otherwise stays open.
    if (PkManager.ackInvite(roomId, false)) {
        activity.finish()
    }
    }
}
