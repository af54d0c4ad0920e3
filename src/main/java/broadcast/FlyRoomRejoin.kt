/*
 * Has the same shape as the join runner. Invoking it with any scope ignores that scope and reloads
 * the current fly for the given room through the activity.
 */
package broadcast

import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FlyRoomRejoin(private val activity: LantaRenFlyActivity, private val roomId: String) : suspend (CoroutineScope) -> Unit {
    constructor(activity: LantaRenFlyActivity, roomId: String, completion: Continuation<*>?) : this(activity, roomId)

    suspend fun rejoin() {
        activity.loadCurrentFly(roomId)
    }

    override suspend fun invoke(scope: CoroutineScope) = rejoin()
}
