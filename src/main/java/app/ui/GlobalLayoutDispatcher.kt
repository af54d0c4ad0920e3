/*
 * Runs one of five layout corrections each time the observed view tree finishes a layout pass,
 * chosen by kind, with target cast to the type that kind expects. Kinds 1 and 2 measure views in
 * their current positions. They write results back only when these changed, because assigning
 * layout params or requesting layout starts another pass and another call.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.norbetra.LanriTorPresenter
import app.lantaren.ui.HeartbeatBar
import kotlin.math.roundToInt
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.RoomSeatStage
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView
import com.brinobex.voice.ui.play.AuctionStageLayout

class GlobalLayoutDispatcher(
    val kind: Int,
    val target: Any,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> FontApplier.applyFont(target as View)
            1 -> {
                // Lines the "my bid" card up with the head icon of a seat in the seat grid
                val layout = target as AuctionStageLayout
                val gridView = layout.rootView.findViewById<ViewGroup?>(R.id.seat_grid_container)
                val firstSeat = gridView?.getChildAt(0) as? LanriTorPresenter
                val anchorView = firstSeat?.viewAt(2, 2)
                    ?.findViewById<View?>(R.id.head_icon_group)
                // A missing or not-yet-measured anchor skips this pass; a later pass retries.
                if (anchorView == null || anchorView.height <= 0) return
                val myBidCard = layout.findViewById<View>(com.brinobex.voice.R.id.ll_my_bid)
                val anchorLocation = layout.iconLocation
                anchorView.getLocationInWindow(anchorLocation)
                val offset = layout.selfLocation
                layout.getLocationInWindow(offset)
                val params = myBidCard.layoutParams as ConstraintLayout.LayoutParams
                // Centres the card vertically on the anchor. Example: anchor at window y 500,
                // layout at 100, anchor 80 tall, card 40 tall gives 400 + 20 = 420.
                val topMargin = anchorLocation[1] - offset[1] +
                    (anchorView.height - myBidCard.height) / 2
                // Space right of the anchor, less 2 dp. The width is the smallest of 18.8% of the
                // layout width, 84 dp and this gap (at least 1). Example: width 1080, density 3,
                // anchor right edge at 780 gives gap 294 and width min(203, 252, 294) = 203.
                val rightGap = layout.width - (anchorLocation[0] - offset[0] + anchorView.width) -
                    (2 * layout.resources.displayMetrics.density).roundToInt()
                val width = minOf(
                    (layout.width * 0.188f).roundToInt(),
                    (84 * layout.resources.displayMetrics.density).roundToInt(),
                    rightGap.coerceAtLeast(1),
                )
                if (params.topToTop != 0 || params.topMargin != topMargin || params.width != width) {
                    // -1 clears the below constraint and 0 is the parent id, so topMargin measures
                    // from the parent's top.
                    params.topToBottom = -1
                    params.topToTop = 0
                    params.topMargin = topMargin
                    params.width = width
                    myBidCard.layoutParams = params
                }
            }
            2 -> {
                // Limits the seat stage height so it stays clear of the chat area above the quick phrases
                val stage = target as RoomSeatStage
                val parentView = stage.parent as? ViewGroup ?: return
                val seatsGroup = parentView.findViewById<View?>(R.id.room_chat_area) ?: return
                val quickPhrases = parentView.findViewById<View?>(R.id.room_quick_phrases) ?: return
                val chatBottom = quickPhrases.top -
                    (seatsGroup.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                val seatsView = seatsGroup.findViewById<View?>(R.id.panel_fly) ?: return
                val scale = AppViewport.unit(stage.resources, parentView.width)
                val seatsHeight = maxOf(112 * scale, 96 * stage.resources.displayMetrics.density)
                // Negative panel heights such as MATCH_PARENT count as 0. Example: scale 2 and
                // density 3 give seatsHeight max(224, 288) = 288, and a 100 px panel gives
                // fixedHeight 396. With chatBottom 1500 and stage.top 200, the cap is 904.
                val fixedHeight = maxOf(seatsView.layoutParams.height, 0) + (4 * scale + seatsHeight).roundToInt()
                val maxHeight = if (stage.a.invoke() && quickPhrases.top > 0) {
                    (chatBottom - stage.top - fixedHeight).coerceAtLeast(1)
                } else {
                    Int.MAX_VALUE
                }
                // The cap is stored and a layout requested only when it changes.
                if (maxHeight != stage.b) {
                    stage.b = maxHeight
                    stage.requestLayout()
                }
            }
            3 -> (target as HeartbeatBar).applyLayout()
            else -> (target as BottomMenuView).updatePaddingForKeyboard()
        }
    }
}
