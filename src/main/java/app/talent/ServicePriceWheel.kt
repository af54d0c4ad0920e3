/*
 * Builds a panel that lets the user pick a price from a list by scrolling a snapping vertical
 * RecyclerView wheel. The window is five rows tall, and the middle row is the selected one. The
 * adapter plus the scroll and layout listeners all receive this panel. syncSelectionToCenter
 * updates selectedIndex from whichever row sits closest to the center, restyles the visible rows
 * and gates the confirm button. onConfirm receives the chosen price and onCancel fires from the
 * cancel label.
 */
package app.talent

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.guild.MultiTypeAdapter
import app.profile.LayoutChangeListener
import app.ui.FontApplier
import com.brinobex.voice.R
import app.sync.ScrollListener

/** 轮盘选服务价格。 */
class ServicePriceWheel(context: Context,
                        val items: List<Long>, value: Long
) : LinearLayout(context) {
    /**
     * This is called with the chosen price when confirm is clicked; leaving it null makes the
     * click do nothing.
     */
    var onConfirm: ((Long) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    internal val wheel: RecyclerView = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context)
    /**
     * Rows are 48dp tall. At density 2 that is 96px, which makes the wheel frame 480px and each
     * padding 192px.
     */
    val itemHeight = dp(48)
    @JvmField
    internal var selectedIndex = items.indexOf(value).takeIf { it >= 0 } ?: DEFAULT_POSITION
    @JvmField
    internal val confirm: TextView = createLabel("确定", 16, context.getColor(R.color.voice_link), bold = true)

    init {
        tag = "service_price_wheel"
        orientation = VERTICAL
        setPadding(dp(20), dp(8), dp(20), dp(12))
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            // The radii come in x,y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the top two corners are rounded.
            cornerRadii = floatArrayOf(dp(20).toFloat(), dp(20).toFloat(), dp(20).toFloat(),
                dp(20).toFloat(), 0f, 0f, 0f, 0f)
        }
        addView(View(context).apply {
            background = GradientDrawable().apply {
                setColor(context.getColor(R.color.voice_field_outline))
                cornerRadius = dp(2).toFloat()
            }
        }, LayoutParams(dp(36), dp(4)).apply { gravity = Gravity.CENTER_HORIZONTAL; bottomMargin = dp(12) })

        addView(FrameLayout(context).apply {
            addView(
                createLabel("选择服务价格", 17, context.getColor(R.color.voice_text_primary), bold = true),
                 FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))
            addView(createLabel("取消", 14, context.getColor(R.color.voice_field_hint)).apply {
                contentDescription = "取消选择服务价格"
                 setOnClickListener {
                    onCancel?.invoke()
                 }
            }, FrameLayout.LayoutParams(dp(48), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START))
        }, LayoutParams(LayoutParams.MATCH_PARENT, dp(44)))

        val wheelFrame = FrameLayout(context)
        // This band is one row high and centered, so it sits behind the middle slot where the
        // selected row snaps.
        wheelFrame.addView(View(context).apply {
            background = GradientDrawable().apply {
                setColor(context.getColor(R.color.voice_field_surface))
                cornerRadius = dp(12).toFloat()
            }
        }, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, itemHeight, Gravity.CENTER))
        wheel.layoutManager = layoutManager
        // Two rows of padding at each end, with clipToPadding off, let the first and last items
        // scroll into the middle slot of the five-row window.
        wheel.setPadding(0, itemHeight * 2, 0, itemHeight * 2)
        wheel.clipToPadding = false
        wheel.overScrollMode = View.OVER_SCROLL_NEVER
        wheel.isVerticalScrollBarEnabled = false
        wheel.isVerticalFadingEdgeEnabled = false
        wheel.adapter = MultiTypeAdapter(
            5, this)
        // The snap helper settles the row nearest the center into the middle after a scroll or
        // fling.
        LinearSnapHelper().attachToRecyclerView(wheel)
        wheel.addOnScrollListener(ScrollListener(14, this))
        wheelFrame.addView(wheel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // These fades are added after the wheel, so they draw over it. They fade from white to
        // transparent across the top and bottom two rows.
        wheelFrame.addView(View(context).apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.WHITE, 0x00FFFFFF))
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * 2, Gravity.TOP))
        wheelFrame.addView(View(context).apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            background = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(Color.WHITE, 0x00FFFFFF))
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * 2, Gravity.BOTTOM))
        addView(wheelFrame, LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * 5))
        addView(confirm, LayoutParams(LayoutParams.MATCH_PARENT, dp(48)).apply { topMargin = dp(8) })

        confirm.background = GradientDrawable().apply { setColor(context.getColor(R.color.voice_field_surface)); cornerRadius = dp(24).toFloat() }
        confirm.contentDescription = "确定服务价格"
         confirm.setOnClickListener {
            // If selectedIndex is out of range, the first price is sent instead.
            onConfirm?.invoke(items.getOrElse(selectedIndex) { items[DEFAULT_POSITION] })
         }
        // Confirm stays disabled until syncSelectionToCenter finds a row resting at the center
        // while the wheel is idle.
        confirm.isEnabled = false
        // LinearLayoutManager measures this offset from the top padding, so the selected row lands
        // in the middle slot.
        layoutManager.scrollToPositionWithOffset(selectedIndex, 0)
        // If the wheel is already laid out, the sync runs now; otherwise it waits for the
        // layout-change listener.
        if (wheel.isLaidOut && !wheel.isLayoutRequested) syncSelectionToCenter()
        else wheel.addOnLayoutChangeListener(LayoutChangeListener(1, this))
    }

    /** 选中最靠近中心的项并刷新样式；仅在停止滚动且该项居中时启用确定。 */
    fun syncSelectionToCenter() {
        // For a 480px wheel the center is 240. A row with top 192 and height 96 has its midpoint
        // at 240, so its distance is 0.
        val center = wheel.height / 2
        val nearest = wheel.children().minByOrNull {
            kotlin.math.abs(it.top + it.height / 2 - center)
        }
        nearest?.let {
            // An adapter position outside items, such as -1 for a detached child, leaves
            // selectedIndex unchanged.
            wheel.getChildAdapterPosition(it).takeIf { index -> index in items.indices }?.let { index -> selectedIndex = index }
            // Every visible child is restyled, so exactly the rows at selectedIndex appear
            // selected.
            wheel.forEachChild {
                (it as TextView).applyItemStyle(wheel.getChildAdapterPosition(it) == selectedIndex)
            }
        }
        // Confirm is enabled only when the wheel has stopped and the nearest row's midpoint is
        // within 1px of the center.
        confirm.isEnabled = nearest != null && items.isNotEmpty() &&
            wheel.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
            kotlin.math.abs(nearest.top + nearest.height / 2 - center) <= 1
        confirm.alpha = if (confirm.isEnabled) 1f else 0.45f
    }
    /**
     * The value is rounded to the nearest pixel. For example, 48dp at density 2.75 gives 132 + 0.5
     * = 132.5, which truncates to 132.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()
    fun createLabel(text: String, size: Int, color: Int, bold: Boolean = false) = TextView(context).apply {
        this.text = text
        textSize = size.toFloat()
        setTextColor(color)
        gravity = Gravity.CENTER
        includeFontPadding = false
        typeface = FontApplier.typefaceForStyle(if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
    /** Styles a wheel row as selected or not, for the wheel's adapter. */
    fun applyItemStyle(label: TextView, selected: Boolean) = label.applyItemStyle(selected)

    /**
     * The extension would compile to the same JVM signature as the public applyItemStyle(TextView,
     * Boolean), so it needs a different JVM name.
     */
    @JvmName("styleItem")
    private fun TextView.applyItemStyle(selected: Boolean) {
        setTextColor(context.getColor(if (selected) R.color.voice_link else R.color.voice_field_hint))
        textSize = if (selected) 20f else 17f
        typeface = FontApplier.typefaceForStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
        isSelected = selected
    }

    private companion object {
        const val DEFAULT_POSITION = 0
    }
}

/**
 * This iterates over a list snapshot of the children taken before the action runs.
 */
private inline fun ViewGroup.forEachChild(action: (View) -> Unit) = children().forEach(action)

/**
 * The children are collected by index into a new list.
 */
private fun ViewGroup.children() = (0 until childCount).map(::getChildAt)
