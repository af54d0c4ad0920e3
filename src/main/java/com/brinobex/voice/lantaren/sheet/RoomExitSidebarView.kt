/*
 * Shows a dimmed full-screen overlay with a panel pinned to the right edge. The panel has minimize
 * and exit buttons, a title, and a scrolling list that holds either one status message or a card
 * per room. Every size comes from dp(), which scales by `unit`, the panel's pixel width divided by
 * 220. onMeasure recomputes that width and unit, and updateLayout reapplies all sizes, rebuilding
 * the cards when rooms are showing. showRooms and showMessage switch the list between its two
 * states and reset `rooms` and `loaded`. Window-inset changes feed topPadding and bottomPadding,
 * which run updateLayout.
 */
package com.brinobex.voice.lantaren.sheet

import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import coil.load
import com.tencent.qcloud.tuicore.util.AppViewport
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.core.network.RoomView
import app.media.OssUrlUtils
import kotlin.math.max
import kotlin.math.min

class RoomExitSidebarView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    /**
     * Called with the RoomView of the card that was tapped.
     */
    var onRoom: (RoomView) -> Unit = {}
    var onMinimize: () -> Unit = {}
    var onLeave: () -> Unit = {}
    /**
     * Only fires from the status text, and only after showMessage was called with actionable =
     * true.
     */
    @JvmField var onRetry: () -> Unit = {}
    /**
     * Fires for taps on the dimmed area; taps inside the panel never get here because the panel is
     * clickable and consumes them.
     */
    @JvmField var onClose: () -> Unit = {}
    /**
     * Null means updateLayout uses a 58-unit top padding instead of the inset; assigning this or
     * bottomPadding re-runs updateLayout.
     */
    var topPadding: Int? = null
        set(value) {
            field = value
            updateLayout()
        }
    var bottomPadding = 0
        set(value) {
            field = value
            updateLayout()
        }

    /**
     * Pixels per design unit. It starts from AppViewport and is replaced in onMeasure by panel
     * width / 220.
     */
    private var unit = AppViewport.unit(resources)
    private val panel = LinearLayout(context).apply {
        id = R.id.popup_card
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFF17162A.toInt())
        // Clickable so that taps inside the panel are consumed instead of reaching the overlay's
        // onClose listener.
        isClickable = true
    }
    private val header = LinearLayout(context).apply { gravity = Gravity.TOP }
    private val title = text("精选", 16f, bold = true)
    private val roomList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val roomScroll = ScrollView(context).apply {
        tag = "room-exit-featured-scroll"
        isFillViewport = true
        isVerticalScrollBarEnabled = false
        clipToPadding = false
        addView(roomList, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    private val stateText = text("精选加载中…", 13f, bold = false).apply {
        tag = "room-exit-state"
        gravity = Gravity.CENTER
        setTextColor(0xFFE4D5FF.toInt())
    }
    private val minimizeButton = createButton("收起房间", R.drawable.room_sidebar_minimize, R.id.btn_popup_minimize) { onMinimize() }
    private val exitButton = createButton("退出房间", R.drawable.room_sidebar_exit, R.id.btn_popup_exit) { onLeave() }

    /**
     * `loaded` is true only after a non-empty showRooms, and showMessage clears both fields. So
     * updateLayout rebuilds cards only while the room list is on screen.
     */
    private var rooms = emptyList<RoomView>()
    private var loaded = false

    init {
        id = R.id.overlay_root
        setBackgroundColor(0x99000000.toInt())
        setOnClickListener { onClose() }
        header.addView(minimizeButton)
        header.addView(Space(context), LinearLayout.LayoutParams(0, 1, 1f))
        header.addView(exitButton)
        panel.addView(header)
        panel.addView(title)
        panel.addView(roomScroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Half the display width is only a starting value; onMeasure replaces it with the measured
        // width.
        addView(panel, LayoutParams(resources.displayMetrics.widthPixels / 2, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))
        showMessage("精选加载中…")
        updateLayout()
        // Keep the panel clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Each assignment runs updateLayout, so one insets dispatch lays out the panel twice.
            topPadding = bars.top
            bottomPadding = bars.bottom
            insets
        }
    }

    /**
     * An empty list falls through to showMessage, which also drops any rooms shown earlier.
     */
    fun showRooms(rooms: List<RoomView>) {
        if (rooms.isEmpty()) {
            showMessage("暂无精选房间")
            return
        }
        this.rooms = rooms
        loaded = true
        renderRooms()
        ContentMotion.present(roomList, "ready")
    }

    /**
     * stateText is one reused view. removeAllViews detaches it first, because adding a view that
     * still has a parent throws.
     */
    fun showMessage(value: String, actionable: Boolean = false) {
        loaded = false
        rooms = emptyList()
        roomList.removeAllViews()
        stateText.text = value
        stateText.setOnClickListener(if (actionable) View.OnClickListener { onRetry() } else null)
        // Set after the listener because setOnClickListener makes the view clickable; this
        // restores false for non-actionable messages.
        stateText.isClickable = actionable
        roomList.addView(stateText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(24f) })
    }

    private fun updateLayout() {
        // The top inset (or 58 units when no inset is known) is kept at 16 units or more. Example:
        // unit 1.5 and an inset of 80 px give max(80, 24) = 80.
        panel.setPadding(dp(20f), max(topPadding ?: dp(58f), dp(16f)), dp(20f), 0)
        header.minimumHeight = dp(84f)
        header.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { bottomMargin = dp(24f) }
        listOf(minimizeButton, exitButton).forEach { button ->
            button.layoutParams = LinearLayout.LayoutParams(max(dp(60f), (44 * resources.displayMetrics.density).toInt()), ViewGroup.LayoutParams.WRAP_CONTENT)
            (button.getChildAt(0)).layoutParams = LinearLayout.LayoutParams(dp(60f), dp(60f))
            (button.getChildAt(1) as TextView).apply {
                // Sizes are set in pixels, which skips the user's font scale, so the scale is
                // multiplied in by hand here and in text().
                setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(12f) * resources.configuration.fontScale)
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(7f) }
            }
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16f) * resources.configuration.fontScale)
        title.minimumHeight = dp(22f)
        title.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { bottomMargin = dp(24f) }
        // The list keeps at least 20 units of bottom padding even when the bottom inset is
        // smaller.
        roomScroll.setPadding(0, 0, 0, max(bottomPadding, dp(20f)))
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(13f) * resources.configuration.fontScale)
        // Cards are rebuilt so that their image height, margins and corner radius pick up the new
        // unit.
        if (loaded) renderRooms()
    }

    private fun renderRooms() {
        roomList.removeAllViews()
        rooms.forEachIndexed { index, room ->
            val name = room.name.ifBlank { "房间" }
            val card = FeaturedRoomCardView(context).apply {
                orientation = LinearLayout.VERTICAL
                background = GradientDrawable().apply { setColor(0xFF2F2C5C.toInt()) }.also { drawable ->
                    drawable.cornerRadius = dp(16f).toFloat()
                }
                // Clips the cover image to the rounded background so its corners follow the
                // 16-unit radius.
                clipToOutline = true
                tag = "room-exit-featured-${room.roomId}"
                contentDescription = "进入$name"
                isFocusable = true
                setOnClickListener { onRoom(room) }
            }
            card.addView(
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // The same drawable is used as placeholder and error image, so covers that are
                    // loading or failed look the same.
                    load(OssUrlUtils.normalizeUrl(room.coverUrl)) {
                        placeholder(R.drawable.bg_cover_2)
                        error(R.drawable.bg_cover_2)
                    }
                },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(113f)),
            )
            card.addView(
                text(name, 14f, bold = true).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dp(12f), 0, dp(12f), 0)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    minimumHeight = dp(49f)
                },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
            // Only cards after the first get a top margin, so the list starts flush with the
            // title's spacing.
            roomList.addView(card, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { if (index > 0) topMargin = dp(24f) })
        }
    }

    /**
     * The icon is child 0 and the label is child 1; updateLayout relies on this order through
     * getChildAt.
     */
    private fun createButton(value: String, icon: Int, viewId: Int, actionValue: () -> Unit): LinearLayout {
        return LinearLayout(context).apply {
            id = viewId
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            contentDescription = value
            isFocusable = true
            addView(ImageView(context).apply { setImageResource(icon); importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO })
            addView(text(value, 12f, bold = false).apply { gravity = Gravity.CENTER; maxLines = 3; setTextColor(0xFFE4D5FF.toInt()) })
            setOnClickListener { actionValue() }
        }
    }

    /**
     * sizeDp is in design units. It is converted with dp(), multiplied by the font scale and
     * applied in pixels. Example: 13 at unit 1.5 gives 20 px at scale 1.
     */
    private fun text(value: String, sizeDp: Float, bold: Boolean): TextView = TextView(context).apply {
        text = value
        includeFontPadding = false
        setTextColor(Color.WHITE)
        // If the font resource cannot be resolved, the typeface stays null and the TextView uses
        // its default font.
        typeface = ResourcesCompat.getFont(context, R.font.pingfang_sc)?.let {
            Typeface.create(it, if (bold) Typeface.BOLD else Typeface.NORMAL)
        }
        val scaledSize = dp(sizeDp) * resources.configuration.fontScale
        setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize)
    }

    /**
     * Rounds half up. Example: 13 × 1.5 = 19.5, plus 0.5 is 20.0, so the result is 20 px.
     */
    fun dp(value: Float): Int = (value * unit + 0.5f).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The panel is laid out on a 220-unit wide design grid.
        val width = min(MeasureSpec.getSize(widthMeasureSpec) / 2, (320 * resources.displayMetrics.density).toInt())
        val nextUnit = width / 220f
        // Only rebuilds when the width or unit changed. This keeps repeated measure passes from
        // re-adding every card.
        if (nextUnit != unit || panel.layoutParams.width != width) {
            unit = nextUnit
            panel.layoutParams.width = width
            updateLayout()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private class FeaturedRoomCardView(context: Context) : LinearLayout(context) {
        /**
         * Reports cards to accessibility services as a plain ViewGroup instead of a LinearLayout.
         */
        override fun getAccessibilityClassName(): CharSequence = "android.view.ViewGroup"
    }

    companion object {
        const val defaultValue = 0
    }
}
