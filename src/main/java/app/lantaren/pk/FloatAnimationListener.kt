/*
 * Forwards each frame's value to the owner: kind 0 drives applyRatio and any other kind drives
 * setExpandRatio, so the animator must produce Float values.
 */
package app.lantaren.pk

import android.animation.ValueAnimator

/** 动画每帧把当前值交给所属视图。 */
class FloatAnimationListener(
    private val owner: PkBattleView,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> owner.applyRatio(animation.animatedValue as Float)
            else -> owner.setExpandRatio(animation.animatedValue as Float)
        }
    }
}
