/*
 * Uploads a moment's local images, then publishes a new moment or resubmits an existing one,
 * reporting the outcome with PopTip. Paths that are existing files are uploaded through
 * MediaUploader, the rest are kept as given, and both sets go into one MomentPublishRequest. When
 * anonymous is set, a public IP is resolved on the IO dispatcher and passed with the request.
 * Success emits a VisibilityChange and leaves the page, and every outcome re-enables the publish
 * button.
 */
package app.moment

import com.brinobex.voice.core.network.PublicIpResolver
import android.view.View
import app.media.MediaUploader
import app.ui.PopTip
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.MomentPublishRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

class PublishMomentTask(
    private val imagePaths: List<String>,
    private val fragment: DesignPageFragment,
    private val app: VoiceApplication,
    private val content: String,
    private val anonymous: Boolean,
    private val resubmitId: String?,
    private val publishButton: View,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(imagePaths: List<String>, fragment: DesignPageFragment, app: VoiceApplication, content: String, anonymous: Boolean, resubmitId: String?, publishButton: View, continuation: kotlin.coroutines.Continuation<*>?) : this(imagePaths, fragment, app, content, anonymous, resubmitId, publishButton)

    /** Launched as a block from Java: runs [publish]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = publish()


    suspend fun publish() {
        try {
            if (imagePaths.isNotEmpty()) {
                PopTip.showStringRes(R.string.publish_uploading_image, fragment.requireContext())
            }
            // A path counts as local only if the file exists now; for example, [a.jpg (present),
            // k1 (no such file)] uploads a.jpg and keeps k1 as it is.
            val existingImages = imagePaths.filter { File(it).exists() }
            val retainedUrls = imagePaths.filterNot { File(it).exists() }
            val uploadedUrls = if (existingImages.isEmpty()) {
                emptyList()
            } else {
                // getOrThrow turns a failed upload into an exception, which skips publishing and
                // reaches the catch toast.
                MediaUploader.sharedInstance.uploadImages(fragment.requireContext(), app.container.stsApi, existingImages).getOrThrow()
            }
            // Kept entries come first, so [a.jpg, k1] becomes [k1, uploaded a.jpg], not the input
            // order.
            val allImages = retainedUrls + uploadedUrls
            // Empty content and an empty image list are sent as null rather than as empty values.
            val request = MomentPublishRequest(
                content = content.ifEmpty { null },
                imageKeys = allImages.ifEmpty { null },
                showIpRegion = anonymous,
            )
            val ipOverride = if (anonymous) {
                withContext(Dispatchers.IO) {
                    PublicIpResolver.resolve()
                }
            } else {
                null
            }
            // A null or blank resubmitId publishes a new moment; any other value resubmits that
            // id. A null IP override is passed as an empty string.
            val envelope = if (resubmitId.isNullOrBlank()) {
                app.container.momentApi.publish(ipOverride.orEmpty(), request)
            } else {
                app.container.momentApi.resubmit(resubmitId, ipOverride.orEmpty(), request)
            }
            if (envelope.code == 0) {
                PopTip.showMessage(fragment.requireContext(), "已提交审核，通过后才会公开")
                // The moment now shows to others: the moment lists (the square's feed) reload.
                envelope.data?.momentId?.let { MomentEvents.events.tryEmit(VisibilityChange(it, false)) }
                PageBinder.handleBack(fragment)
            } else {
                val error = envelope.msg.takeIf { !it.isBlank() }
                    ?: fragment.getString(R.string.publish_failed)
                PopTip.showToast(fragment.requireContext(), error)
            }
        } catch (error: Exception) {
            if (error is CancellationException) {
                throw error
            }
            PopTip.showToast(
                fragment.requireContext(),
                error.message ?: fragment.getString(R.string.publish_failed)
            )
        } finally {
            // Runs after success, failure and cancellation alike.
            publishButton.isEnabled = true
        }
    }
}
