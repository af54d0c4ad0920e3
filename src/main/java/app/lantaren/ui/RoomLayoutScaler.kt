/*
 * On each layout change, sets the anchor view's maximum width from the host's laid-out width.
 * Then, unless the supplied lambda returns true, it rescales many views inside the host by a
 * viewport unit computed from that width. The shared Ref.FloatRef holds the last unit that was
 * applied, so a full rescale runs only when the unit changes to a new positive value. Scaling is
 * done partly through AppUtils2 helpers and partly by writing layout params, padding and text
 * sizes directly.
 */
package app.lantaren.ui

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.report.AppUtils2
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.R
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Viewport-driven layout for the voice room: sizes the anchor view from the
 * laid-out width and rescales the room's views whenever the viewport unit changes.
 */
class RoomLayoutScaler(
    val dataBinder: View,
    val canScale: RoomStateLambda,
    val host: ViewGroup,
    val cache: Ref.FloatRef,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int,
    ) {
        val ref = canScale
        val panel = host
        val state = cache
        val width = r - l
        val anchor = dataBinder
        val params = anchor.layoutParams as ConstraintLayout.LayoutParams

        // Example: a width of 750 px gives 0.98 × 1.22 × 200 = 239.12, which rounds to a maximum
        // width of 239.
        val newWidth = (width * 0.98f * 1.22f * 200 / 750).roundToInt()
        // Assigning layoutParams requests a new layout, so the params are written back only when
        // the value differs; this keeps an unchanged width from triggering layout again.
        if (params.matchConstraintMaxWidth != newWidth) {
            params.matchConstraintMaxWidth = newWidth
            anchor.layoutParams = params
        }
        // The anchor's maximum width is already updated before this check, so a true result skips
        // only the viewport rescale.
        if (ref() == true) return

        val rawScale = AppViewport.unit(panel.resources, width)
        // Only rescale for a valid unit that differs from the last applied one.
        if (rawScale <= 0f || rawScale == state.element) return
        // The unit is stored before any view is touched, so the next layout pass with the same
        // unit returns early at the check above.
        state.element = rawScale

        AppUtils2.updateChildById(panel, R.id.panel_fly, UnitScaleAction(rawScale, 2))
        AppUtils2.updateChildById(panel, R.id.room_gift_records, UnitScaleAction(rawScale, 3))
        panel.findViewById<View?>(R.id.room_gift_records_art)?.let { art ->
            val artParams = art.layoutParams
            // Example: a unit of 2 gives a 64 × 148 px art view.
            artParams.width = (32f * rawScale).roundToInt()
            artParams.height = (74f * rawScale).roundToInt()
            art.layoutParams = artParams
        }
        panel.findViewById<TextView?>(R.id.btn_gift_records)?.apply {
            val giftParams = layoutParams as FrameLayout.LayoutParams
            giftParams.width = (28f * rawScale).roundToInt()
            giftParams.height = (66f * rawScale).roundToInt()
            giftParams.topMargin = (4f * rawScale).roundToInt()
            layoutParams = giftParams
            // COMPLEX_UNIT_PX takes the value as raw pixels, so the text scales only by the unit
            // and gets no extra density factor.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * rawScale)
            androidx.core.widget.TextViewCompat.setLineHeight(this, (14f * rawScale).roundToInt())
        }

        AppUtils2.updateChildById(panel, R.id.top_view, UnitScaleAction(rawScale, 4))
        AppUtils2.updateChildById(panel, R.id.btn_notice, UnitScaleAction(rawScale, 5))
        AppUtils2.updateChildById(panel, R.id.btn_room_rank, UnitScaleAction(rawScale, 6))
        // The seat grid is given the raw width rather than the unit.
        AppUtils2.applySeatGridLayout(width, panel)
        AppUtils2.updateChildById(panel, R.id.barrage_stream_view, UnitScaleAction(rawScale, 7))

        AppUtils2.applyUnitScale(panel.findViewById(R.id.btn_notice), rawScale)
        AppUtils2.applyUnitScale(panel.findViewById(R.id.btn_room_rank), rawScale)
        AppUtils2.applyUnitScale(panel.findViewById(R.id.btn_float_screen), rawScale)
        panel.findViewById<ViewGroup?>(R.id.btn_notice)?.apply {
            val padding = (8f * rawScale).roundToInt()
            // Only horizontal padding is scaled; top and bottom padding are set to zero.
            setPadding(padding, 0, padding, 0)
            findViewById<ImageView?>(R.id.room_notice_image)?.let { image ->
                val imageParams = image.layoutParams
                val icon = (14f * rawScale).roundToInt()
                imageParams.width = icon
                imageParams.height = icon
                image.layoutParams = imageParams
            }
        }

        // Companion panel: heading size depends on the heading image's tag.
        AppUtils2.updateChildById(panel, R.id.panel_companion, UnitScaleAction(rawScale, 0))
        panel.findViewById<View?>(R.id.panel_companion)?.let { companion ->
            val tagged = companion.findViewById<View?>(R.id.iv_ch_heading)?.tag == true
            val headingWidth = if (tagged) 174f else 227f
            val headingHeight = if (tagged) 58f else 38f
            companion.findViewById<View?>(R.id.iv_ch_heading)?.let { heading ->
                val headingParams = heading.layoutParams
                headingParams.width = (headingWidth * rawScale).roundToInt()
                headingParams.height = (headingHeight * rawScale).roundToInt()
                heading.layoutParams = headingParams
            }
            AppUtils2.updateChildById(panel, R.id.tv_ch_talent_heading, UnitScaleAction(rawScale, 1))
            AppUtils2.applyUnitScale(companion.findViewById(R.id.tv_ch_talent_heading), rawScale)
            val card = companion.findViewById<View?>(R.id.panel_companion_card)
            if (card != null) {
                (card.layoutParams as? ConstraintLayout.LayoutParams)?.let { cardParams ->
                    cardParams.width = (221f * rawScale).roundToInt()
                    cardParams.height = (189f * rawScale).roundToInt()
                    cardParams.marginStart = (107f * rawScale).roundToInt()
                    cardParams.topMargin = (52f * rawScale).roundToInt()
                    card.layoutParams = cardParams
                }
            }
            companion.findViewById<View?>(R.id.iv_ch_talk_art)?.let { talkArt ->
                val talkParams = talkArt.layoutParams
                // The talk art is kept square, so the same size is used for both width and height.
                val size = (127f * rawScale).roundToInt()
                talkParams.width = size
                talkParams.height = size
                talkArt.layoutParams = talkParams
            }
        }
    }
}
