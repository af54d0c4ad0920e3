/*
 * Uses the online member roster of a room as the whole screen. The screen closes when the roster
 * reports a click, and a tapped member is handed to a SeatActionHandler. A room listener is added
 * to LiveMemberStore for the activity's lifetime and removed in onDestroy, before super.onDestroy.
 */
package com.brinobex.voice.lantaren.sheet

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.clicks.SeatActionLambda
import app.liveroom2.LiveMemberStore
import app.room.BaseFullscreenActivity
import app.room.RoomManager
import app.lantaren.ui2.OnlineRosterView
import app.live.sync.SeatActionHandler

class LantaRenOnlineListActivity : BaseFullscreenActivity() {

    internal lateinit var onlineAdapter: OnlineRosterView

    fun getRoomId(): String? = intent.getStringExtra("roomId") ?: RoomManager.currentRoomId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val roomId = getRoomId()
        // Finishing here leaves onlineAdapter unset, so nothing below may run without a room id.
        if (roomId.isNullOrBlank()) { finish(); return }

        onlineAdapter = OnlineRosterView(
            host = this,
            scope = lifecycleScope,
            roomId = roomId,
            onClick = { finish() },
            listener = { member -> SeatActionHandler(12, this).invoke(member) },
        )
        setContentView(onlineAdapter)

        LiveMemberStore.instance.addListener(roomListener)
        getRoomId()?.let { LiveMemberStore.runPendingRoomAction(it) }
    }

    /**
     * This is created when the activity is constructed, before onCreate registers it, so onDestroy
     * removes that same instance.
     */
    val roomListener = SeatActionLambda(14, this)

    override fun onDestroy() {
        LiveMemberStore.listeners.remove(roomListener)
        super.onDestroy()
    }
}
