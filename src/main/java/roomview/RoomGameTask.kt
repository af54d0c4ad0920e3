package roomview

import android.view.View
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import com.callanex.uikit.livekit.R

/**
 * The room game's panel visibility (RoomGameLifecycle.onPanelVisible): shows or hides the game's
 * surface and controls in the room view.
 */
class RoomGameTask(val view: LantaRenRootView, val unused: Any?) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.room_game_surface)?.visibility = visibility
        view.findViewById<View>(R.id.room_game_controls)?.visibility = visibility
    }
}
