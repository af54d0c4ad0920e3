package panel

import android.app.Activity
import app.lantaren.ui2.RoomUserSheet

/**
 * Opens a user's card in the room: the room user sheet for [userId] in [roomId].
 */
class UserCardSheet(private val activity: Activity, private val roomId: String?, private val userId: String) {
    fun open() = RoomUserSheet(activity, roomId, userId).show()
}
