package app.profile2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.UserProfileDto

class UserProfileFetcher(
    private val application: VoiceApplication,
    private val userId: String,
) {
    /**
     * Any thrown error or missing payload yields null instead of an exception.
     */
    suspend fun fetch(): UserProfileDto? =
        runCatching { application.container.userApi.userProfile(userId) }.getOrNull()?.data
}
