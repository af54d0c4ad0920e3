package broadcast

import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity

class FlyRoomJoin(private val activity: LantaRenFlyActivity, private val roomId: String) {
    /**
     * Join only refetches the current fly headline for roomId.
     */
    suspend fun join() {
        activity.fetchCurrentFly(roomId)
    }
}
