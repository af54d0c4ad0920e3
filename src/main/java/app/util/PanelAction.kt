package app.util

import android.content.Intent
import app.game.room.RoomManagePanel
import com.brinobex.voice.core.network.NewbieView
import com.brinobex.voice.lantaren.core.DesignPageActivity

/**
 * A row action of the room manage panel; [kind] 23 opens the tapped newbie's profile page
 * (design page 98, as the manage list does) and closes the panel. A blank user id opens nothing.
 */
class PanelAction(
    val kind: Int,
    val panel: RoomManagePanel,
    val user: NewbieView,
) : () -> Unit {
    override fun invoke() {
        if (user.userId.isBlank()) return
        val activity = panel.activity
        activity.startActivity(
            Intent(activity, DesignPageActivity::class.java)
                .putExtra("extra_serial", 98)
                .putExtra("extra_target_id", user.userId)
        )
        panel.dismiss()
    }
}
