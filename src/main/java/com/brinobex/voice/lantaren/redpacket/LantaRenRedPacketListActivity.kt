/*
 * Opens RoomManagePanel for a room taken from extra_room_id or else the current room, and closes
 * at once when neither gives a non-blank id.
 */
package com.brinobex.voice.lantaren.redpacket

import android.os.Bundle
import android.widget.FrameLayout
import app.game.room.RoomManagePanel
import app.redpacket.ViewActionCallback
import app.room.BaseFullscreenActivity
import app.room.RoomManager

class LantaRenRedPacketListActivity : BaseFullscreenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        val roomId = intent.getStringExtra("extra_room_id") ?: RoomManager.currentRoomId
        if (roomId.isNullOrBlank()) { finish(); return }
        // A fresh callback object is created each time the panel's callback runs.
        RoomManagePanel(this, roomId, { ViewActionCallback(2, this)() }, 1).open()
    }

    companion object {
        const val STABLE = 0
    }
}
