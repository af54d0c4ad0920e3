/*
 * Builds a small horizontal capsule with a gift icon followed by single-line text, and recomputes
 * the icon size, gap and text size from the owner's scale on every measure pass. The text reuses
 * the owner's typeface and color, and both children are hidden from accessibility, so neither is
 * announced on its own.
 */
package app.lantaren.pk

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import kotlin.math.roundToInt

/**
 * 竞价礼小胶囊：左侧礼物图标 + 右侧文字，尺寸随所属视图的缩放比例变化。
 */
class AuctionGiftBadgeView(val owner: PkBattleView) : LinearLayout(owner.context) {
    /** The gift value the badge shows now (PkBattleView rebinds the text only when it changes). */
    @JvmField var boundId: Long? = null
    val iconView: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.ic_auction_gift_smart)
    }
    @JvmField val countView: TextView = TextView(context).apply {
        typeface = owner.typeface
        includeFontPadding = false
        setSingleLine()
        setTextColor(owner.textColor)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        background = PkBattleView.roundedDrawable(0x26FFFFFF)
        iconView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        countView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // The icon starts at 0×0, and onMeasure sets its real size before each layout.
        addView(iconView, LayoutParams(0, 0))
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val s = owner.scale
        // At scale 1.5 the icon is 15 px square with a 3 px gap, and the text is 13.5 px.
        val iconSize = (10 * s).roundToInt()
        (iconView.layoutParams as LayoutParams).apply {
            width = iconSize
            height = iconSize
            rightMargin = (2 * s).roundToInt()
        }
        // Comparing first skips a redundant setTextSize call on repeated measures.
        if (countView.textSize != 9 * s) {
            countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * s)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
