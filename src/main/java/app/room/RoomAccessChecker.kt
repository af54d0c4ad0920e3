/*
 * Works out the password request that lets the user into a room. It asks the room API first, and
 * on a password-needed or wrong-password reply it shows the password dialog on the main thread and
 * asks again. A sleeping-voice reply shows the resume dialog and returns a request with takeHost
 * set. getActivity finds the activity that hosts both dialogs.
 */
package app.room

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomPasswordRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RoomAccessChecker {
    @JvmStatic
    fun getActivity(context: Context): Activity? {
        var current = context
        // Unwraps ContextWrapper layers until an Activity is found. If a context is neither, the
        // floating window manager's top activity is returned, which may be null.
        while (current !is Activity) {
            if (current !is ContextWrapper) return FloatingWindowManager.topActivity
            current = current.baseContext
        }
        return current as Activity
    }

    suspend fun checkRoomPassword(context: Context, roomId: String): RoomPasswordRequest {
        val application = context.applicationContext as VoiceApplication
        var password: String? = null
        // The first check always sends a null password, so a room without one is entered with no
        // prompt.
        var envelope = application.container.roomApi.checkRoomAccess(roomId, RoomPasswordRequest(password = password))
        while (true) {
            if (envelope.code == 0) return RoomPasswordRequest(password = password)
            // Room voice is asleep: ask to re-enter as host
            if (envelope.code == 20112) {
                withContext(Dispatchers.Main.immediate) { roomResumeDialog(context) }
                return RoomPasswordRequest(password = password, takeHost = true)
            }
            // 20110 / 20111: a password is needed or the one given was wrong
            if (envelope.code != 20110 && envelope.code != 20111) {
                throw LiveRoomException(envelope.msg)
            }
            // If the dialog is cancelled, a CancellationException ends this loop; otherwise the
            // loop repeats until another code comes back.
            password = withContext(Dispatchers.Main.immediate) { roomPasswordDialog(context, envelope) }
            envelope = application.container.roomApi.checkRoomAccess(roomId, RoomPasswordRequest(password = password))
        }
    }

    /** The password request that lets the user into [roomId], asking for it when needed. */
    suspend fun request(context: Context, roomId: String): RoomPasswordRequest = checkRoomPassword(context, roomId)
}
