package motion

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * Easing curves for panel motion. Kind 0 is for leaving (starts slow, ends fast), kind 2 for
 * entering (starts fast, settles slowly); any other kind eases both ends.
 */
class MotionCurve(kind: Int) : Interpolator {
    private val curve = when (kind) {
        0 -> PathInterpolator(0.4f, 0f, 1f, 1f)
        2 -> PathInterpolator(0f, 0f, 0.2f, 1f)
        else -> PathInterpolator(0.4f, 0f, 0.2f, 1f)
    }

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
