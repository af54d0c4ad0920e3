package com.callanex.uikit.livekit.features.audienceview.view.scaffold

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.clicks.ClickActionListener
import app.live.gift.MultiViewGestureListener

/**
 * The audience's playing screen: the playing layer [b] (the live's overlays) slides right to clear
 * the screen and back. A horizontal drag or fling moves it (MultiViewGestureListener kind 1); once
 * the screen is cleared, [recoverImageView] slides it back (ClickActionListener kind 7).
 */
class AudiencePlayingRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The playing layer the gestures move. */
    @JvmField
    val b: FrameLayout = FrameLayout(context)

    /** [b] under the name the recover button's click reads. */
    val playingView: View
        get() = b

    val recoverImageView: ImageView = ImageView(context)

    private val gestures = GestureDetector(context, MultiViewGestureListener(1, this))

    init {
        addView(b, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        recoverImageView.setImageResource(android.R.drawable.ic_menu_revert)
        recoverImageView.contentDescription = "\u6062\u590d"
        recoverImageView.visibility = View.GONE
        recoverImageView.setOnClickListener(ClickActionListener(7, this))
        addView(recoverImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    /** The gestures see every touch; the overlays still get them too. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestures.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Slides the playing layer from x [from] to [to]. Ending away from 0 leaves the screen cleared
     * and shows the recover button; ending at 0 hides it. The button is enabled again either way.
     */
    fun a(from: Float, to: Float) {
        b.animate().cancel()
        b.x = from
        b.animate().x(to).setDuration(200L).withEndAction {
            recoverImageView.visibility = if (to > 0f) View.VISIBLE else View.GONE
            recoverImageView.isEnabled = true
        }.start()
    }
}
