package app.clicks

import com.callanex.uikit.livekit.component.barrage.BarrageInputView
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason
import io.trtc.tuikit.atomicxcore.api.live.LiveKickedOutReason
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener as LiveListCallbacks

/**
 * A live list listener whose host goes away with the live: mode 9 is the co-host operate panel
 * (a popover), which is dismissed; mode 10 is the barrage input, whose input dialog is dismissed.
 * Both react when the live ends and when the user is kicked out of it.
 */
class LiveListListener(private val host: Any, private val mode: Int) : LiveListCallbacks() {

    override fun onLiveEnded(liveID: String, reason: LiveEndedReason, message: String) = close()

    override fun onKickedOutOfLive(liveID: String, reason: LiveKickedOutReason, message: String) = close()

    private fun close() {
        when (mode) {
            9 -> (host as AtomicPopover).dismiss()
            else -> (host as BarrageInputView).inputDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }
}
