/*
 * Builds a vertical dress-mall panel from a clickable banner, a horizontally scrolling row with
 * one tab per DressCategory, a content area and a hidden "load more" button, all wired to callback
 * properties the owner assigns. Setting category restyles every tab. render rebuilds the content
 * as a loading, error or empty message, or as rows of three item cards. onMeasure rescales the
 * banner, tabs and existing grid rows against a 335-wide design before measuring, so it depends on
 * the exact child order that init and render create.
 */
package app.profile

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media.OssUrlUtils
import app.ui.FontApplier
import coil.load
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R

class DressMallView(context: Context) : LinearLayout(context) {
    private val banner: ImageView
    private val tabRow: LinearLayout
    private val tabScroll: HorizontalScrollView
    private val content: LinearLayout
    private val moreButton: TextView
    /**
     * Filled once in init with each category's tab frame and title, then read by the category
     * setter and onMeasure.
     */
    private val tabViews = mutableMapOf<DressCategory, Pair<FrameLayout, TextView>>()
    /**
     * Every assignment, even of the same value, restyles all tabs. The selected tab gets white
     * text on a violet top-to-bottom gradient and the others get purple text on a pale background.
     * The setter never calls onCategory.
     */
    var category: DressCategory = DressCategory.FRAME
        set(value) {
            field = value
            tabViews.forEach { (item, tab) ->
                val selected = item == value
                tab.first.isSelected = selected
                tab.second.isSelected = selected
                tab.second.setTextColor(if (selected) Color.WHITE else Color.parseColor("#956FC8"))
                tab.second.background = if (selected) GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0xFF7659F7.toInt(), 0xFF9253F8.toInt())).apply { cornerRadius = dp(20).toFloat() } else roundedBackground("#F7F1FF", 20f)
            }
        }
    /**
     * Callbacks default to no-ops. A tab click only reports its category through onCategory, so
     * the owner must assign category itself for the selection to change.
     */
    var onCategory: (DressCategory) -> Unit = {}
    var onMore: () -> Unit = {}
    var onMall: () -> Unit = {}
    var onItem: (MineDressCard) -> Unit = {}
    var onRetry: () -> Unit = {}

    /**
     * Children are added as banner, tab scroll, content, then more button, and onMeasure casts
     * their layoutParams to LinearLayout.LayoutParams.
     */
    init {
        orientation = VERTICAL
        banner = ImageView(context).apply {
            tag = "dress_mall"
            setImageResource(R.drawable.mine_dress_mall_banner)
            scaleType = ImageView.ScaleType.FIT_XY
            isClickable = true
            isFocusable = true
            contentDescription = "装扮商城，个性装扮，展现独特的你"
            setOnClickListener { onMall() }
            background = roundedBackground("#8F55F7", 16f)
            clipToOutline = true
        }
        tabRow = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        tabScroll = HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            addView(tabRow)
        }
        content = LinearLayout(context).apply { orientation = VERTICAL; tag = "dress_grid" }
        // Stays GONE until render is called with hasMore and neither loading nor error.
        moreButton = makeLabel("加载更多", "#956FC8", 11f).apply {
            tag = "dress_more"
            gravity = Gravity.CENTER
            visibility = GONE
            isFocusable = true
            setOnClickListener { onMore() }
        }
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, dp(96)).apply { topMargin = dp(6) })
        // One tab per enum entry in declaration order, with initial width dp(label.length * 10 +
        // 32), so a four-character label gets 72dp before onMeasure rescales it.
        DressCategory.entries.forEach { item ->
            val title = makeLabel(item.label, "#956FC8", 10f).apply { gravity = Gravity.CENTER }
            val frame = FrameLayout(context).apply {
                tag = "dress_category_${item.name}"
                isFocusable = true
                contentDescription = item.label
                addView(title, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(24), Gravity.CENTER))
                setOnClickListener { onCategory(item) }
            }
            tabViews[item] = frame to title
            tabRow.addView(frame, LinearLayout.LayoutParams(dp(item.label.length * 10 + 32), LayoutParams.MATCH_PARENT).apply { if (tabRow.childCount > 1) leftMargin = dp(8) })
        }
        addView(tabScroll, LayoutParams(LayoutParams.MATCH_PARENT, dp(44)).apply { topMargin = dp(2) })
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(5) })
        addView(moreButton, LayoutParams(LayoutParams.MATCH_PARENT, dp(44)))
        // A property initializer does not run the setter, so this self-assignment applies the
        // first tab styling now that the tabs exist.
        category = category
    }
    /**
     * Text size is in sp, and the label is single-line and end-ellipsized unless a caller resets
     * maxLines and ellipsize.
     */
    private fun makeLabel(value: String, hex: String, size: Float) = TextView(context).apply { text = value; textSize = size; setTextColor(Color.parseColor(hex)); typeface = FontApplier.typefaceFor(400, false); includeFontPadding = false; maxLines = 1; ellipsize = TextUtils.TruncateAt.END }
    /**
     * The radius is given in dp and converted to pixels with the screen density.
     */
    private fun roundedBackground(hex: String, radius: Float) = GradientDrawable().apply { setColor(Color.parseColor(hex)); cornerRadius = radius * resources.displayMetrics.density }
    /**
     * State precedence is loading, then error, then empty, then ready. Loading with items
     * therefore still shows only the loading message.
     */
    fun render(items: List<MineDressCard>, loading: Boolean = false, error: Boolean = false, hasMore: Boolean = false) {
        // Receives content with a pair of the current category and the state name before the old
        // views are removed.
        ContentMotion.present(content, category to if (loading) "loading" else if (error) "error" else if (items.isEmpty()) "empty" else "ready")
        content.removeAllViews()
        moreButton.visibility = if (hasMore && !loading && !error) VISIBLE else GONE
        if (loading || error || items.isEmpty()) {
            // Only the error message is clickable, and a tap calls onRetry.
            val message = makeLabel(if (loading) "装扮加载中…" else if (error) "加载失败，点击重试" else "暂无装扮", "#99909F", 13f).apply { tag = "dress_message"; gravity = Gravity.CENTER; if (error) setOnClickListener { onRetry() } }
            content.addView(message, LayoutParams(LayoutParams.MATCH_PARENT, dp(160)))
            return
        }
        // Items are split into rows of three, so 7 items give rows of 3, 3 and 1.
        items.chunked(3).forEachIndexed { rowIndex, row ->
            val line = LinearLayout(context)
            row.forEachIndexed { indexInRow, data ->
                val validity = DressValidityParser.parse(data.item.expireAt)
                val card = FrameLayout(context).apply {
                    // Equipped items get a lavender fill with a 1dp violet stroke, and the rest a
                    // grey-blue fill.
                    background = roundedBackground(if (data.item.equipped) "#F1EBFF" else "#F3F5FC", 12f).apply { if (data.item.equipped) setStroke(dp(1), Color.parseColor("#A187E1")) }
                    // The image must be the card's first child and the status label its second,
                    // because onMeasure reads them by index.
                    addView(ImageView(context).apply { tag = "dress_image_${data.item.giftId}"; scaleType = ImageView.ScaleType.FIT_CENTER; contentDescription = data.item.name; load(OssUrlUtils.normalizeUrl(data.item.iconUrl)) }, FrameLayout.LayoutParams(dp(65), dp(65), Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = dp(8) })
                    addView(makeLabel(if (data.item.equipped) "使用中 · 卸下" else if (data.item.equipped) "使用中" else "已拥有", if (data.item.equipped) "#FFFFFF" else "#656579", 10f).apply { tag = "dress_status_${data.item.giftId}"; gravity = Gravity.CENTER; background = roundedBackground(if (data.item.equipped) "#6641AE" else "#FFFFFF", 15f) }, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = dp(9) })
                }
                val title = makeLabel(validity.remaining, "#49415B", 12f).apply { gravity = Gravity.CENTER; maxLines = Int.MAX_VALUE; ellipsize = null }
                val deadline = makeLabel(validity.deadline, "#605A70", 10f).apply { gravity = Gravity.CENTER; maxLines = Int.MAX_VALUE; ellipsize = null }
                // The whole column, holding the card, remaining time and deadline, is the tap
                // target for onItem. Its content description joins name, status and validity with
                // a Chinese comma. Weight 1 gives each column a third of the row.
                line.addView(LinearLayout(context).apply { orientation = VERTICAL; tag = "dress_item_${data.item.giftId}"; isFocusable = true; contentDescription = listOf(data.item.name, if (data.item.equipped) "使用中，点击卸下" else if (data.item.equipped) "使用中" else "已拥有", validity.remaining, validity.deadline).joinToString("，"); setOnClickListener { onItem(data) }; addView(card, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(105))); addView(title, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(5) }); addView(deadline, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(2) }) }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { if (indexInRow > 0) leftMargin = dp(10) })
            }
            // Pad short rows so cells keep a third of the width
            repeat(3 - row.size) { line.addView(View(context), LinearLayout.LayoutParams(0, 0, 1f).apply { leftMargin = dp(10) }) }
            // Rows after the first get a 12dp gap, which onMeasure later replaces with scale(12).
            content.addView(line, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { if (rowIndex > 0) topMargin = dp(12) })
        }
    }
    /**
     * Layout params are changed before super.onMeasure so the new sizes take effect in this same
     * pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // A zero or negative width, such as from an unspecified spec, skips all scaling and keeps
        // the dp sizes from init and render.
        if (width > 0) {
            // Sizes are scaled from a 335-wide design
            val ratio = width / 335f
            fun scale(value: Int) = (value * ratio + 0.5f).toInt()
            (banner.layoutParams as LayoutParams).apply { height = scale(96); topMargin = scale(6) }
            (tabScroll.layoutParams as LayoutParams).apply { height = maxOf(dp(44), scale(44)); topMargin = scale(2) }
            (content.layoutParams as LayoutParams).topMargin = scale(5)
            tabViews.forEach { (item, tab) ->
                val title = tab.second
                // setTextSize takes sp, so dividing by density makes this roughly 10 × ratio
                // pixels at the default font scale.
                title.textSize = 10f * ratio / resources.displayMetrics.density
                (tab.first.layoutParams as LayoutParams).apply { this.width = maxOf(scale(item.label.length * 10 + 32), (title.paint.measureText(item.label) + scale(32)).toInt()); leftMargin = if (item == DressCategory.FRAME) 0 else scale(8) }
                // The title height follows the text's line height when that exceeds scale(24).
                title.layoutParams.height = maxOf(scale(24), title.lineHeight + scale(4))
            }
            // Three cells share the width minus two scale(10) gaps. At width 335 and ratio 1 that
            // is (335 - 20) / 3 = 105, matching the 105dp card height in render.
            val cellHeight = (width - scale(20)) / 3
            for (rowIndex in 0 until content.childCount) {
                // A message row is a TextView, not a LinearLayout, so it is skipped.
                val row = content.getChildAt(rowIndex) as? LinearLayout ?: continue
                (row.layoutParams as LayoutParams).topMargin = if (rowIndex > 0) scale(12) else 0
                for (cellIndex in 0 until row.childCount) {
                    val cell = row.getChildAt(cellIndex)
                    (cell.layoutParams as LayoutParams).leftMargin = if (cellIndex > 0) scale(10) else 0
                    // The empty padding views are not LinearLayouts, so they only get the gap
                    // margin.
                    val column = cell as? LinearLayout ?: continue
                    // Assumes the card is the column's first child, as render builds it.
                    val card = column.getChildAt(0) as FrameLayout
                    card.layoutParams.height = cellHeight
                    (card.getChildAt(0).layoutParams as FrameLayout.LayoutParams).apply { this.width = scale(65); height = scale(65); topMargin = scale(8) }
                    (card.getChildAt(1) as TextView).apply { textSize = 10f * ratio / resources.displayMetrics.density; setPadding(scale(8), scale(3), scale(8), scale(3)); (layoutParams as FrameLayout.LayoutParams).bottomMargin = scale(6) }
                }
            }
        }
        // super.onMeasure then measures all children with the updated params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
    /**
     * Converts dp to pixels, rounding half up.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()
}
