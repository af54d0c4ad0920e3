/*
 * Resolves the room ID from the intent or from RoomManager and finishes at once if it is missing.
 * Otherwise it inflates the follow menu and hands its sidebar to bindRoomExitSidebar, with a
 * callback that finishes the activity.
 */
package com.brinobex.voice.lantaren.sheet

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.R
import app.room.BaseFullscreenActivity
import app.room.RoomManager
import app.report.bindRoomExitSidebar

/**
 * 显示房间退出侧栏（[RoomExitSidebarView]）；没有房间 ID 时直接关闭。
 */
class LantaRenFollowMenuActivity : BaseFullscreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val roomId = intent.getStringExtra("roomId") ?: RoomManager.currentRoomId
        if (roomId.isNullOrBlank()) {
            finish()
            return
        }
        // No layout is inflated when the activity is about to finish.
        setContentView(R.layout.dialog_room_follow_menu)
        val exitSidebar = findViewById<RoomExitSidebarView>(R.id.overlay_root)
        bindRoomExitSidebar(this, exitSidebar, roomId, lifecycleScope) {
            finish()
        }
        // Asks for window insets to be dispatched to the sidebar again now that it has been bound.
        ViewCompat.requestApplyInsets(exitSidebar)
    }
}
