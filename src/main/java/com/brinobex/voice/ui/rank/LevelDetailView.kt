/*
 * Builds a level-details screen in code: a swipeable pager at the top, a heading image, a
 * scrolling list of level rows and a bottom header with avatar, title, progress and an upgrade
 * button, all stacked in a SwipeDragLayout. The layout's swipe start, drag and release callbacks
 * go to a PagerScroller that wraps the pager. Every child is positioned in onMeasure by rewriting
 * its FrameLayout margins and size from a 440 x 956 design grid before the normal measure runs.
 * Callers fill the list with addLevelRow or showMessage and switch between two color themes with
 * setStage.
 */
package com.brinobex.voice.ui.rank

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.c_2
import kotlin.math.roundToInt
import com.brinobex.voice.R
import kotlin.math.max
import kotlin.math.min
import app.rank.PagerScroller
import app.gift.video.InsetsListener
import app.ui.FontApplier
import app.ui.SwipeDragLayout

class LevelDetailView(context: Context, attrs: AttributeSet?) : SwipeDragLayout(context, attrs) {
    /**
     * Stays null until the first setStage call, so that call always applies a theme; later calls
     * with the same value return early.
     */
    private var stageFlag: Boolean? = null
    var selectedIndex: Int? = null

    /**
     * Inflated without attaching, so init can add it with its own layout params.
     */
    val toolbar: View = LayoutInflater.from(context).inflate(R.layout.include_light_toolbar, this, false)
    /**
     * Keeps one page on each side of the current page created.
     */
    val pager: ViewPager2 = ViewPager2(context).apply { id = R.id.pager_levels; offscreenPageLimit = 1 }
    internal val dragController = PagerScroller(pager)
    val headingImage: ImageView = ImageView(context).apply { setImageResource(R.drawable.level_detail_heading); contentDescription = "等级可享受权益" }
    val levelList: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * The list lives inside this scroll view, and only the scroll view is added to the layout.
     */
    @JvmField val scrollView: ScrollView = ScrollView(context).apply { addView(levelList); isVerticalScrollBarEnabled = false }
    /**
     * The oval background together with clipToOutline clips the cropped image to that oval
     * outline.
     */
    val avatar: ImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFF40333A.toInt()) }; clipToOutline = true }
    val title: TextView = createTextView(16, 0xFFD6B899.toInt(), 700).apply { setSingleLine(); ellipsize = TextUtils.TruncateAt.END; text = "我的等级" }
    val progress: TextView = createTextView(13, 0xFFD3B088.toInt(), 500)
    val upgrade: TextView = createTextView(15, 0xFFF6EED4.toInt(), 700).apply { text = "升级权益"; gravity = Gravity.CENTER; background = GradientDrawable().apply { setColor(0x20FFFFFF); cornerRadius = dpToPx(32).toFloat() } }
    /**
     * A row made of the 50 dp avatar, a text column that takes the leftover width through weight
     * 1, and the 104 x 46 dp upgrade button.
     */
    val header: LinearLayout = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dpToPx(20), dpToPx(6), dpToPx(20), dpToPx(6))
        addView(avatar, LinearLayout.LayoutParams(dpToPx(50), dpToPx(50)))
        addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(title); addView(progress, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(5) }) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dpToPx(12); marginEnd = dpToPx(6) })
        addView(upgrade, LinearLayout.LayoutParams(dpToPx(104), dpToPx(46)))
    }

    init {
        // Insertion order is drawing order, so the toolbar is drawn on top and the header over the
        // list; the params given here are replaced by placeView in onMeasure.
        listOf(pager, headingImage, scrollView, header, toolbar).forEach { addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
        c_2.v(avatar, null, true, 0.0f, 4)
        // Forwards the layout's gesture phases to the drag controller's begin, drag and release
        // methods.
        setOnStart(dragController::begin)
        setOnDrag(dragController::drag)
        setOnRelease(dragController::release)
        pager.setPageTransformer(InsetsListener(17))
    }

    /**
     * Rounds dp times density, e.g. 20 dp at density 2.75 gives 55 px.
     */
    fun dpToPx(value: Int) = (value * resources.displayMetrics.density).roundToInt()
    /**
     * textSize is in sp here; weight picks the typeface through FontApplier, and font padding is
     * off so the text box hugs the glyphs.
     */
    fun createTextView(size: Int, color: Int, weight: Int) = TextView(context).apply { textSize = size.toFloat(); setTextColor(color); typeface = FontApplier.typefaceFor(weight, false); includeFontPadding = false }
    /**
     * Replaces all list contents with one centered text at least 64 dp tall; when retry is given,
     * tapping the text calls it.
     */
    fun showMessage(message: String?, retry: (() -> Unit)?) {
        levelList.removeAllViews()
        levelList.addView(createTextView(15, 0xFFEADAC7.toInt(), 600).apply { text = message; gravity = Gravity.CENTER; minHeight = dpToPx(64); if (retry != null) setOnClickListener { retry() } })
    }

    /**
     * Appends a row to levelList and returns it; current picks one of two color sets for
     * background, name and summary. The icon is added as is, so it must not already have a parent.
     */
    fun addLevelRow(current: Boolean, name: String?, summary: String?, icon: View): LinearLayout {
        val row = LinearLayout(context).apply {
            background = if (current) createGradient(0xFF32261B.toInt(), 0xFF634827.toInt(), 16) else createGradient(0xFF371C23.toInt(), 0xFF502935.toInt(), 16)
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dpToPx(90)
            setPadding(dpToPx(18), dpToPx(12), dpToPx(18), dpToPx(12))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(createTextView(16, if (current) 0xFFE3AB85.toInt() else 0xFFEF87AA.toInt(), 700).apply { text = name })
                addView(createTextView(14, if (current) 0xFFC5A791.toInt() else 0xFFD4A4B4.toInt(), 500).apply { text = summary }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(6) })
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = dpToPx(8) })
            addView(icon, LinearLayout.LayoutParams(dpToPx(50), dpToPx(50)))
        }
        // Each row gets a 10 dp gap below it.
        levelList.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { bottomMargin = dpToPx(10) })
        return row
    }

    /**
     * The gradient runs bottom-left to top-right, with the radius given in dp and a 1 px
     * translucent stroke.
     */
    fun createGradient(start: Int, end: Int, radius: Int) = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(start, end)).apply { cornerRadius = dpToPx(radius).toFloat(); setStroke(1, 0x28FFFFFF) }
    /**
     * Returns early when the theme is unchanged; otherwise swaps this view's background drawable
     * and recolors the header gradient, title and progress.
     */
    fun setStage(isStage: Boolean) { if (stageFlag == isStage) return; stageFlag = isStage; setBackgroundResource(if (isStage) com.brinobex.voice.R.drawable.level_detail_stage_bg else com.brinobex.voice.R.drawable.level_detail_charm_bg); header.background = if (isStage) createGradient(0xFF34281F.toInt(), 0xFF544034.toInt(), 64) else createGradient(0xFF381D27.toInt(), 0xFF58313F.toInt(), 64); title.setTextColor(if (isStage) 0xFFE7CDAE.toInt() else 0xFFFFC5D6.toInt()); progress.setTextColor(if (isStage) 0xFFDCC3A9.toInt() else 0xFFE4B1C1.toInt()) }
    /**
     * Takes the controller's animator and clears the field before cancelling it, so a running
     * animation stops once the view leaves the window.
     */
    override fun onDetachedFromWindow() { dragController.animator.also { dragController.animator = null }?.cancel(); super.onDetachedFromWindow() }
    /**
     * Worked example at the design size 440 x 956, density 1, zero padding: toolbar top 75 - 24 =
     * 51; crest 200 square at max(99, 134) = 134; header height max(76, min(90, 104)) = 90 at 956
     * - 34 - 90 = 832; list from 433 with height 832 - 8 - 433 = 391. Margins are set before
     * super.onMeasure so this same pass uses them.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) { val width = MeasureSpec.getSize(widthMeasureSpec); val height = MeasureSpec.getSize(heightMeasureSpec); val toolbarHeight = dpToPx(48); val toolbarTop = max(paddingTop, scaleHeight(height, 75) - toolbarHeight / 2); placeView(toolbar, 0, toolbarTop, width, toolbarHeight); val crestSize = min(scaleWidth(width, 200), scaleHeight(height, 214)); val crestTop = max(toolbarTop + toolbarHeight, scaleHeight(height, 234) - crestSize / 2); placeView(pager, 0, crestTop, width, crestSize); placeView(headingImage, scaleWidth(width, 142), scaleHeight(height, 371), scaleWidth(width, 156), scaleHeight(height, 52)); val headerHeight = max(dpToPx(76), min(scaleHeight(height, 90), dpToPx(104))); val headerTop = height - max(paddingBottom, scaleHeight(height, 34)) - headerHeight; placeView(header, scaleWidth(width, 10), headerTop, width - scaleWidth(width, 10) * 2, headerHeight); val listTop = scaleHeight(height, 433); placeView(scrollView, scaleWidth(width, 20), listTop, width - scaleWidth(width, 20) * 2, headerTop - dpToPx(8) - listTop); super.onMeasure(widthMeasureSpec, heightMeasureSpec) }
    /**
     * FrameLayout adds its top padding to a child's margin, so paddingTop is subtracted, not going
     * below zero; height is kept at least 1 even when the space left for the list is negative.
     */
    fun placeView(view: View, left: Int, top: Int, width: Int, height: Int) { (view.layoutParams as FrameLayout.LayoutParams).apply { leftMargin = left; topMargin = (top - paddingTop).coerceAtLeast(0); this.width = width; this.height = height.coerceAtLeast(1) } }

    companion object {
        /**
         * Eight drawable ids, frames 0 to 7 in order.
         */
        @JvmField
        val CREST_FRAMES = intArrayOf(R.drawable.level_detail_crest_frame0, R.drawable.level_detail_crest_frame1,
            R.drawable.level_detail_crest_frame2, R.drawable.level_detail_crest_frame3,
            R.drawable.level_detail_crest_frame4, R.drawable.level_detail_crest_frame5,
            R.drawable.level_detail_crest_frame6, R.drawable.level_detail_crest_frame7)

        /**
         * Same eight-frame order as CREST_FRAMES, using the charm frames.
         */
        @JvmField
        val CHARM_FRAMES = intArrayOf(R.drawable.level_detail_charm_frame0, R.drawable.level_detail_charm_frame1,
            R.drawable.level_detail_charm_frame2, R.drawable.level_detail_charm_frame3,
            R.drawable.level_detail_charm_frame4, R.drawable.level_detail_charm_frame5,
            R.drawable.level_detail_charm_frame6, R.drawable.level_detail_charm_frame7)

        // Scale a design value from the 440 x 956 reference layout to the actual size
        fun scaleWidth(value: Int, design: Int) = (value * design / 440f).roundToInt()
        /**
         * E.g. scaleHeight(1912, 75) = 1912 * 75 / 956 = 150.
         */
        fun scaleHeight(value: Int, design: Int) = (value * design / 956f).roundToInt()
    }
}
