package miniwindow

import android.os.Handler
import app.session.AudioSessionManager
import room.session.RoomSession

/**
 * The minimized voice room, as the room view stores it: the room's audio session
 * (app.session.AudioSessionManager) under the names the room view uses. Its id, cover, name and
 * the session kept while it is minimized are that session's roomId, userId (the cover, the
 * floating room window's cover candidate), roomName and currentSession; [showing] is its active
 * flag, which the floating room window (FloatingWindowManager) shows for; [hideTask] its cleanup.
 */
object MiniWindowState {
    @JvmStatic
    val handler: Handler
        get() = AudioSessionManager.mainHandler

    @JvmStatic
    var roomId: String
        get() = AudioSessionManager.roomId.orEmpty()
        set(value) { AudioSessionManager.roomId = value }

    @JvmStatic
    var coverUrl: String
        get() = AudioSessionManager.userId.orEmpty()
        set(value) { AudioSessionManager.userId = value }

    @JvmStatic
    var roomName: String
        get() = AudioSessionManager.roomName.orEmpty()
        set(value) { AudioSessionManager.roomName = value }

    @JvmStatic
    var manager: RoomSession?
        get() = AudioSessionManager.currentSession
        set(value) { AudioSessionManager.currentSession = value }

    @JvmStatic
    var showing: Boolean
        get() = AudioSessionManager.active
        set(value) { AudioSessionManager.active = value }

    @JvmStatic
    val hideTask: Runnable
        get() = AudioSessionManager.cleanupTask
}
