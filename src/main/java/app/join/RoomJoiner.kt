package app.join

import android.app.Activity
import app.room.RoomActivityTracker

/**
 * The room's gift panel for one member: the user card's gift button, the member sheet's "打赏" and
 * the auction guest's gift open it with that member as the receiver. [source] tells where it was
 * opened from ("AUCTION" for the auction guest, else null); the panel reads the room and receiver
 * only.
 */
class RoomJoiner(
    @JvmField val activity: Activity,
    @JvmField val roomId: String?,
    @JvmField val targetUserId: String?,
    @JvmField val source: String?,
) {
    /** Opens the gift panel over [activity]; false when there is no room or the activity is going. */
    fun join(): Boolean {
        val room = roomId ?: return false
        return RoomActivityTracker.openGiftPanel(activity, room, targetUserId)
    }

    /** The same as [join], under the name the auction's caller uses. */
    fun show(): Boolean = join()
}
