package app.clicks

import com.callanex.uikit.livekit.component.barrage.BarrageInputView
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason
import io.trtc.tuikit.atomicxcore.api.live.LiveKickedOutReason
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener as LiveListCallbacks
import live.gift.GiftExtensionView

/**
 * A live list listener whose host goes away with the live, when the live ends or the user is
 * kicked out of it: mode 3 is the gift extension view, whose send dialog is dismissed; mode 10 is
 * the barrage input, whose input dialog is dismissed; any other mode (5 the picture-in-picture
 * popover, 9 the co-host operate panel) is a popover, which is dismissed.
 */
open class LiveListListener(private val host: Any, private val mode: Int) : LiveListCallbacks() {

    override fun onLiveEnded(liveID: String, reason: LiveEndedReason, message: String) = close()

    override fun onKickedOutOfLive(liveID: String, reason: LiveKickedOutReason, message: String) = close()

    private fun close() {
        when (mode) {
            3 -> (host as GiftExtensionView).giftDialog?.dismiss()
            10 -> (host as BarrageInputView).inputDialog?.takeIf { it.isShowing }?.dismiss()
            else -> (host as AtomicPopover).dismiss()
        }
    }
}

/** The same listener under the name the picture-in-picture popover and the gift extension view use. */
class LiveListCallback(host: Any, mode: Int) : LiveListListener(host, mode)
