/*
 * Fetches a room's wearing data and, if the request is still current, either enqueues the matching
 * entry's vehicle effect or updates its cached avatar frame text and refreshes bubble styles.
 */
package app.dradario

import app.callbacks2.SeatCache
import app.inbox.BubbleStyleCache
import com.brinobex.voice.VoiceApplication

/**
 * Syncs a user's avatar frame or vehicle wearing.
 */
internal class WearingSyncTask(
    private val application: VoiceApplication,
    private val roomIdArg: String,
    private val requestTime: Long,
    private val userIdArg: String,
    private val slotTypeArg: String,
) {
    suspend fun run() {
        runCatching {
            val wearing = application.container.financeApi.wearing(roomIdArg)
            // A failed response or a changed epoch ends the sync silently.
            if (wearing.code != 0 || roomEpoch != requestTime || roomId != userIdArg) return@runCatching
            val item =
                wearing.data.orEmpty().firstOrNull { it.userId == roomIdArg }?.wearing
            // Only the exact string "vehicle" takes this branch; any other slot type is handled as
            // an avatar frame.
            if (slotTypeArg == "vehicle") {
                item?.vehicle?.let { enqueueEffect(it) }
            } else {
                SeatCache.setUserText(roomIdArg, resolveUrl(item?.avatarFrame?.animUrl, item?.avatarFrame?.iconUrl))
                BubbleStyleCache.refreshStyles()
            }
        }
    }
}
