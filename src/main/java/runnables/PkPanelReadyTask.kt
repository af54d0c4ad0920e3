package runnables

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import com.tencent.qcloud.tuicore.TUICore

/**
 * Posted on the PK panel after the room view told its listeners it is ready (kind 29): the first
 * notice went out before layout, so the seat grid's host row height may have been 0. Once laid
 * out, a changed height is sent again with the same panel, and the PK panel's layout follows.
 */
class PkPanelReadyTask(val kind: Int, val event: HashMap<String, Any>, val view: LantaRenRootView) : Runnable {
    override fun run() {
        if (!view.isAttachedToWindow) return
        val height = view.seatGridView?.hostRowHeight() ?: 0
        if (height != event["pkHostRowHeight"]) {
            event["pkHostRowHeight"] = height
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY", event)
        }
        view.updatePkPanelLayout()
    }
}
