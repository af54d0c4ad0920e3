/*
 * Waits a delay and then, only if RedPacketManager is still in the room this check was made for,
 * removes expired packets, publishes the new packet count and schedules the next expiry check.
 */
package app.redpacket

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedPacketCheck(private val startedAt: Long, private val expectedId: String) : suspend (CoroutineScope) -> Unit {
    /** The form RedPacketManager launches it in; the continuation slot is unused. */
    constructor(startedAt: Long, continuation: Continuation<*>?, expectedId: String) : this(startedAt, expectedId)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The delay is startedAt plus 400 ms, so startedAt 600 waits 1000 ms; the room check drops
        // the work if the room changed during the wait.
        delay(startedAt + 400L); if (RedPacketManager.currentRoomId == expectedId) {
            RedPacketManager.removeExpired(); RedPacketManager.updateCount(RedPacketManager.packets.size); RedPacketManager.scheduleExpiry()
        }
    }
}
