package roomview

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.lantaren.ui.FlyPayload
import app.voice.util.AppUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * The room's fly banner (root layout's panel_fly with its text tv_danmaku). Fly texts come from the
 * room's IM group ("yd.room_fly.v1" custom messages), from the global queue the room view drains
 * ([enqueue]) and from a restore of the one already showing ([restore]). One text shows at a
 * time, higher priority first, until its display time ends; in game mode the banner stays hidden.
 * [generation] increases whenever what is shown is replaced, so a late timer of an earlier text
 * does nothing.
 */
class FlyPanel(val panel: View, val textView: TextView) {

    /** A queued fly text. */
    class Entry(val text: String, val priority: Int, val payload: Any?, val onShown: (() -> Unit)?)

    /** Told whether the banner shows, each time that changes. */
    var onVisibilityChanged: ((Any?) -> Any?)? = null

    /** The room the banner listens to; blank while detached. */
    var roomId: String = ""

    val handler = Handler(Looper.getMainLooper())
    val queue = ArrayDeque<Entry>()

    /** A text is being shown (its display time not yet over). */
    var active = false

    /** When the current text's display time ends (elapsedRealtime). */
    var displayUntil = 0L
    var current: Entry? = null
    var generation = 0L

    /** A restore arrived while in game mode; it shows once the mode ends. */
    var pendingRestore = false
    var gameMode = false

    private val hideTask = Runnable { finishCurrent() }

    val messageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            if (roomId.isBlank() || msg.groupID != roomId) return
            val payload = AppUtils.parseFlyMessage(msg.customElem?.data) ?: return
            if (payload.text.isBlank()) return
            handler.post { enqueue(payload.text, 0, payload, null) }
        }
    }

    /** Starts listening to [roomId]'s fly messages. */
    fun attachRoom(roomId: String) {
        if (this.roomId == roomId) return
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
        this.roomId = roomId
        if (roomId.isNotBlank()) V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener)
    }

    fun isShowing(): Boolean = panel.visibility == View.VISIBLE

    /** Queues a fly text; it shows at once when nothing is showing. */
    fun enqueue(text: String, priority: Int, payload: Any?, onShown: (() -> Unit)?) {
        val entry = Entry(text, priority, payload, onShown)
        val index = queue.indexOfFirst { it.priority < priority }
        if (index < 0) queue.addLast(entry) else queue.add(index, entry)
        if (!active) showNext()
    }

    /** Shows [text] again for the [displayMs] it has left (the banner of a room re-entered). */
    fun restore(displayMs: Long, text: String) {
        cancelTimers()
        generation += 1L
        current = Entry(text, Int.MAX_VALUE, null, null)
        active = true
        displayUntil = SystemClock.elapsedRealtime() + displayMs
        textView.text = text
        if (gameMode) {
            pendingRestore = true
            hidePanel()
        } else {
            pendingRestore = false
            showPanel()
        }
        handler.postDelayed(hideTask, displayMs)
    }

    /** Drops the current text and everything queued, and hides the banner. */
    fun clear() {
        cancelTimers()
        generation += 1L
        queue.clear()
        current = null
        active = false
        displayUntil = 0L
        pendingRestore = false
        hidePanel()
    }

    fun showPanel() {
        if (gameMode) return
        pendingRestore = false
        setPanelVisible(true)
    }

    fun hidePanel() {
        setPanelVisible(false)
    }

    fun setPanelVisible(visible: Boolean) {
        val was = isShowing()
        panel.visibility = if (visible) View.VISIBLE else View.GONE
        if (was != visible) onVisibilityChanged?.invoke(visible)
    }

    fun cancelTimers() {
        handler.removeCallbacks(hideTask)
    }

    private fun showNext() {
        val entry = queue.removeFirstOrNull()
        if (entry == null) {
            active = false
            current = null
            hidePanel()
            return
        }
        generation += 1L
        current = entry
        active = true
        val displayMs = (entry.payload as? FlyPayload)?.displayMs?.takeIf { it > 0L } ?: DEFAULT_DISPLAY_MS
        displayUntil = SystemClock.elapsedRealtime() + displayMs
        textView.text = entry.text
        showPanel()
        entry.onShown?.invoke()
        handler.postDelayed(hideTask, displayMs)
    }

    private fun finishCurrent() {
        active = false
        current = null
        displayUntil = 0L
        showNext()
    }

    companion object {
        /** How long a text without its own display time shows. */
        const val DEFAULT_DISPLAY_MS = 8_000L
    }
}
