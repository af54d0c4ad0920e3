/*
 * Feeds animator values into a PkBattleProgressView. Phase 0 drives its displayed progress and any
 * other phase drives its phase value, each followed by a redraw.
 */
package app.lantaren.pk

import android.animation.ValueAnimator
import com.brinobex.voice.lantaren.hud.PkBattleProgressView

class PkProgressAnimListener(
    private val progressView: PkBattleProgressView,
    private val phase: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (phase) {
            0 -> {
                progressView.displayProgress = animation.getAnimatedValue() as Float
                progressView.invalidate()
            }
            else -> {
                // When system animations are disabled, updateAnimations(false) is called instead
                // of a redraw.
                if (!ValueAnimator.areAnimatorsEnabled()) {
                    progressView.updateAnimations(false)
                } else {
                    progressView.phase = animation.getAnimatedValue() as Float
                    progressView.invalidate()
                }
            }
        }
    }
}
