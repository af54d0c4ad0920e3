/*
 * Uploads one local image file as a room cover, then reports the returned URL to the callback and
 * shows the file in the cover view. upload() takes the STS API from the application container and
 * passes it to MediaUploader. It branches first on whether the Result failed and then on whether
 * the first URL is usable, and it shows a toast on either failure. The submit button is re-enabled
 * in finally whatever the outcome, so a caller may disable it before launching.
 */
package app.room.ui

import android.view.View
import android.widget.ImageView
import app.media.MediaUploader
import app.util5.StringUtils2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import gift.playback.GiftCallback
import image.ImageLoaderProvider
import image.lifecycle.ImageRequestBuilder
import java.io.File
import ui.home.DesignPageFragment

/**
 * 封面上传协程体。
 */
class CoverUploadContinuation(
    private val fragment: DesignPageFragment,
    private val filePath: String,
    private val onUploaded: GiftCallback,
    private val placeholderView: View?,
    private val coverImageView: ImageView?,
    private val submitButton: View
) {
    suspend fun upload() {
        try {
            val app = fragment.requireActivity().application as VoiceApplication
            val stsApi = app.container.stsApi
            val result = MediaUploader.sharedInstance.uploadImages(fragment.requireContext(), stsApi, listOf(filePath))
            val error = result.exceptionOrNull()
            if (error == null) {
                val uploadedUrl = result.getOrThrow().firstOrNull()
                // An empty URL list or a blank first URL counts as a failure, like an upload
                // error, but shows the fixed resource message.
                if (uploadedUrl != null && !StringUtils2.isBlank(uploadedUrl)) {
                    onUploaded.invoke(uploadedUrl)
                    placeholderView?.visibility = View.GONE
                    // The image is loaded from the local file rather than the uploaded URL, and
                    // bg_cover_1 shows while it loads and if it fails.
                    coverImageView?.let { iv ->
                        ImageLoaderProvider.get(iv.context).enqueue(
                            ImageRequestBuilder(iv.context)
                                .data(File(filePath))
                                .target(iv)
                                .placeholder(R.drawable.bg_cover_1)
                                .error(R.drawable.bg_cover_1)
                                .build()
                        )
                    }
                } else {
                    AppToast.show(R.string.media_upload_failed)
                }
            } else {
                // The exception's own message is preferred, and the resource string is used only
                // when that message is null.
                AppToast.show(error.message ?: fragment.getString(R.string.media_upload_failed))
            }
        } finally {
            submitButton.isEnabled = true
        }
    }
}
