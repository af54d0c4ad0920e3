package actions

import android.view.View
import androidx.appcompat.widget.n1_2
import app.room.RoomActivityTracker
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast

/**
 * Shared click listener; [kind] selects the action: 6 runs the action in [first] (the talent
 * growth panel's buttons); 24 opens the current room's gift panel for the user in [first] from the
 * user card in [second] (a pending toast when there is no user or no room).
 */
class ActionClickListener(private val kind: Int, private val first: Any?, private val second: Any?) : View.OnClickListener {
    constructor(action: Any?, kind: Int) : this(kind, action, null)

    override fun onClick(view: View) {
        when (kind) {
            24 -> {
                val userId = first as String?
                val card = second as n1_2
                val activity = card.b as android.app.Activity
                val roomId = RoomManager.currentRoomId
                if (userId.isNullOrBlank() || roomId.isNullOrBlank() || !RoomActivityTracker.openGiftPanel(activity, roomId, userId)) {
                    AppToast.show(R.string.ui_action_pending)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (first as () -> Any?).invoke()
            }
        }
    }
}
