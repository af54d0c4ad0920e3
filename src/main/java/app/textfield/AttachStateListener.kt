package app.textfield

import android.view.View
import gift.playback.GiftPlaybackAttempt
import gift.playback.GiftPlaybackManager
import gift.playback.GiftPlaybackQueue
import gift.playback.PlaybackResult

/**
 * Attach-state listener of the gift displays; [kind] names the [target]:
 * 1 a playback attempt, cancelled when its view leaves the window;
 * 2 a playback manager, reset (everything stopped and dropped) when its container leaves;
 * 3 the global overlay queue, which plays what it holds once its container is attached.
 */
class AttachStateListener(val kind: Int, val target: Any) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        if (kind == 3) {
            (target as GiftPlaybackQueue).dispatchPending()
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            1 -> (target as GiftPlaybackAttempt).stop(PlaybackResult.CANCELLED)
            2 -> (target as GiftPlaybackManager).reset()
        }
    }
}
