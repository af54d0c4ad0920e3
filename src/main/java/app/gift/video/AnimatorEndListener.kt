package app.gift.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs [onEnd] once an animation of [owner] plays to its end; a cancelled animation (its owner
 * started another one or finished early) runs nothing.
 */
class AnimatorEndListener(private val owner: Any?, private val onEnd: () -> Any?) : AnimatorListenerAdapter() {

    /** The form the wheel's animations use; [kind] names the caller and changes nothing. */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int, owner: Any?, onEnd: () -> Any?) : this(owner, onEnd)

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) onEnd()
    }
}
