/*
 * Uploads an image file through the shared MediaUploader using the application's STS API and
 * returns the normalized URL. An upload failure is rethrown, and a URL that normalizes to null
 * becomes an IllegalStateException.
 */
package app.voice.send

import androidx.fragment.app.FragmentActivity
import app.media.MediaUploader
import app.media.OssUrlUtils
import com.brinobex.voice.VoiceApplication

class ImageUrlUploader(private val activity: FragmentActivity) {
    suspend fun upload(filePath: String): String {
        val application = activity.application as VoiceApplication
        return MediaUploader.sharedInstance.uploadImage(
            context = activity,
            api = application.container.stsApi,
            filePath = filePath,
        ).getOrThrow().let(OssUrlUtils::normalizeUrl)
            ?: throw IllegalStateException("图片地址无效")
    }
}
