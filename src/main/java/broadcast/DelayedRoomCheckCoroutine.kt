/*
 * Waits 800 ms, then starts the fly through BroadcastController only if its room ID and room
 * version still equal those captured at creation.
 */
package broadcast

import android.content.Context
import kotlinx.coroutines.delay

class DelayedRoomCheckCoroutine(
    private val currentRoomId: String,
    private val expectedId: Long,
    private val appContext: Context
) {
    suspend operator fun invoke() {
        delay(800L)
        if (BroadcastController.currentRoomId == currentRoomId && BroadcastController.roomVersion == expectedId) {
            BroadcastController.launchFly(appContext.applicationContext, currentRoomId)
        }
    }
}
