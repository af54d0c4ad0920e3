/*
 * Uploads a recorded audio file through the shared MediaUploader with the application's STS API
 * and returns the normalized URL. Upload failures are rethrown, and a null normalized URL becomes
 * an IllegalStateException.
 */
package app.voice.send

import androidx.fragment.app.FragmentActivity
import app.media.MediaUploader
import app.media.OssUrlUtils
import com.brinobex.voice.VoiceApplication
import java.io.File

class VoiceFileUploader(private val activity: FragmentActivity) {
    suspend fun upload(file: File): String {
        val application = activity.application as VoiceApplication
        return MediaUploader.sharedInstance.uploadAudio(
            context = activity,
            api = application.container.stsApi,
            filePath = file.path,
        ).getOrThrow().let(OssUrlUtils::normalizeUrl)
            ?: throw IllegalStateException("语音地址无效")
    }
}
