/*
 * Lays out image thumbnails as a vertical stack of horizontal rows, and builds its child views
 * inside onMeasure rather than in the setters. The setters for the image list and square flag, and
 * applyDefaults, only mark the layout dirty and request a layout. The next measure pass with a
 * positive width then clears all children, picks a column count from the image count and sizes
 * cells from the measured width. It adds one row LinearLayout per row of cells. Each cell is a
 * rounded image loaded through Coil with its own click listener, and the last shown cell carries a
 * count overlay when more than nine keys are set.
 */
package com.brinobex.voice.ui.square

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media.OssUrlUtils
import app.moment.RoundedImageView
import app.ui.MultiModeClickListener
import coil.load
import com.brinobex.voice.R

/**
 * 九宫格图片展示控件。
 *
 * - **1张图**：单图，宽度60%，正方形
 * - **2张图**：2列并排
 * - **4张图**：2×2 网格
 * - **其余（最多9张）**：3列网格（自动行数）
 * - **超过9张**：最后一格叠加半透明遮罩，显示剩余数量
 *
 * 通过 [imageKeys] 设置图片，通过 [onImageClick] 接收点击。
 */
class NineGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    // ── 可配置属性 ──

    /** 网格图片的 URL 列表（最多显示9格）。 */
    var imageKeys: List<String> = listOf()
        set(keys) {
            field = keys
            // Hiding on an empty list happens at once, while the rebuild itself waits for the next
            // onMeasure because layoutDirty is set.
            visibility = if (keys.isEmpty()) GONE else VISIBLE
            layoutDirty = true  // 图片列表变化强制重新布局
            requestLayout()
        }

    /** 是否将3列网格的格子裁剪为正方形（默认 false）。 */
    var squareCells = false
        set(value) { field = value; layoutDirty = true; requestLayout() }

    /** 格子之间的间距（px），通过 margin 实现。 */
    private var cellSpacing = (5f * resources.displayMetrics.density).toInt()

    /** 图片圆角半径（px）。 */
    private var cornerRadius = 10f * resources.displayMetrics.density

    /** 图片点击回调：(cell: View, position: Int) -> Unit, as the cell's click passes them. */
    @JvmField var onImageClick: ((View, Int) -> Unit)? = null

    /** 上次测量的宽度，用于检测宽度变化（触发重新布局）。 */
    private var lastMeasuredWidth: Int = 0

    /** 标记布局需要重建。 */
    private var layoutDirty = true

    init {
        // ImageView 容器使用 VERTICAL 排列。
        orientation = VERTICAL
    }

    /**
     * 为一个格子创建 [RoundedImageView] 并加载图片。
     */
    private fun createImageCell(width: Int, height: Int, position: Int, url: String): RoundedImageView {
        // cornerRadius is read when the cell is built, so a later radius change only shows after a
        // rebuild triggered through layoutDirty.
        return RoundedImageView(context, cornerRadius).apply {
            // Inside a LinearLayout subclass LayoutParams resolves to LinearLayout.LayoutParams,
            // which the column-margin code in onMeasure casts back to.
            layoutParams = LayoutParams(width, height)
            scaleType = ImageView.ScaleType.CENTER_CROP

            // 规范化 URL 并加载图片。
            val resolved = OssUrlUtils.normalizeUrl(url)
            // The same drawable is used while loading, on a failed load and when the resolved
            // value is null, so every non-loaded state shows the same cover.
            load(resolved) {
                placeholder(R.drawable.bg_cover_1)
                error(R.drawable.bg_cover_1)
                fallback(R.drawable.bg_cover_1)
            }

            // 点击回调
            setOnClickListener(MultiModeClickListener(this@NineGridView, this, position, 4))
        }
    }

    /**
     * 应用智能默认值：正方形格子，12dp间距，12dp圆角。
     */
    fun applyDefaults() {
        val density = resources.displayMetrics.density
        val defaultSpacing = (12f * density).toInt()
        squareCells = true
        cellSpacing = defaultSpacing
        cornerRadius = 12f * density
        // The squareCells setter already requested a layout before spacing and radius changed.
        // This is harmless because requestLayout only schedules the pass, which then sees all
        // three new values.
        layoutDirty = true
        requestLayout()
    }

    // ── 测量与布局（单次测量 + 动态分发）───────────────────

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width drives the rebuild because cell sizes derive from it; the height spec
        // goes unchanged to super, which measures the rebuilt rows.
        val totalWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // 布局守卫：仅在宽度变化或脏标记时才重新布局。
        if (totalWidth <= 0 || (!layoutDirty && lastMeasuredWidth == totalWidth)) {
            // Nothing has changed since the last rebuild, so the existing children are measured as
            // they are.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Recording the width before rebuilding means a later pass at the same width skips the
        // rebuild unless a setter dirties the layout again.
        lastMeasuredWidth = totalWidth
        layoutDirty = false

        if (totalWidth <= 0) {
            // 无宽度可用时不做任何操作，让 super 处理。
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // 清除之前的子控件，准备动态分发。
        removeAllViews()

        val keys = imageKeys
        if (keys.isEmpty()) {
            visibility = GONE
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        visibility = VISIBLE

        val total = keys.size

        // Example: at 1000 px wide a single image gets a 600 by 600 cell at position 0, added
        // directly with no row wrapper.
        if (total == 1) {
            // 1张图：较大单图，正方形。
            val cellSize = (totalWidth * 0.6f).toInt()
            addView(createImageCell(cellSize, cellSize, 0, keys[0]))
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // ── 计算网格参数 ──
        val displayCount = minOf(total, 9)
        // Example: 12 keys give displayCount 9 and overflow 3, so the ninth cell shows the count
        // 3; with nine or fewer keys overflow is 0 and no overlay is built.
        val overflow = total - displayCount

        // Two and four images use two columns (one row of two, or 2×2); 3 and 5 through 9 images
        // use three columns.
        val columnCount = when {
            displayCount == 2 || displayCount == 4 -> 2
            else -> 3
        }

        // Spacing sits only between columns, so (columnCount - 1) gaps are subtracted first. For
        // example, 1000 px, 3 columns and 15 px spacing give (1000 - 30) / 3 = 323 px, with
        // integer division dropping the remainder.
        val cellSize = (totalWidth - (columnCount - 1) * cellSpacing) / columnCount
        val cellW = cellSize
        // Only the three-column case can be non-square: with squareCells false, the 323 px cell
        // above is 323 * 3 / 4 = 242 px tall. Two-column grids are always square.
        val cellH = if (columnCount == 3 && !squareCells) {
            cellW * 3 / 4 // 原始比例（4:3）
        } else {
            cellSize // 方形
        }

        // Ceiling division: 7 images in 3 columns give (7 + 2) / 3 = 3 rows, and the last row
        // holds one cell.
        val rows = (displayCount + columnCount - 1) / columnCount

        for (r in 0 until rows) {
            // 为每行创建水平 LinearLayout
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    // 行间距（最后一行除外）
                    if (r < rows - 1) bottomMargin = cellSpacing
                }
            }

            for (c in 0 until columnCount) {
                val idx = r * columnCount + c
                // Ends a partial last row early, so its cells stay left-aligned with no empty
                // placeholders.
                if (idx >= displayCount) break

                // idx serves as both the key index and the position passed to the cell's click
                // listener.
                var cell: View = createImageCell(cellW, cellH, idx, keys[idx])

                // 应用网格中的列间距（第一列之后）
                if (c > 0) {
                    // The cast holds because createImageCell always sets LinearLayout.LayoutParams
                    // on the cell.
                    val inner = cell.layoutParams as LayoutParams
                    cell.layoutParams = inner.apply {
                        marginStart = cellSpacing
                    }
                }

                // 超过9张时，最后一格叠加半透明遮罩
                if (idx == displayCount - 1 && overflow > 0) {
                    // The wrapping FrameLayout replaces the image as the row's child for this
                    // cell, so the column margin is set again on the frame itself.
                    val frame = FrameLayout(context).apply {
                        // 列间距由外层容器承担，图片铺满容器
                        layoutParams = LayoutParams(cellW, cellH).apply {
                            if (c > 0) marginStart = cellSpacing
                        }
                        // Passing new FrameLayout params replaces the margin-bearing params set
                        // earlier, so the image fills the frame with no inset.
                        addView(cell, FrameLayout.LayoutParams(cellW, cellH))
                        // 叠加半透明深色遮罩
                        addView(TextView(context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                            )
                            gravity = Gravity.CENTER
                            // The overflow number goes in as the format argument of a string
                            // resource.
                            text = context.getString(R.string.ui_nine_grid_overflow, overflow)
                            setTextColor(Color.WHITE)
                            textSize = 18f
                            // A half-transparent black layer behind the text dims the image
                            // beneath so the white count stays readable.
                            background = ColorDrawable(Color.parseColor("#80000000"))
                        })
                    }
                    cell = frame
                }

                row.addView(cell)
            }

            addView(row)
        }

        // Measures the freshly added rows; vertical stacking makes the view's height the sum of
        // row heights and bottom margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
