package app.redpacket

import kotlinx.coroutines.delay

class DelayedPacketCheck(private val startedAt: Long, private val expectedId: String) {
    suspend fun run() {
        // Acts only if the room is unchanged after the delay.
        delay(startedAt + 400L); if (RedPacketManager.currentRoomId == expectedId) {
            RedPacketManager.removeExpired(); RedPacketManager.updateCount(RedPacketManager.packets.size); RedPacketManager.scheduleExpiry()
        }
    }
}
