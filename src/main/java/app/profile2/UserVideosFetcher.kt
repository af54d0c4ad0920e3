/*
 * Loads up to 20 videos for a user, returning an empty list when the call fails or has no items.
 */
package app.profile2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.VideoDto

class UserVideosFetcher(
    private val application: VoiceApplication,
    private val userId: String,
) {
    suspend fun fetch(): List<VideoDto> =
        runCatching {
            application.container.videoApi.list(userId = userId, limit = 20)
        }.getOrNull()?.data?.items.orEmpty()
}
