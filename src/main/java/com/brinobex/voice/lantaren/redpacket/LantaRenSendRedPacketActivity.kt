/*
 * Opens RedPacketSendDialog for one room over an empty fullscreen activity and closes at once when
 * no room id is found.
 */
package com.brinobex.voice.lantaren.redpacket

import android.os.Bundle
import android.widget.FrameLayout
import app.redpacket.RedPacketSendDialog
import app.redpacket.ViewActionCallback
import app.room.BaseFullscreenActivity
import app.room.RoomManager

/**
 * 发布抢红包独立全屏 activity。
 */
class LantaRenSendRedPacketActivity : BaseFullscreenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        // The id is looked up in order: room_id, then extra_room_id, then the current room; a
        // blank result ends the activity.
        val roomId = intent.getStringExtra("room_id")
            ?: intent.getStringExtra("extra_room_id")
            ?: RoomManager.currentRoomId
        if (roomId.isNullOrBlank()) {
            finish()
            return
        }
        RedPacketSendDialog(this, roomId) { ViewActionCallback(4, this)() }.initViews()
    }

    companion object {
        const val STABLE = 0
    }
}
