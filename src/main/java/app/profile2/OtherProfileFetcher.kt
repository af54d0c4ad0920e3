package app.profile2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.ProfileDto
import kotlin.coroutines.cancellation.CancellationException

class OtherProfileFetcher(
    private val application: VoiceApplication,
    private val userId: String,
) {
    /**
     * Returns null on any thrown error (other than cancellation) or missing payload instead of throwing.
     */
    suspend fun fetch(): ProfileDto? =
        runCatching { application.container.userApi.otherProfile(userId) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()?.data
}
