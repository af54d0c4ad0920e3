package app.gift.video

import android.view.View

/**
 * A view's transition alpha, which animations change apart from the alpha the app sets; the
 * view utils fall back to the plain alpha if the platform lacks it.
 */
object ViewAlphaCompat {
    @JvmStatic
    fun getAlpha(view: View): Float = view.transitionAlpha

    @JvmStatic
    fun setAlpha(view: View, alpha: Float) {
        view.transitionAlpha = alpha
    }
}
