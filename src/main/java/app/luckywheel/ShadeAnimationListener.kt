/*
 * On each animator frame, fades the shade and passes the animated value to the result card as
 * reveal progress, centered on the origin rect, then redraws the card.
 */
package app.luckywheel

import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

internal class ShadeAnimationListener(
    private val shade: Drawable,
    private val card: LuckyWheelResultView,
    private val origin: Rect
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = (valueAnimator.animatedValue as Float)
        // Alpha scales linearly with the value, e.g. 0.5 gives 97 and 1.0 gives 194.
        shade.alpha = ((value * 194.0f)).roundToInt()
        val exactCenterX = origin.exactCenterX()
        val exactCenterY = origin.exactCenterY()
        card.revealCenterX = exactCenterX
        card.revealCenterY = exactCenterY
        card.revealProgress = value
        card.invalidate()
    }
}
