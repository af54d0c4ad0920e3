/*
 * Refreshes the room's seat wearing, then sends an avatar frame message for the signed-in user
 * with that user's cached seat text; failures are logged, not thrown.
 */
package app.dradario

import android.content.Context
import app.callbacks2.SeatCache
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog

/**
 * Syncs the current user's avatar frame.
 */
internal class AvatarFrameSyncTask(
    private val requestTime: Long,
    private val context: Context,
    private val roomIdArg: String,
) {
    suspend fun run() {
        runCatching {
            refreshSeatWearing(context, roomIdArg)
            // Stops if another room was entered or the epoch moved on during the refresh, so a
            // stale request sends nothing.
            if (roomEpoch != requestTime || roomId != roomIdArg) return@runCatching
            val myUserId = (context.applicationContext as VoiceApplication).container.sessionStore
                .session?.userId.orEmpty()
            // Without a signed-in user id there is nobody to send for.
            if (myUserId.isBlank()) return@runCatching
            sendAvatarFrameIm(myUserId, SeatCache.userTexts[myUserId].orEmpty())
        }.onFailure {
            VoiceLog.e("头像框同步失败", "SeatDress", it)
        }
    }
}
