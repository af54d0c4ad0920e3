package gift.playback

import android.graphics.RectF

/** Callbacks the gift displays share. */
object PlaybackCallbacks {
    /**
     * The seat rect provider of the global gift overlay, which plays gifts outside any room:
     * there are no seats there, so no sender or recipient has a rect and no track effect is
     * anchored.
     */
    @JvmField
    val effectListener: (String, String) -> RectF? = { _, _ -> null }
}
