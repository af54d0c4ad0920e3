/*
 * Fetches a video's detail and copies its key, description and tags into the shared Refs and the
 * description field. It then refreshes the tag summary from tagsHolder and shows a toast for any
 * nonblank review reason.
 */
package app.moment

import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * Loads editable metadata for an existing video; a failed request leaves
 * the edit fields unchanged.
 */
internal class VideoEditLoader(
    private val videoKey: Ref.ObjectRef<String?>,
    private val descriptionField: EditText,
    private val tagsHolder: Ref.ObjectRef<List<String>>,
    private val app: VoiceApplication,
    private val videoId: String,
    private val statusView: TextView?,
    private val videoSource: DesignPageFragment,
) {

    suspend fun load() {
        // A thrown error or null data ends the load before anything is assigned.
        val data = runCatching {
            app.container.videoApi.detail(videoId).data
        }.getOrNull() ?: return
        videoKey.element = data.videoKey
        descriptionField.setText(data.description.orEmpty())
        tagsHolder.element = data.tags.orEmpty()
        PageBinder.setTagSummary(statusView, tagsHolder)
        data.reviewReason
            ?.takeIf { !it.isBlank() }
            ?.let { PageBinder.showToast("上次驳回：$it") }
    }
}
