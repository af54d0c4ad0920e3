package app.profile

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.Envelope

class WealthLevelsFetcher(private val application: VoiceApplication) {
    /**
     * Any exception from the request is swallowed and returned as null.
     */
    suspend fun fetch(): Envelope? =
        runCatching { application.container.financeApi.wealthLevels() }.getOrNull()
}
