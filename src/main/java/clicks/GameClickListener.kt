package clicks

import android.view.View
import app.game.room.RoomGameLifecycle

/**
 * Clicks of the room game's controls. Kind 15: the retry button under a failed game state asks
 * the game's lifecycle for a fresh snapshot.
 */
class GameClickListener(private val kind: Int, private val target: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            15 -> (target as RoomGameLifecycle).requestRefresh()
        }
    }
}
