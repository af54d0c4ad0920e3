package app.entry

import androidx.lifecycle.lifecycleScope
import app.room.RoomManager
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import kotlinx.coroutines.launch

/**
 * The room entry that a resumed room activity makes for its pending join (ActionRunnable kind 12):
 * start() enters [roomId] with the join's password in the activity's lifecycle scope, through
 * RoomManager.enterRoomSafely (which shows its own failure toasts).
 */
class RoomEntryTask(
    private val activity: LantaRenActivity,
    private val roomId: String,
    private val password: String?,
) {
    /** As Java builds it, with a continuation slot (unused). */
    constructor(
        activity: LantaRenActivity, roomId: String, password: String?,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(activity, roomId, password)

    fun start() {
        activity.lifecycleScope.launch { RoomManager.enterRoomSafely(activity, roomId, password = password) }
    }
}
