package app.moment

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.home.DesignPageFragment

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
            PageBinder.showToast("已选择视频（预览帧不可用）")
        }
    }
}

/** The first frame of the video at [path] (a file path or a content uri), or null when none can be read. */
internal fun loadPreviewFrame(fragment: DesignPageFragment, path: String): Bitmap? {
    val retriever = android.media.MediaMetadataRetriever()
    return try {
        if (path.startsWith("content://")) {
            retriever.setDataSource(fragment.requireContext(), android.net.Uri.parse(path))
        } else {
            retriever.setDataSource(path)
        }
        retriever.frameAtTime
    } catch (e: Exception) {
        null
    } finally {
        runCatching { retriever.release() }
    }
}
