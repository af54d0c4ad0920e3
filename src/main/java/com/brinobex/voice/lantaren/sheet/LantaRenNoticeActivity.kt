/*
 * Shows the room notice in a full-screen overlay that closes on a tap outside the card or on the
 * back button. The text comes from RoomManager.getNoticeText, and a built-in notice is used when
 * that text is empty.
 */
package com.brinobex.voice.lantaren.sheet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.R
import kotlinx.coroutines.launch
import app.room.BaseFullscreenActivity
import app.room.RoomManager

class LantaRenNoticeActivity : BaseFullscreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lanhu_046)

        findViewById<View>(R.id.overlay_root).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_notice_title).parent?.let { parent ->
            // Consume clicks on the card so they don't reach the overlay
            (parent as? View)?.setOnClickListener { }
        }

        showNotice(RoomManager.getNoticeText())

        // The roomId extra, or the current room, only decides whether the second load runs. That
        // load shows the notice again from a lifecycleScope coroutine.
        val roomId = intent.getStringExtra("roomId") ?: RoomManager.currentRoomId
        if (roomId != null) {
            lifecycleScope.launch { showNotice(RoomManager.getNoticeText()) }
        }
    }

    /**
     * The text is trimmed first, so null, empty and whitespace-only text all fall back to the
     * built-in notice. For example, "  " trims to "" and the default shows.
     */
    fun showNotice(text: String?) {
        val value = text?.trim()
        findViewById<TextView>(R.id.tv_notice_body).text = value.takeIf { !it.isNullOrEmpty() }
            ?: "倡导绿色健康互动体验，对聊天室进行24小时在线巡查，任何违法违规，色情暴力，抹黑诋毁，不良行为将被封禁。如有充值需求，请在官方渠道进行购买，以防被骗。"
    }

    companion object {
        const val defaultValue = 0
    }
}
