/*
 * Slides and fades a window-attached view during one animation. Each frame sets the layout's y
 * from the animated Int and the view's alpha from the animated fraction, then asks the holder's
 * WindowManager to apply the new layout.
 */
package app.guide

import android.animation.ValueAnimator
import android.view.WindowManager
import app.beauty.BeautyContainerView

/**
 * ValueAnimator 更新监听器。
 */
public class OverlayFadeListener : ValueAnimator.AnimatorUpdateListener {
    public val animator: ValueAnimator
    public val holder: GuideOverlay
    public val layoutParams: WindowManager.LayoutParams
    public val view: BeautyContainerView

    public constructor(
        animator: ValueAnimator,
        holder: GuideOverlay,
        layoutParams: WindowManager.LayoutParams,
        view: BeautyContainerView,
    ) {
        this.animator = animator
        this.holder = holder
        this.layoutParams = layoutParams
        this.view = view
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        this.layoutParams.y = (animation.animatedValue as Int)
        this.view.alpha = animation.animatedFraction
        try {
            val windowManager: WindowManager? = this.holder.windowManager as WindowManager?
            windowManager?.updateViewLayout(this.view, this.layoutParams)
        } catch (th: Throwable) {
            // Any throwable from the window update cancels the stored animator, so later frames
            // stop trying.
            this.animator.cancel()
        }
    }
}
