package com.callanex.uikit.livekit.features.anchorview.view.menuview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.talent.ClickDispatcher
import com.callanex.uikit.livekit.R

/**
 * The anchor's top-right corner of the live screen: the end-live button, whose tap runs [d] (set
 * by the anchor screen).
 */
class AnchorTopRightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    @JvmField var d: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_common_close)
            setOnClickListener(ClickDispatcher(e, this@AnchorTopRightView))
        }, LayoutParams(size, size))
    }

    companion object {
        /** The ClickDispatcher kind of the end-live button (its last branch). */
        @JvmField val e: Int = 29
    }
}
