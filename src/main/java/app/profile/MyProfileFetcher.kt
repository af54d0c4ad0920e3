package app.profile

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.MyProfileDto
import kotlin.coroutines.cancellation.CancellationException

class MyProfileFetcher(private val application: VoiceApplication) {
    /**
     * Any exception from the request, except cancellation, is swallowed and returned as null.
     */
    suspend fun fetch(): Envelope<MyProfileDto>? =
        runCatching { application.container.userApi.myProfile() }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
}
