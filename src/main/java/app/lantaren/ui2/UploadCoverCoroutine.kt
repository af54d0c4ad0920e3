/*
 * Uploads one picked local image as the room cover and updates the edit-profile page. Only the
 * first returned key is used: it goes into draftName, and its normalized URL goes into coverUrl.
 * The preview is loaded from the local file, not the uploaded copy. UploadCoverCoroutine wraps the
 * upload so it can be launched as a coroutine block.
 */
package app.lantaren.ui2

import android.widget.ImageView
import app.media.MediaUploader
import app.media.OssUrlUtils
import coil.Coil
import coil.request.ImageRequest
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.lantaren.sheet.LantaRenEditProfileActivity
import java.io.File

internal suspend fun LantaRenEditProfileActivity.uploadCover(path: String) {
    val voiceApplication = application as VoiceApplication
    MediaUploader.sharedInstance.uploadImages(this, voiceApplication.container.stsApi, listOf(path))
        .onSuccess {
            val key = it.firstOrNull()
            // A missing or blank key is treated as a failed upload, with a toast and no change to
            // the stored cover.
            if (key != null && key.isNotBlank()) {
                // When normalizeUrl gives null, coverUrl falls back to the local path. It is then
                // no longer blank, so a later cover tap previews it instead of picking again.
                val url = OssUrlUtils.normalizeUrl(key) ?: path
                draftName = key
                coverUrl = url
                findViewById<android.view.View>(R.id.btn_pick_cover)
                    .setContentDescription(getString(R.string.ui_room_cover_picked))
                findViewById<ImageView>(R.id.iv_cover).apply {
                    val loader = Coil.imageLoader(context)
                    // Loads from File(path), so the image appears without downloading; the same
                    // drawable is used as placeholder and on error.
                    loader.enqueue(ImageRequest.Builder(context)
                        .data(File(path))
                        .target(this)
                        .placeholder(R.drawable.bg_cover_1)
                        .error(R.drawable.bg_cover_1)
                        .build())
                }
            } else {
                AppToast.show(R.string.media_upload_failed)
            }
        }.onFailure {
            // Shows the failure's message, or the generic upload-failed text when the message is
            // null.
            AppToast.show(it.message ?: getString(R.string.media_upload_failed))
        }
}

/**
 * [uploadCover] as the launch block the cover picker's permission callback (EditProfileLambda)
 * starts with the picked path; the last argument is the continuation slot its callers pass as null.
 */
class UploadCoverCoroutine(
    private val activity: LantaRenEditProfileActivity,
    private val path: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the upload runs in whatever scope invokes this.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.uploadCover(path)
}
