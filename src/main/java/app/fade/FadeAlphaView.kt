/*
 * Draws one drawable stretched over the view at an alpha taken from fadeProgress; each
 * fadeProgress change invalidates the view so onDraw repaints, and fadeIn starts a 0-to-1 animator
 * whose updates go through AnimatorUpdateDispatcher kind 14 with this view.
 */
package app.fade

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.textfield.AnimatorUpdateDispatcher

/** Draws [drawable] fading in: [fadeProgress] goes from 0 to 1 over [fadeIn]'s duration. */
class FadeAlphaView(context: Context, attrs: AttributeSet?, val drawable: Drawable) : View(context, attrs) {
    var fadeProgress = 0f
        set(value) {
            field = value
            invalidate()
        }

    fun fadeIn(durationMs: Long) {
        val fade = ValueAnimator.ofFloat(0f, 1f)
        fade.duration = durationMs
        fade.addUpdateListener(AnimatorUpdateDispatcher(14, this))
        fade.start()
    }

    override fun onDraw(canvas: Canvas) {
        // Bounds are set on every draw so the drawable follows the view's current size.
        drawable.setBounds(0, 0, width, height)
        // Maps progress 0..1 to alpha 0..255; 0.5 gives 127, since toInt drops the fraction of
        // 127.5.
        drawable.alpha = (fadeProgress * 255).toInt()
        drawable.draw(canvas)
    }
}
