package gift.playback

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A cached gift effect file handed to one load request. The file stays pinned in the cache (not
 * trimmed) until release is called; a second release does nothing.
 */
class AssetResult(val file: File, private val onRelease: () -> Unit) {
    private val released = AtomicBoolean()

    fun release() {
        if (released.compareAndSet(false, true)) onRelease()
    }
}
