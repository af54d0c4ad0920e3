package com.callanex.uikit.livekit.lantaren.view

import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import app.gift.video.InsetsListener
import app.lantaren.ui.EnterRoomHandler
import com.tencent.qcloud.tuicore.util.ViewportActivity
import floatwindow.CreateRoomParams
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.impl.live.RoomEngineLoginManager
import manager.VoiceRoomManager
import miniwindow.MiniWindowState
import room.session.RoomSession
import roomview.RoomBehavior
import roomview.RoomParams

/**
 * The voice room screen. It shows one [LantaRenRootView] for the room named by the extra
 * "intent_key_room_id" (started by RoomManager, LantaRenLauncher and the floating window). A room
 * that is shown minimized keeps its session, and opening it again takes that session back;
 * otherwise a new session is made for the room and joins the room's live on the room engine
 * (EnterRoomHandler). "intent_key_create_room_params" carries the cover,
 * background and name the root view falls back on. An intent with "intent_key_foreground_only"
 * only brings the screen forward.
 */
class LantaRenActivity : ViewportActivity() {

    var rootView: LantaRenRootView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val roomId = intent.getStringExtra("intent_key_room_id")
        if (roomId.isNullOrBlank()) {
            finish()
            return
        }
        val view = LantaRenRootView(this, null)
        setContentView(view)
        // The root's padding is cleared: the room view places its own panels under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(20))
        rootView = view
        bindRoom(view, roomId, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("intent_key_foreground_only", false)) return
        val roomId = intent.getStringExtra("intent_key_room_id")
        val view = rootView
        // The same room keeps its view and session; another room rebinds the screen to it.
        if (roomId.isNullOrBlank() || view == null || roomId == view.liveID) return
        setIntent(intent)
        view.lantaRenManager?.release()
        bindRoom(view, roomId, intent)
    }

    private fun bindRoom(view: LantaRenRootView, roomId: String, intent: Intent) {
        val params = intent.getSerializableExtra("intent_key_create_room_params") as? CreateRoomParams
        view.roomBehavior = RoomBehavior.JOIN
        view.roomParams = RoomParams(
            params?.coverUrl.orEmpty(),
            params?.backgroundUrl.orEmpty(),
            params?.roomName.orEmpty(),
        )
        // A minimized session taken back is still in its live; a new one joins the live on the
        // room engine, and EnterRoomHandler lays the screen out (or closes it) with the result.
        val inLive = MiniWindowState.manager?.roomId == roomId
        view.init(roomId, takeSession(roomId))
        if (params != null) view.applyRoomParams(view.roomParams)
        // The room engine follows LoginStore's login (the kit's live view, LiveCoreView, starts this
        // at its init; the voice room has none): logged in before the join.
        RoomEngineLoginManager.startAutoLogin()
        if (!inLive) LiveListStore.shared().joinLive(roomId, EnterRoomHandler(view))
    }

    /** The minimized session of this room if there is one (the mini window closes), else a new one. */
    private fun takeSession(roomId: String): RoomSession {
        val minimized = MiniWindowState.manager
        val session = if (minimized != null && minimized.roomId == roomId) {
            MiniWindowState.handler.removeCallbacks(MiniWindowState.hideTask)
            MiniWindowState.manager = null
            MiniWindowState.showing = false
            if (VoiceRoomManager.minimizedInstance === minimized) VoiceRoomManager.minimizedInstance = null
            minimized
        } else {
            RoomSession(roomId)
        }
        RoomSession.current = session
        return session
    }

    companion object {
        /** Read by the room screen's inset listener (InsetsListener kind 20) as the screen's class. */
        @JvmField
        var a: Int = 0
    }
}
