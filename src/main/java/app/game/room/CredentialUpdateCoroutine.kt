/*
 * Fetches a fresh game code for the room and passes it to the running game instance. Any failure
 * other than cancellation is reported through the manager as a credential error.
 */
package app.game.room

import com.brinobex.voice.core.network.RoomGameDto
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class CredentialUpdateCoroutine(
    private val manager: BelmeNexManager,
    private val dto: RoomGameDto,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { try {
        val code = manager.fetchSudCode(dto)
        // fetchSudCode suspends, so the manager may have been released or moved to another session
        // while it ran. In that case the new code is dropped.
        if (!manager.released && manager.room?.sessionId == dto.sessionId) {
            manager.sudInstance?.updateCode(code, SudStateListener(1, manager))
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not caught below and reported as a credential
        // failure.
        throw e
    } catch (_: Exception) {
        BelmeNexManager.reportError(manager, "CREDENTIAL_FAILED")
    } }
}
