package com.tencent.cloud.tuikit.engine.extension.internal

import android.view.View
import app.lantaren.content.RedPacketAnnouncer
import app.lantaren.ui.HeadlineBanner
import app.redpacket.RedPacketManager
import io.trtc.tuikit.atomicxcore.impl.push.OfflinePushSyncCallback
import io.trtc.tuikit.atomicxcore.impl.push.PushManager
import org.json.JSONObject

/**
 * One runnable for small main-thread jobs, picked by [kind]: 0 ends a gift-runway showing once
 * its text has been shown (fading it out, then moving to the next queued item), 5 retries syncing
 * the push token to IM with the same certificate and token, 6 puts a red-packet announcement on
 * the room's screen.
 */
class MainThreadJob private constructor(
    private val kind: Int,
    private val target: Any,
    private val number: Long,
    private val extra: Any,
) : Runnable {
    /** Job 0: [sequence] is the showing this runnable ends; a newer showing makes it do nothing. */
    constructor(sequence: Long, view: View, banner: HeadlineBanner) : this(0, banner, sequence, view)

    constructor(manager: PushManager, certId: Long, token: String, kind: Int) : this(kind, manager, certId, token)

    /** Job 6: the announcement counts only while the room and its red-packet session are current. */
    constructor(roomId: String, sessionId: Long, announcement: JSONObject, kind: Int) :
        this(kind, roomId, sessionId, announcement)

    override fun run() {
        when (kind) {
            0 -> {
                val banner = target as HeadlineBanner
                if (number != banner.runwaySequence) return
                (extra as View).animate().alpha(0f).setDuration(220).withEndAction {
                    // Checked again: a new showing may have started during the fade.
                    if (number == banner.runwaySequence) {
                        banner.clearRunway()
                        banner.showNext()
                    }
                }.start()
            }
            6 -> {
                val roomId = target as String
                if (roomId == RedPacketManager.currentRoomId && number == RedPacketManager.generation) {
                    RedPacketAnnouncer.sendAnnouncement(roomId, extra.toString())
                }
            }
            else -> OfflinePushSyncCallback.applyOfflinePushConfig(target as PushManager, number, extra as String)
        }
    }
}
