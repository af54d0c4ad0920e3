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

    /**
     * Drops the batch groups whose expiry has passed, so a batch id that comes back after its
     * group expired opens a new group. Groups stay while they are open or closed but unexpired:
     * a closed group still sends its late events to the track path.
     */
    @JvmField
    val groupEntryFilter: (Map.Entry<*, *>) -> Boolean = { (it.value as JobGroup).expiresAt <= System.currentTimeMillis() }

    /**
     * A preload only fills the disk cache: the handle it gets is closed at once, so the file is
     * not held in use and playback opens its own handle later.
     */
    @JvmField
    val preloadCallback: (Any?) -> Unit = { (it as? AutoCloseable)?.close() }
}
