/*
 * Scales its children's fixed sizes and margins in proportion to the actual width over
 * ui.toPx(440). It forces its own height to exactly width × designWidth / 440.
 */
package app.campaign

import android.content.Context
import android.widget.FrameLayout

/**
 * 以 440 为设计宽度，按实际宽度等比缩放子 View 的尺寸与边距；
 * 高度为实际宽度 × designWidth / 440。
 */
class ScaledFrameLayout(
    private val ui: InviteCampaignView,
    designWidth: Int, context: Context
) : FrameLayout(context) {
    private val designWidth = designWidth
    /**
     * Snapshot of the children's original params, taken on the first measure. Later passes scale
     * from these copies, so the scaling never compounds. Children added afterwards are not
     * included.
     */
    private var cachedParams: ArrayList<LayoutParams>? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (cachedParams == null) {
            cachedParams = ArrayList(childCount)
            for (i in 0 until childCount) {
                val lp = getChildAt(i).layoutParams as LayoutParams
                cachedParams!!.add(LayoutParams(lp))
            }

        }
        // If ui.toPx(440) returns 1100 and the measured width is 1650, the scale is 1.5.
        val scale = MeasureSpec.getSize(widthMeasureSpec).toFloat() / ui.toPx(440)
        val params = cachedParams!!
        for (i in params.indices) {
            val source = params[i]
            val lp = LayoutParams(source)
            // Only positive sizes are scaled. MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their
            // values.
            if (source.width > 0) lp.width = (source.width * scale).toInt()
            if (source.height > 0) lp.height= (source.height * scale).toInt()
            lp.setMargins((source.leftMargin * scale).toInt(),
                (source.topMargin * scale).toInt(),
                (source.rightMargin * scale).toInt(),
                (source.bottomMargin * scale).toInt()
            )
            getChildAt(i).layoutParams = lp
        }
        // Integer arithmetic on raw pixels, ignoring the incoming height spec: a width of 1080
        // with designWidth 660 gives 1080 × 660 / 440 = 1620.
        val mh = MeasureSpec.getSize(widthMeasureSpec) * designWidth / 440
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY))
    }
}
