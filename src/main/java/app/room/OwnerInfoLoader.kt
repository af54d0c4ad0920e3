package app.room

import android.content.Context
import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The launch block RoomStateLambda kind 1 starts for a visitor: reads whether the user follows the
 * room owner ([ownerUserId]) and keeps it in RoomManager, unless the room or its session changed
 * meanwhile. A failed read leaves the follow state as it was.
 */
class OwnerInfoLoader(
    private val context: Context,
    private val ownerUserId: String,
    private val roomId: String,
    private val sessionStamp: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = context.applicationContext as? VoiceApplication ?: return
        val envelope = runCatching { app.container.userApi.userProfile(ownerUserId) }.getOrNull() ?: return
        val profile = envelope.data ?: return
        if (envelope.code != 0) return
        if (RoomManager.currentRoomId != roomId || RoomManager.roomGeneration != sessionStamp) return
        RoomManager.setOwnerFollowState(profile.following, RoomManager.ownerFavorited)
    }
}
