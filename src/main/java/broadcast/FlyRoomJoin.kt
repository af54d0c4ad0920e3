/*
 * Wraps the room join as a suspend function of a coroutine scope. Invoking it ignores the scope
 * and calls loadCurrentFly for the stored room, and the completion constructor argument is
 * ignored.
 */
package broadcast

import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FlyRoomJoin(private val activity: LantaRenFlyActivity, private val roomId: String) : suspend (CoroutineScope) -> Unit {
    constructor(activity: LantaRenFlyActivity, roomId: String, completion: Continuation<*>?) : this(activity, roomId)

    suspend fun join() {
        activity.loadCurrentFly(roomId)
    }

    override suspend fun invoke(scope: CoroutineScope) = join()
}
