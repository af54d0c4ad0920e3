package app.moment

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.moment.PageBinder as MomentUtils

/**
 * Loads a preview frame of the selected video off the main thread and shows it,
 * or the placeholder when no frame is available.
 */
internal class CoverImageLoader(
    private val source: DesignPageFragment,
    private val coverView: ImageView?,
    private val placeholderView: ImageView?,
    private val framePath: String
) {

    suspend fun load() {
        // Frame extraction runs on the IO dispatcher. Views are touched only after returning to
        // the caller's context.
        val bitmap: Bitmap? = withContext(Dispatchers.IO) {
            loadPreviewFrame(source, framePath)
        }
        // The fragment may have been detached while decoding, and its views are then left alone.
        if (!source.isAdded) return
        if (bitmap != null) {
            coverView?.setImageBitmap(bitmap)
            placeholderView?.visibility = View.GONE
        } else {
            // Clear any earlier frame so a failed load does not leave a stale cover.
            coverView?.setImageDrawable(null)
            placeholderView?.visibility = View.VISIBLE
            MomentUtils.showToast("已选择视频（预览帧不可用）")
        }
    }
}
