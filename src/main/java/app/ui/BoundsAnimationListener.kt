/*
 * Animates one view's position and size while fading two other views, all from a single animator.
 * On each frame it blends four layout values and an alpha between their start and end by the
 * animator's progress. It passes the layout values to WheelSoundPool.setBounds and sets the alpha
 * on the dim and indicator views.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class BoundsAnimationListener(
    private val owner: WheelSoundPool,
    private val pager: View,
    private val startLeft: Int,
    private val endLeft: Int,
    private val startTop: Int,
    private val endTop: Int,
    private val startRight: Int,
    private val endRight: Int,
    private val startBottom: Int,
    private val endBottom: Int,
    private val startAlpha: Float,
    private val endAlpha: Float,
    private val dim: View,
    private val indicator: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animateBounds builds the animator with ofFloat(0f, 1f), so progress runs from 0 to 1.
        // For example, startTop 0, endTop 200 and progress 0.25 give a top of 50.
        val progress = animation.animatedValue as Float
        WheelSoundPool.setBounds(
            pager,
            (startLeft + (endLeft - startLeft) * progress).toInt(),
            (startTop + (endTop - startTop) * progress).toInt(),
            (startRight + (endRight - startRight) * progress).toInt(),
            (startBottom + (endBottom - startBottom) * progress).toInt(),
        )
        val alpha = startAlpha + (endAlpha - startAlpha) * progress
        dim.alpha = alpha
        indicator.alpha = alpha
    }
}
