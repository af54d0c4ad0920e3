/*
 * Builds the text-and-controls layer that sits over a short video: an author row (ring avatar,
 * name, optional live badge), a two-line description, a meta line, and a right-hand column of
 * like, works and chat actions. Taps are forwarded to callback properties the host assigns.
 * onMeasure derives a scale unit from the width, resizes all text and child sizes from it, and
 * measures every child; onLayout stacks children upward from the bottom edge and records where a
 * dark scrim begins; onDraw then paints that scrim beneath the children. Since dp() reads the unit
 * set in onMeasure, layout relies on a measure pass having run first.
 */
package com.brinobex.voice.ui.shortvideo

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import kotlin.math.roundToInt
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import com.brinobex.voice.core.network.CurrentRoomView

import app.ui.FontApplier
import app.lantaren.video.SpinningRingView

class VideoSocialOverlay constructor(
    context: Context,
    attrs: AttributeSet?,
) : ViewGroup(context, attrs) {

    @JvmField val avatar = SpinningRingView(context)
    val authorName: TextView
    val liveStatus: TextView
    @JvmField val description: TextView
    val meta: TextView
    val actions: LinearLayout
    val likeIcon: ImageView
    val likeCount: TextView
    val worksIcon: ImageView
    val chatIcon: ImageView
    val worksLabel: TextView
    val chatLabel: TextView
    val likeAction: LinearLayout
    val worksAction: LinearLayout
    val chatAction: LinearLayout

    /**
     * Callbacks default to no-ops; the click listeners read these properties when tapped, so a
     * host can assign them any time after construction.
     */
    var onLike: () -> Unit = {}
    var onWorks: () -> Unit = {}
    var onChat: () -> Unit = {}
    var onAuthor: () -> Unit = {}
    var onComments: () -> Unit = {}

    /**
     * Starts as the display density but is replaced in every onMeasure, so dp() scales with the
     * viewport width rather than the screen's physical density.
     */
    private var density = resources.displayMetrics.density
    /**
     * Keeps the base size of each text view built by createText, so onMeasure always rescales from
     * the original value instead of compounding on an already scaled size.
     */
    private val textSizes = linkedMapOf<TextView, Float>()
    private val gradientPaint = Paint()
    /**
     * The -1 start never equals a real top, so the first layout always builds the gradient shader.
     */
    private var gradientTop = -1

    init {
        authorName = createText(16f, true).apply {
            tag = "video_author_name"
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        liveStatus = createText(12f, false).apply {
            tag = "video_live_status"
            text = "直播中 ›"
            gravity = Gravity.CENTER
            setTextColor(0xFF7B6EFF.toInt())
            visibility = View.GONE
        }
        description = createText(14f, false).apply {
            tag = "video_description"
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        meta = createText(12f, false).apply {
            tag = "video_meta"
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        actions = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        likeIcon = ImageView(context).apply { contentDescription = "点赞"; scaleType = ImageView.ScaleType.FIT_CENTER }
        likeCount = createText(14f, false).apply { gravity = Gravity.CENTER }
        worksIcon = ImageView(context).apply { contentDescription = "作品"; scaleType = ImageView.ScaleType.FIT_CENTER }
        chatIcon = ImageView(context).apply { contentDescription = "聊聊"; scaleType = ImageView.ScaleType.FIT_CENTER }
        worksLabel = createText(14f, false).apply { text = "作品"; gravity = Gravity.CENTER }
        chatLabel = createText(14f, false).apply { text = "聊聊"; gravity = Gravity.CENTER }
        likeAction = createActionLayout(likeIcon, likeCount).apply {
            tag = "video_like_action"
            setOnClickListener { onLike.invoke() }
        }
        worksAction = createActionLayout(worksIcon, worksLabel).apply {
            tag = "video_works_action"
            setOnClickListener { onWorks.invoke() }
        }
        chatAction = createActionLayout(chatIcon, chatLabel).apply {
            tag = "video_chat_action"
            setOnClickListener { onChat.invoke() }
        }
        // ViewGroups skip onDraw by default; without this the scrim would never be painted.
        setWillNotDraw(false)
        // Only actions is added directly for the buttons; the three action layouts are nested
        // inside that vertical column.
        listOf<View>(avatar, authorName, liveStatus, description, meta, actions).forEach(::addView)
        listOf(likeAction, worksAction, chatAction).forEach(actions::addView)
        avatar.tag = "video_live_avatar"
        avatar.setOnClickListener { onAuthor.invoke() }
        liveStatus.setOnClickListener { onAuthor.invoke() }
        authorName.setOnClickListener { onAuthor.invoke() }
        description.setOnClickListener { onComments.invoke() }
        likeIcon.setImageResource(R.drawable.video_action_like)
        worksIcon.setImageResource(R.drawable.video_action_works)
        chatIcon.setImageResource(R.drawable.video_action_chat)
    }

    /**
     * Forwards the active flag to the avatar only.
     */
    fun setActive(value: Boolean) { avatar.setActive(value) }

    /**
     * A null room, or one whose roomId is null or blank, counts as not live and hides the badge.
     */
    fun setMicRoom(room: CurrentRoomView?) {
        val live = !room?.roomId.isNullOrBlank()
        liveStatus.visibility = if (live) View.VISIBLE else View.GONE
        avatar.setLive(live)
        // The badge's visibility changes how much width onMeasure reserves beside the name, so a
        // new measure pass is requested.
        requestLayout()
    }

    /**
     * The icon, selected state and spoken description all follow liked, and the description also
     * carries the count, so screen readers hear the current total.
     */
    fun updateLikeState(count: Int, liked: Boolean) {
        likeIcon.setImageResource(if (liked) R.drawable.video_action_liked else R.drawable.video_action_like)
        likeCount.text = count.toString()
        likeAction.isSelected = liked
        likeAction.contentDescription = "${if (liked) "取消点赞" else "点赞"}，$count"
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The unit is capped at the display density times 600/440; with a display density of 3 the
        // cap is about 4.09 px per unit.
        val width = MeasureSpec.getSize(widthMeasureSpec); val height = MeasureSpec.getSize(heightMeasureSpec)
        // Scale unit follows the viewport width, capped so large screens don't blow up the overlay
        density = kotlin.math.min(AppViewport.unit(resources, width), 600f * resources.displayMetrics.density / 440f)
        // Each size is base × unit ÷ display density; for example a 14 base, unit 2.4 and density
        // 3 gives 11.2.
        listOf(authorName, liveStatus, description, meta, likeCount, worksLabel, chatLabel).forEach { view -> view.textSize = textSizes.getValue(view) * density / resources.displayMetrics.density }
        // Icon and label params are rebuilt on every pass so the 28-unit icon and its margins
        // follow the current unit.
        listOf(likeAction, worksAction, chatAction).forEach { action ->
            action.getChildAt(0).layoutParams = LinearLayout.LayoutParams(dp(28f), dp(28f)).apply { topMargin = dp(8f); bottomMargin = dp(10f) }
            action.getChildAt(1).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Each action is at least 79 units tall and never shorter than 48 device dp, so it
            // stays a usable touch target when the unit is small.
            action.minimumHeight = kotlin.math.max(dp(79f), (48f * resources.displayMetrics.density).roundToInt())
        }
        // The action column is 56 units wide, or 48 device dp if that is wider, and never taller
        // than the overlay.
        actions.measure(MeasureSpec.makeMeasureSpec(kotlin.math.max(dp(56f), (48f * resources.displayMetrics.density).roundToInt()), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
        avatar.measure(MeasureSpec.makeMeasureSpec(dp(58f), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dp(58f), MeasureSpec.EXACTLY))
        liveStatus.setPadding(dp(8f), dp(5f), dp(8f), dp(5f))
        liveStatus.background = GradientDrawable().apply { setColor(0xCC303030.toInt()); cornerRadius = dp(18f).toFloat() }
        // The badge is capped at 90 units wide and can wrap to any height.
        liveStatus.measure(MeasureSpec.makeMeasureSpec(dp(90f), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        // Name space is the width minus the 16 left margin, avatar, 8 gap, 20 right margin, action
        // column and 12 gap; for example width 1080, unit 2.5 and a 140-px column give
        // 1080-40-145-20-50-140-30 = 655.
        val nameMax = (width - dp(16f) - avatar.measuredWidth - dp(8f) - dp(20f) - actions.measuredWidth - dp(12f)).coerceAtLeast(1)
        val liveReserve = if (liveStatus.visibility == View.VISIBLE) liveStatus.measuredWidth + dp(10f) else 0
        // The badge's width plus a 10-unit gap is taken from that, but the name never gets less
        // than 28 units even if the two then overlap.
        authorName.measure(MeasureSpec.makeMeasureSpec((nameMax - liveReserve).coerceAtLeast(dp(28f)), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        // The 40 units are the 20-unit margins on each side of the text block.
        val infoWidth = (width - dp(40f) - actions.measuredWidth - dp(12f)).coerceAtLeast(1)
        // The description fills infoWidth exactly and may take at most half the overlay's height.
        description.measure(MeasureSpec.makeMeasureSpec(infoWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.AT_MOST))
        meta.measure(MeasureSpec.makeMeasureSpec(infoWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        setMeasuredDimension(width, height)
    }

    /**
     * Converts design units to pixels with the viewport-derived unit, not the system density.
     */
    private fun dp(value: Float): Int = (value * density).roundToInt()
    private fun createText(size: Float, bold: Boolean): TextView = TextView(context).apply {
        setTextColor(0xFFCCCCCC.toInt()); includeFontPadding = false; typeface = FontApplier.typefaceFor(if (bold) 800 else 500, false); textSizes[this] = size; textSize = size
    }
    private fun createActionLayout(icon: ImageView, label: TextView): LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL; addView(icon); addView(label); isClickable = true; isFocusable = true }
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Children are placed bottom-up: actions and meta share the baseline 14 units above the
        // bottom, and each visible text block moves the cursor up by its height plus a 5-unit gap.
        var cursorY = height - dp(14f)
        actions.layout(width - dp(20f) - actions.measuredWidth, cursorY - actions.measuredHeight, width - dp(20f), cursorY)
        // Text blocks that are not VISIBLE are skipped entirely, so they leave no gap.
        if (meta.visibility == View.VISIBLE) { meta.layout(dp(20f), cursorY - meta.measuredHeight, dp(20f) + meta.measuredWidth, cursorY); cursorY -= meta.measuredHeight + dp(5f) }
        if (description.visibility == View.VISIBLE) { description.layout(dp(20f), cursorY - description.measuredHeight, dp(20f) + description.measuredWidth, cursorY); cursorY -= description.measuredHeight + dp(5f) }
        avatar.layout(dp(16f), cursorY - avatar.measuredHeight, dp(16f) + avatar.measuredWidth, cursorY)
        val nameLeft = dp(16f) + avatar.measuredWidth + dp(8f)
        // The name and badge are centred on the avatar's vertical midpoint; the (h+1)/2
        // below-centre half keeps an odd pixel, so each view keeps its full measured height.
        val centerY = (cursorY + avatar.top) / 2
        authorName.layout(nameLeft, centerY - authorName.measuredHeight / 2, nameLeft + authorName.measuredWidth, centerY + (authorName.measuredHeight + 1) / 2)
        // The badge follows the name's actual measured width, so it sits beside short names rather
        // than at the end of the reserved space.
        val statusLeft = nameLeft + authorName.measuredWidth + dp(10f)
        liveStatus.layout(statusLeft, centerY - liveStatus.measuredHeight / 2, statusLeft + liveStatus.measuredWidth, centerY + (liveStatus.measuredHeight + 1) / 2)
        // Dark scrim fading in from just above the avatar / action column down to the bottom edge
        val nextTop = minOf(avatar.top, actions.top) - dp(40f)
        // The shader is rebuilt only when the scrim's top moves; it fades from fully transparent
        // at that top to black at 0xB3 alpha at the bottom edge.
        if (nextTop != gradientTop) { gradientTop = nextTop; gradientPaint.shader = LinearGradient(0f, nextTop.toFloat(), 0f, height.toFloat(), 0, 0xB3000000.toInt(), Shader.TileMode.CLAMP) }
    }
    /**
     * A ViewGroup draws its children after onDraw, so the scrim lies under the text and buttons,
     * darkening only the video behind them.
     */
    protected override fun onDraw(canvas: Canvas) { super.onDraw(canvas); canvas.drawRect(0f, gradientTop.toFloat(), width.toFloat(), height.toFloat(), gradientPaint) }
}
