/*
 * Repeatedly looks up the current room for roomKey through the host's onTimeout function. It hands
 * each result to onUrlChanged and waits timeoutMillis between rounds. generation ties a poller to
 * one host generation.
 */
package app.lantaren.video

import com.brinobex.voice.core.network.CurrentRoomView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class RoomViewPoller(
    private val generation: Long,
    private val host: PlaybackTimer,
    private val roomKey: String
) {
    suspend fun run(scope: CoroutineScope) {
        // Polling stops once host.generation changes; results of an outdated generation are not delivered.
        while (scope.isActive && generation == host.generation) {
            // A blank roomId and a failed lookup both become null, so the callback cannot tell
            // them apart.
            val view: CurrentRoomView? = try {
                (host.onTimeout as suspend (String) -> CurrentRoomView?)(roomKey)?.takeIf { !it.roomId.isBlank() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (generation == host.generation && host.active) {
                (host.onUrlChanged as (String, CurrentRoomView?) -> Unit)(roomKey, view)
            }
            delay(host.timeoutMillis)
        }
    }
}
