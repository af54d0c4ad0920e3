/*
 * Leaves a room from the manage list and closes the activity only when the leave call reports
 * success; LeaveManagedRoom runs this as a coroutine block and ignores both its scope and its
 * continuation argument.
 */
package app.lantaren.ui2

import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import app.room.RoomManager

internal suspend fun leaveManagedRoom(activity: LantaRenManageListActivity, room: RoomView) {
    val left = RoomManager.leaveRoom(activity, room.roomId)
    // If leaving fails, the activity stays open.
    if (left) activity.finish()
}

/** [leaveManagedRoom] as the launch block the manage list's leave tap starts (ClickListener kind 25). */
class LeaveManagedRoom(
    private val activity: LantaRenManageListActivity,
    private val room: RoomView,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = leaveManagedRoom(activity, room)
}
