/*
 * Shows a three-stage progress bar over the seat grid while SeatState is selecting under the
 * "recommend" filter, and keeps it in step with SeatState. refresh decides whether the bar is
 * shown, tells the seat view to reserve room for it, sets the action button's state for the
 * current stage, and then calls applyLayout. applyLayout places every child in viewport units
 * scaled by AppViewport.unit. It restyles chips, dots, heading and fonts only when the stage or
 * unit differs from lastStage and lastUnit. Clicks on the action button or the last chip call
 * SeatState.advanceLobbyPhase.
 */
package app.lantaren.ui

import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.callbacks2.SeatState
import app.norbetra.LanriTorPresenter
import androidx.core.content.res.ResourcesCompat
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.R

class HeartbeatBar(val root: View) {

    /**
     * List order matches the stage numbers 0 to 2 from currentStage; applyLayout pairs
     * chipLabels[i] with dotViews[i] and compares i with the stage.
     */
    val chipLabels = listOf(R.id.chip_hb_intro, R.id.chip_hb_select, R.id.chip_hb_reveal)
        .map { root.findViewById<TextView>(it) }
    val dotViews = listOf(R.id.iv_hb_dot_intro, R.id.iv_hb_dot_select, R.id.iv_hb_dot_reveal)
        .map { root.findViewById<ImageView>(it) }
    val actionButton: TextView = root.findViewById(R.id.btn_hb_action)
    val progressView: ImageView = root.findViewById(R.id.iv_hb_progress)

    /**
     * When added as a global layout listener, every layout pass of the view tree runs refresh
     * again.
     */
    val ticker = android.view.ViewTreeObserver.OnGlobalLayoutListener { refresh() }
    /**
     * Both start at -1. The unit can't equal -1f, so the first applyLayout call always restyles.
     */
    var lastStage: Int = -1
    var lastUnit: Float = -1f

    /**
     * Does nothing while hidden, so code that clears hidden has to call refresh itself for the bar
     * to come back.
     */
    val stateListener: () -> Unit = {
        if (!hidden) refresh()
    }

    /**
     * When true, shown is false whatever SeatState says, so refresh hides the bar.
     */
    @JvmField
    var hidden: Boolean = false

    /** Set while the room view has the ticker and the state listener registered for this bar. */
    @JvmField
    var active = false

    /** The bar's view, as the room view names it. */
    val panel: View
        get() = root

    /** The seat panel the bar sits over, as the room view names it. */
    fun findSeatGrid(): LanriTorPresenter? = findSeatView()

    init {
        actionButton.setOnClickListener { SeatState.advanceLobbyPhase() }
        // The chip's clickable state is set in refresh, so this listener only fires during REVEAL
        // when the recommend list is ready and the lobby is not paused.
        chipLabels[2].setOnClickListener { SeatState.advanceLobbyPhase() }
    }

    private val shown: Boolean
        get() = !hidden && SeatState.seatFilter == "recommend" && SeatState.selecting

    fun refresh() {
        val on = shown
        root.visibility = if (on) View.VISIBLE else View.GONE
        // The gap is set to match visibility both ways, so the seat grid reserves space only while
        // the bar is visible.
        findSeatView()?.setHeartbeatGap(on)
        if (!on) return
        val stage = currentStage()
        // A stage of -1, meaning an unknown phase, hides the button just as a recommend list that
        // is not ready does.
        actionButton.visibility = if (SeatState.isRecommendReady() && stage >= 0) View.VISIBLE else View.GONE
        actionButton.isEnabled = !SeatState.paused
        actionButton.alpha = if (SeatState.paused) 0.55f else 1f
        // Stage 0 falls through to the else branch along with any other value.
        actionButton.text = when (stage) {
            2 -> "下一轮"
            1 -> "公布结果"
            else -> "下一步"
        }
        chipLabels[2].apply {
            // The last chip acts as a second advance button, and only during REVEAL.
            isClickable = SeatState.isRecommendReady() && stage == 2 && !SeatState.paused
            isFocusable = isClickable
            contentDescription = if (isClickable) "牵手结果，点击查看本轮已公布结果" else "3.牵手结果"
        }
        actionButton.contentDescription = when (stage) {
            0 -> "下一步，进入选择心动"
            1 -> "下一步，公布牵手结果"
            else -> "下一步，开启下一轮"
        }
        // Before the first measure, root.width is 0 and applyLayout uses the screen width. The
        // posted call lays out again with the measured width.
        applyLayout()
        // Lay out again once the view has been measured.
        root.post { applyLayout() }
    }

    /**
     * Looks for seat_grid_container under root's parent and returns its first direct child that is
     * a LanriTorPresenter. It returns null if root has no parent, the container is missing, or no
     * child matches.
     */
    fun findSeatView(): LanriTorPresenter? {
        val container = (root.parent as? ViewGroup)?.findViewById<ViewGroup>(R.id.seat_grid_container)
            ?: return null
        return (0 until container.childCount)
            .map { container.getChildAt(it) }
            .filterIsInstance<LanriTorPresenter>()
            .firstOrNull()
    }

    fun applyLayout() {
        if (root.visibility != View.VISIBLE) return
        val res = root.resources
        // Pixels per viewport unit for the bar's width, or for the display width while the bar is
        // still unmeasured.
        val unit = AppViewport.unit(res, root.width.takeIf { it > 0 } ?: res.displayMetrics.widthPixels)
        // The progress row sits below the seat grid's heartbeat area.
        val seatView = findSeatView()
        seatView?.setHeartbeatGap(true)
        // The seat grid's heartbeat height, or 126 units when there is no seat view or it reports
        // 0. For example, with unit 3 and 378 px, seatHeightVuAbs is 126, progressTop is 130 and
        // the root height is (36 + 130) × 3 = 498 px.
        val matchIds = seatView?.heartbeatHeightPx()?.takeIf { it > 0 } ?: (126 * unit).toInt()
        val seatHeightVuAbs = matchIds / unit
        val progressTop = seatHeightVuAbs + 4f
        root.layoutParams.let { lp ->
            val heightPx = ((BUBBLE_HEIGHT + progressTop) * unit).toInt()
            // Assigning layoutParams asks for a new layout, and the ticker calls refresh on every
            // layout pass. Writing only on change keeps the two from looping.
            if (lp.height != heightPx) {
                lp.height = heightPx
                root.layoutParams = lp
            }
        }
        layoutChild(this, unit, R.id.iv_hb_heading, HEADING_WIDTH, HEADING_HEIGHT, HEADING_LEFT, CONTENT_TOP, centerHorizontal = false)
        layoutChild(this, unit, R.id.btn_hb_action, ACTION_WIDTH, ACTION_HEIGHT, ACTION_LEFT, CONTENT_TOP, centerHorizontal = false)
        layoutChild(this, unit, R.id.box_hb_progress, TRACK_WIDTH, TRACK_HEIGHT, TRACK_LEFT, progressTop, centerHorizontal = true)
        layoutChild(this, unit, R.id.iv_hb_track, 216f, 1f, 41f, 32f, centerHorizontal = false)
        chipLabels.forEachIndexed { index, chip ->
            layoutChild(this, unit, chip.id, CHIP_WIDTH, CHIP_HEIGHT, index * 109f, 0f, centerHorizontal = false)
        }
        dotViews.forEachIndexed { index, dot ->
            layoutChild(this, unit, dot.id, DOT_SIZE, DOT_SIZE, listOf(38f, 144f, 253f)[index], 29f, centerHorizontal = false)
        }
        val stage = currentStage()
        // Connector covers half the track until REVEAL, then the whole track.
        layoutChild(this, unit, R.id.iv_hb_progress, if (stage == 2) 216f else 107f, 1f, 41f, 32f, false)
        // Connector only appears once the stage is past INTRO.
        progressView.visibility = if (stage > 0) View.VISIBLE else View.GONE
        // Sizes and positions above run on every call. The styling below runs only when the stage
        // or unit has changed.
        if (stage == lastStage && unit == lastUnit) return
        lastStage = stage
        lastUnit = unit

        val heading = root.findViewById<ImageView>(R.id.iv_hb_heading)
        // Scales the drawable to 1.2632 times the heading width and exactly the heading height. It
        // then shifts it left by 0.1513 of that width, which crops 0.1513 of the width on the left
        // and 0.1119 on the right.
        val matrix = Matrix()
        matrix.setScale(
            HEADING_WIDTH * unit * 1.2632f / heading.drawable.intrinsicWidth,
            HEADING_HEIGHT * unit / heading.drawable.intrinsicHeight
        )
        matrix.postTranslate(-HEADING_WIDTH * unit * 0.1513f, 0f)
        heading.imageMatrix = matrix

        // The font is looked up by name at run time. A result of 0 means there is no such font,
        // and existing typefaces are left alone.
        val fontRes = res.getIdentifier("pingfang_sc", "font", root.context.packageName)
        val pingFang = fontRes.takeIf { it != 0 }?.let { ResourcesCompat.getFont(root.context, it) }
        // Text sizes are unit × value in px, so text scales with the same unit as the layout.
        fun size(view: TextView, dp: Float) = view.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * dp)

        size(actionButton, ACTION_FONT_SIZE)
        if (pingFang != null) actionButton.setTypeface(pingFang, Typeface.BOLD)
        actionButton.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(ACTION_GRADIENT_TOP, ACTION_GRADIENT_BOTTOM)
        ).apply {
            cornerRadius = 47f * unit
        }
        chipLabels.forEachIndexed { index, chip ->
            val reached = index <= stage
            chip.isSelected = index == stage
            size(chip, 12f)
            if (pingFang != null) chip.typeface = pingFang
            val card = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, if (reached) BCF_GRADIENT else CARD_GRADIENT
            )
            card.cornerRadius = 19f * unit
            // The stroke stays at least 1 px when unit is below 1.
            card.setStroke(maxOf(1, unit.toInt()), CARD_STROKE)
            chip.background = card
            dotViews[index].setImageResource(if (reached) R.drawable.heartbeat_dot_active else R.drawable.heartbeat_dot_pending)
        }
        progressView.setImageResource(if (stage == 2) R.drawable.heartbeat_progress_full else R.drawable.heartbeat_progress_half)
    }

    /**
     * Converts unit sizes to px by truncating and writes them only if size or margins differ. It
     * requires the child's params to be FrameLayout.LayoutParams, or the cast throws.
     */
    private fun layoutChild(bar: HeartbeatBar, unit: Float, id: Int, widthVu: Float, heightVu: Float, leftVu: Float, topVu: Float, centerHorizontal: Boolean) {
        val view = bar.root.findViewById<View>(id)
        val lp = view.layoutParams as FrameLayout.LayoutParams
        val w = (widthVu * unit).toInt()
        val h = (heightVu * unit).toInt()
        val s = (leftVu * unit).toInt()
        val t = (topVu * unit).toInt()
        if (lp.width == w && lp.height == h && lp.marginStart == s && lp.topMargin == t) return
        lp.width = w
        lp.height = h
        lp.marginStart = s
        lp.topMargin = t
        // Top-anchored; either centered horizontally or pinned to the start edge.
        lp.gravity = Gravity.TOP or if (centerHorizontal) Gravity.CENTER_HORIZONTAL else Gravity.START
        view.layoutParams = lp
    }

    /**
     * Any phase other than these three maps to -1.
     */
    fun currentStage(): Int = when (SeatState.phase) { "INTRO" -> 0; "SELECT" -> 1; "REVEAL" -> 2; else -> -1 }

}

/**
 * All sizes and offsets below are in viewport units, and the code multiplies them by unit to get
 * px.
 */
private const val BUBBLE_HEIGHT = 36f
private const val CONTENT_TOP = 35f
private const val HEADING_WIDTH = 156f
private const val HEADING_HEIGHT = 66f
private const val HEADING_LEFT = 11f
private const val ACTION_WIDTH = 78f
private const val ACTION_HEIGHT = 26f
private const val ACTION_LEFT = 318f
private const val TRACK_WIDTH = 295f
private const val TRACK_HEIGHT = 36f
private const val TRACK_LEFT = 0f
private const val CHIP_WIDTH = 77f
private const val CHIP_HEIGHT = 23f

private const val DOT_SIZE = 7f
private const val ACTION_FONT_SIZE = 16f
private val BCF_GRADIENT = intArrayOf(-2390606, -5163912, -2787159)

private val CARD_GRADIENT = intArrayOf(1719622032, 867251320, 1719622032)

private const val CARD_STROKE = -1711276033
private const val ACTION_GRADIENT_TOP = -9020937
private const val ACTION_GRADIENT_BOTTOM = -7187464
