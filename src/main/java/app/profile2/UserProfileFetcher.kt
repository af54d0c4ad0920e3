package app.profile2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.UserProfileDto
import kotlin.coroutines.cancellation.CancellationException

class UserProfileFetcher(
    private val application: VoiceApplication,
    private val userId: String,
) {
    /**
     * Any thrown error (other than cancellation) or missing payload yields null instead of an exception.
     */
    suspend fun fetch(): UserProfileDto? =
        runCatching { application.container.userApi.userProfile(userId) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()?.data
}
