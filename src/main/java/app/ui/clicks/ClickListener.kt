/*
 * Builds a popover whose content is a vertical column holding the seat holder's name and one
 * tappable line. Tapping that line asks the live room's seat store to remove the bound user, then
 * closes the popover. bindSeat must run before a tap does anything, because the tap reads the seat
 * it stored.
 */
package app.ui.clicks

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.live2.LiveStreamManager
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

/**
 * The anchor's sheet for one seat of the game room (SeatActionHandler kind 0): [bindSeat] shows
 * the seated user's name before [show]; its one action takes that user off the seat.
 */
class ClickListener(context: Context, @JvmField val gameStore: LiveStreamManager) : AtomicPopover(context) {
    /**
     * Null until bindSeat runs; kickOffSeat then returns without acting.
     */
    private var seat: SeatInfo? = null
    private val nameView = TextView(context).apply { textSize = 16f }

    init {
        // 16 dp in pixels: at density 2.0 this is 32 px, and the action line gets half of it, 16
        // px, above and below.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        val kickView = TextView(context).apply {
            setPadding(0, pad / 2, 0, pad / 2)
            setText(R.string.common_disconnection)
            setOnClickListener { kickOffSeat() }
        }
        body.addView(nameView)
        body.addView(kickView)
        setContent(body)
    }

    fun bindSeat(seatInfo: SeatInfo) {
        seat = seatInfo
        // An empty user name falls back to the user id, so name "" with id "u42" shows "u42".
        nameView.text = seatInfo.userInfo.userName.ifEmpty { seatInfo.userInfo.userID }
    }

    private fun kickOffSeat() {
        val userId = seat?.userInfo?.userID ?: return
        // The store is looked up by the current live id at tap time. The kick passes no completion
        // callback, so the popover closes without waiting for the result.
        SelsaRaStore.create(gameStore.state.liveInfo.liveID).kickUserOutOfSeat(userId, null)
        dismiss()
    }
}
