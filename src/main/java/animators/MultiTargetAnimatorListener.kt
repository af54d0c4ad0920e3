/*
 * Sends each frame of a ValueAnimator to one target, chosen by the integer kind fixed at
 * construction. The SVGAImageView constructor always sets kind 7 and holds the view through a
 * WeakReference. The general constructor stores any kind and target as given. On each update the
 * animated value is cast to the type that kind expects and pushed to the target, so kind and
 * target must be paired correctly or the cast throws ClassCastException.
 */
package animators

import android.animation.ValueAnimator
import android.widget.TextView
import com.veldavan.face.ui.toyger.NearFarFaceShowFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.opensource.svgaplayer.SVGAImageView
import com.ss.android.melrevan.views.MelreVanStdLogoLoadingView
import drawable.ProgressController
import layer.ProgressView
import java.lang.ref.WeakReference

/**
 * 按 [kind] 把动画更新分派给不同目标的监听器。
 */
public class MultiTargetAnimatorListener : ValueAnimator.AnimatorUpdateListener {

    public val kind: Int

    public val target: Any?

    public constructor(view: SVGAImageView) {
        // Any kind above 6 falls to the else branch, which expects a WeakReference to an
        // SVGAImageView.
        this.kind = 7
        this.target = WeakReference(view)
    }

    public constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.kind) {
            0 -> {
                val bottom: Int = animation.getAnimatedValue() as Int
                (this.target as CampaignSection).scrollToOffset(0, bottom, true, true)
                return
            }
            1 -> {
                (this.target as TabLayout).scrollTo(animation.getAnimatedValue() as Int, 0)
                return
            }
            2 -> {
                (this.target as TextInputLayout).z0.k(animation.getAnimatedValue() as Float)
                return
            }
            3 -> {
                val fraction: Float = animation.getAnimatedValue() as Float
                val fragment: NearFarFaceShowFragment = this.target as NearFarFaceShowFragment
                // The animated Float is treated as a fraction of maxHoleWidth: 0.5 with a
                // maxHoleWidth of 200 sets a width of 100.
                fragment.setCircleWidth(fraction * fragment.maxHoleWidth)
                return
            }
            4 -> {
                val res: Float = animation.getAnimatedValue() as Float
                val loadingView: MelreVanStdLogoLoadingView = this.target as MelreVanStdLogoLoadingView
                loadingView.k = res
                // The value is stored first, then the view is invalidated so it redraws with that
                // value.
                loadingView.invalidate()
                return
            }
            5 -> {
                val controller: ProgressController = this.target as ProgressController
                val progress: ProgressView? = controller.progressView
                if (progress != null) {
                    // The animation's own value is ignored here, since progress comes from
                    // controller.animator. Nothing happens while progressView is null.
                    progress.setProgress(controller.animator.currentProgress())
                }
                return
            }
            6 -> {
                val s: Float = animation.getAnimatedValue() as Float
                val textView: TextView = this.target as TextView
                textView.setScaleX(s)
                textView.setScaleY(s)
                return
            }
            else -> {
                val reference: WeakReference<*> = this.target as WeakReference<*>
                // If the view has been garbage collected, the frame is skipped.
                val view: SVGAImageView? = reference.get() as SVGAImageView?
                if (view != null) {
                    SVGAImageView.c(view, animation)
                }
                return
            }
        }
    }
}
