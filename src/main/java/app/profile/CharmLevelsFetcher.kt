package app.profile

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.Envelope

class CharmLevelsFetcher(private val application: VoiceApplication) {
    /**
     * Any exception from the request is swallowed and returned as null.
     */
    suspend fun fetch(): Envelope? =
        runCatching { application.container.financeApi.charmLevels() }.getOrNull()
}
