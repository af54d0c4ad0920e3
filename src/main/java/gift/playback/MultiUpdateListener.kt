/*
 * Provides one animator update listener whose type chooses the work done on each frame. Type 0
 * feeds the animated fraction to a RankStatusController callback. Type 1 moves a GiftEffect view
 * between a start rect and a target rect that is read again on every frame. Any other type applies
 * the animated value as elevation on app bar drawables. Types 0 and 1 finish their owner as
 * CANCELLED when their provider returns null.
 */
package gift.playback

import android.animation.ValueAnimator
import android.graphics.RectF
import com.google.android.material.appbar.AppBarLayout
import app.task.CommonUtils
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Overloaded ValueAnimator listener with three behaviours depending on type.
 */
class MultiUpdateListener(val type: Int, val target: Any, val payload: Any) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Shorthand for type 0, with the controller as target and the callback as payload.
     */
    constructor(controller: RankStatusController, callback: (Float) -> Unit) : this(0, controller, callback)

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> { // bounds ticker
                val ctrl = target as RankStatusController
                // A null bounds result ends the controller as CANCELLED and skips the callback for
                // this frame.
                if (ctrl.boundsProvider.invoke() == null) {
                    ctrl.finish(PlaybackResult.CANCELLED)
                    return
                }
                // Frames that arrive after finishing are ignored, so the callback never runs past
                // completion.
                if (ctrl.finished) return
                val progress = animation.animatedValue as Float
                (payload as (Float) -> Unit).invoke(progress)
            }
            1 -> { // gift flight
                val effect = target as GiftEffect
                val start = payload as RectF
                // Reading the rect on every frame lets the flight follow a target that moves.
                val rect = effect.flight.rectProvider.invoke() as RectF?
                if (rect == null) {
                    effect.finish(PlaybackResult.CANCELLED)
                    return
                }

                GiftEffect.applySize(effect, rect)
                val progress = animation.animatedValue as Float

                // X and Y use the same progress, each combining the current rect edge with the
                // matching start edge.
                val newX = CommonUtils.scaleOffset(rect.left, start.left, progress, start.left)
                val newY = CommonUtils.scaleOffset(rect.top, start.top, progress, start.top)

                val translate = effect.view
                translate.setTranslationX(newX)
                translate.setTranslationY(newY)
            }
            else -> { // app bar drawables
                val bar = target as AppBarLayout

                // The animated value is used directly as elevation. The status bar foreground is
                // updated only when it is a MaterialShapeDrawable.
                val progress = animation.animatedValue as Float
                (payload as MaterialShapeDrawable).setElevation(progress)
                (bar.statusBarForeground as? MaterialShapeDrawable)?.setElevation(progress)

                // The listener collection must be empty here. Any element causes
                // CommonUtils.unexpectedElement's result to be thrown.
                val iterator = CommonUtils.liftOnScrollListeners(bar).iterator()
                if (iterator.hasNext()) {
                    throw CommonUtils.unexpectedElement(iterator)
                }
            }
        }
    }
}
