package broadcast

import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity

class FlyRoomRejoin(private val activity: LantaRenFlyActivity, private val roomId: String) {
    /**
     * Rejoin does the same as join: it refetches the current headline for roomId.
     */
    suspend fun rejoin() {
        activity.fetchCurrentFly(roomId)
    }
}
