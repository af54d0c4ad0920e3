/*
 * Loads a user's moments, yielding an empty list if the call fails or carries no items.
 */
package app.profile2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.MomentDto

class AuthorMomentsFetcher(
    private val application: VoiceApplication,
    private val userId: String,
) {
    suspend fun fetch(): List<MomentDto> =
        runCatching {
            application.container.momentApi.list(userId = userId, limit = 20)
        }.getOrNull()?.data?.items
            ?.filter { it.author?.userId == userId }
            .orEmpty()
}
