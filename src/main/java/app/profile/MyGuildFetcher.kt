/*
 * Fetches the current user's guild envelope and returns null on any failure, while rethrowing
 * cancellation so the coroutine still stops.
 */
package app.profile

import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.MyGuildDto
import java.util.concurrent.CancellationException

class MyGuildFetcher(private val repository: AppSession) {
    suspend fun fetch(): Envelope<MyGuildDto>? {
        return try {
            repository.appContainer.guildApi.mine()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            null
        }
    }
}
