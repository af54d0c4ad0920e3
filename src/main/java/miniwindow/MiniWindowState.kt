package miniwindow

import android.os.Handler
import android.os.Looper
import com.tencent.qcloud.tuicore.TUICore
import manager.VoiceRoomManager
import room.session.RoomSession

/**
 * The minimized voice room: its id, cover, name and the session kept for it while the mini window
 * shows. [hideTask] hides the window and releases the session; showing a room again cancels it.
 */
object MiniWindowState {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var roomId: String = ""

    @JvmField
    var coverUrl: String = ""

    @JvmField
    var roomName: String = ""

    @JvmField
    var manager: RoomSession? = null

    @JvmField
    var showing: Boolean = false

    @JvmField
    val hideTask = Runnable {
        val session = manager
        val id = roomId
        showing = false
        manager = null
        if (VoiceRoomManager.minimizedInstance === session) VoiceRoomManager.minimizedInstance = null
        session?.release()
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_VOICE_ROOM_MINI_WINDOW",
            mapOf("miniVisible" to false, "roomId" to id),
        )
    }
}
