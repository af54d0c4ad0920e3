package app.room

import app.tornerix.Demand
import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * RoomLaunchLambda action 0's launch block: finds the first open recruit demand among the unread
 * recruit notifications and hands it, or null, to [complete]. The continuation slot of the Java
 * launch form is unused.
 */
class CompleteRequestBlock(
    private val application: VoiceApplication,
    private val complete: (Demand?) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = recruitNotificationSync(application, complete)
}

/**
 * RoomLaunchLambda's other action: the recruit notice of [demand] was dismissed, so its
 * notification is marked read.
 */
class DemandRequestBlock(
    private val application: VoiceApplication,
    private val demand: Demand,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = markNotificationRead(application, demand)
}
