/*
 * Shows the grab-red-packet overlay for one packet over an otherwise empty fullscreen activity,
 * closing at once when the room or packet id cannot be found.
 */
package com.brinobex.voice.lantaren.redpacket

import android.os.Bundle
import android.widget.FrameLayout
import app.redpacket.RedPacketOverlay
import app.redpacket.ViewActionCallback
import app.room.BaseFullscreenActivity
import app.room.RoomManager

/** 抢红包独立全屏 activity。 */
class LantaRenGrabRedPacketActivity : BaseFullscreenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        // The room extra wins over the current room; the packet id has no fallback.
        val roomId = intent.getStringExtra("extra_room_id") ?: RoomManager.currentRoomId
        val packetId = intent.getStringExtra("extra_packet_id")
        if (roomId.isNullOrBlank() || packetId.isNullOrBlank()) {
            finish()
            return
        }
        RedPacketOverlay(this, roomId, packetId) { ViewActionCallback(0, this)() }.show()
    }
}
