/*
 * Serializes game SDK setup for a room key under the shared GameServices.logger lock: it tears
 * down any earlier setup, launches a fresh init job when needed, then waits for that job to
 * finish.
 */
package app.game.room

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import tech.sud.gip.core.SudGIP

class SdkInitTask(
    private val key: String,
    private val context: Context,
) {
    suspend fun run(scope: CoroutineScope) {
        GameServices.logger.withLock {
            // A relaunch happens when the key changed or a job is still running; the old job is
            // awaited first, with its failure swallowed, so uninitSDK runs only after it ends.
            if (GameServices.roomTag != key || GameServices.gameClient?.isActive == true) {
                GameServices.gameClient?.runCatching { join() }
                if (GameServices.roomTag != null) SudGIP.uninitSDK(null)
                GameServices.roomTag = key
                GameServices.gameClient = GameServices.scope.launch(
                    block = { InitSdkCoroutine(context, key)() },
                )
            }
            checkNotNull(GameServices.gameClient).join()
        }
    }
}
