package app.preview

import android.view.View
import com.opensource.svgaplayer.SVGAImageView

/**
 * Watches a gift preview page's root. Kind 6 (the buy panel) stops and clears the SVGA preview
 * when the root leaves the window, so the animation does not keep running off screen.
 */
class GiftPreviewAttachListener(private val kind: Int, private val target: Any?) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            6 -> (target as SVGAImageView?)?.stopAnimation(true)
        }
    }
}
