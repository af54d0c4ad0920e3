/*
 * Enters the personal room and returns the unwrapped enter data. On code 20112 the entry takes two
 * requests, with a dialog step on the main thread between them.
 */
package app.room

import android.content.Context
import com.brinobex.voice.core.network.LiveEnterDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnterPersonalRoomTask(
    private val context: Context,
) {
    suspend fun run(): LiveEnterDto {
        val api = RoomManager.getRoomApi(context)
        val first = api.enterPersonalRoom()
        // On code 20112, run the preparation step and enter again with takeHost = true.
        if (first.code == 20112) {
            // Main.immediate does not redispatch when the caller is already on the main thread,
            // and the retry starts only after this block returns.
            withContext(Dispatchers.Main.immediate) {
                roomResumeDialog(context)
            }
            val second = RoomManager.getRoomApi(context).enterPersonalRoom(takeHost = true)
            val enterState = RoomManager.unwrapData(second)
            // Only the retry path records lastRoomId here.
            RoomManager.lastRoomId = enterState.roomId
            return enterState
        }
        // Any code other than 20112 is passed straight to unwrapData.
        return RoomManager.unwrapData(first)
    }
}
