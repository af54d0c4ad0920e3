/*
 * Runs as a coroutine body that uploads evidence images, submits a complaint report with the
 * results and reports the outcome by toast, navigating back on success. The finally block
 * re-enables the submit button on every exit, including cancellation.
 */
package app.realname

import android.view.View
import app.media.AvatarUploadException
import app.media.MediaUploader
import app.ui.PopTip
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.ReportRequest
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

class ComplaintSubmitter(
    private val images: List<String>, private val fragment: DesignPageFragment,
    private val application: VoiceApplication, private val targetId: String,
    private val content: String, private val contact: String,
    private val submitButton: View
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As LoginClickListener launches it, with the launch's continuation slot (unused). */
    constructor(
        images: List<String>, fragment: DesignPageFragment, application: VoiceApplication, targetId: String,
        content: String, contact: String, submitButton: View, continuation: kotlin.coroutines.Continuation<*>?
    ) : this(images, fragment, application, targetId, content, contact, submitButton)

    /**
     * Lets the object serve as a suspend CoroutineScope block; the scope itself is unused.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = submit()

    suspend fun submit() {
        try {
            if (images.isNotEmpty()) { PopTip.showPopTip(fragment.requireContext(), "上传凭证中") }
            // getOrThrow turns a failed upload into an exception, so no report is sent and control
            // goes to the generic catch.
            val uploaded = MediaUploader.sharedInstance.uploadImages(fragment.requireContext(), application.container.stsApi, images).getOrThrow()
            PopTip.hide()
            // An empty upload list is sent as null rather than as an empty list.
            val request = ReportRequest("complaint", targetId, content, null, contact, uploaded.takeIf { it.isNotEmpty() })
            val response = application.container.settingApi.submitReport(request)
            // Only code 0 counts as success; a blank server message falls back to the default
            // failure text.
            if (response.code == 0) {
                PageHelper.showToast("投诉已提交"); PageHelper.navigateBack(fragment)
            } else PageHelper.showToast(response.msg.takeUnless { it.isBlank() } ?: "提交失败")
        } catch (error: CancellationException) { throw error
        } catch (error: Exception) {
            // Cancellation was rethrown above; the tip may still be showing here if the upload
            // failed.
            PopTip.hide()
            // Only an AvatarUploadException's message is shown; other errors, or a null message,
            // get the generic text.
            PageHelper.showToast((error as? AvatarUploadException)?.message ?: "投诉提交失败，请稍后重试")
            VoiceLog.e("投诉提交失败", "VoiceComplaint", error)
        } finally { submitButton.isEnabled = true }
    }
}
