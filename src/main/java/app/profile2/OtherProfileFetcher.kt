package app.profile2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.ProfileDto

class OtherProfileFetcher(
    private val application: VoiceApplication,
    private val userId: String,
) {
    /**
     * Returns null on any thrown error or missing payload instead of throwing.
     */
    suspend fun fetch(): ProfileDto? =
        runCatching { application.container.userApi.otherProfile(userId) }.getOrNull()?.data
}
