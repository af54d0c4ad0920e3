package imaging

import android.widget.ImageView
import image.lifecycle.ImageAttachTracker

/** One ImageAttachTracker per ImageView, kept in the view's tags and made on first use. */
object ImageTrackers {
    private val KEY = ImageTrackers::class.java.name.hashCode() or 0x7f000000

    @JvmStatic
    fun of(view: ImageView): ImageAttachTracker {
        (view.getTag(KEY) as? ImageAttachTracker)?.let { return it }
        synchronized(view) {
            (view.getTag(KEY) as? ImageAttachTracker)?.let { return it }
            val tracker = ImageAttachTracker(view)
            view.addOnAttachStateChangeListener(tracker)
            view.setTag(KEY, tracker)
            return tracker
        }
    }
}
