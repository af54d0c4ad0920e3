/*
 * Submits a report as a coroutine body: it uploads the evidence images first, then posts a report
 * request through the settings API. Because the class is itself a suspend function type, it can be
 * handed straight to a coroutine launcher, and invoke just runs submit. A PopTip shows progress
 * during the upload, results appear as toasts, and success navigates back. The submit button is
 * re-enabled on every exit path.
 */
package app.realname

import android.view.View
import android.widget.RadioGroup
import app.media.AvatarUploadException
import app.media.MediaUploader
import app.ui.PopTip
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.ReportRequest
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

/**
 * 举报提交：先上传凭证图片，再提交举报；无论成功失败，最后都把提交按钮恢复可用。
 *
 * 上传阶段通过 [PopTip] 显示进度，结果通过 [PageHelper.showToast] 提示。
 */
class ReportSubmitter(
    private val fragment: DesignPageFragment,
    private val evidenceKeys: List<String>,
    private val targetId: String?,
    private val category: String?,
    private val reasonGroup: RadioGroup,
    private val content: String,
    private val submitButton: View,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As ProfileClickListener launches it, with the launch's continuation slot (unused). */
    constructor(
        fragment: DesignPageFragment, evidenceKeys: List<String>, targetId: String?, category: String?,
        reasonGroup: RadioGroup, content: String, submitButton: View, continuation: kotlin.coroutines.Continuation<*>?
    ) : this(fragment, evidenceKeys, targetId, category, reasonGroup, content, submitButton)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = submit()

    suspend fun submit() {
        try {
            val app = fragment.requireActivity().application as VoiceApplication
            if (evidenceKeys.isNotEmpty()) {
                PopTip.showPopTip(fragment.requireContext(), "上传凭证中")
            }
            // With no keys the upload is skipped. Otherwise getOrThrow turns a failed upload
            // Result into an exception, which the generic catch below handles.
            val images = if (evidenceKeys.isEmpty()) emptyList() else {
                MediaUploader.sharedInstance.uploadImages(
                    fragment.requireContext(),
                    app.container.stsApi,
                    evidenceKeys,
                ).getOrThrow()
            }
            PopTip.hide()

            val reason = PageHelper.getCheckedRadioButtonText(reasonGroup)

            // The request type is fixed to report, and an empty image list is sent as null.
            val envelope = app.container.settingApi.submitReport(
                ReportRequest(
                    "report",
                    targetId,
                    category,
                    reason,
                    content,
                    images.takeIf { it.isNotEmpty() },
                )
            )
            if (envelope.code == 0) {
                PageHelper.showToast("举报已提交")
                PageHelper.navigateBack(fragment)
            } else {
                PageHelper.showToast(
                    if (envelope.msg.isBlank()) "提交失败" else envelope.msg
                )
            }
        } catch (e: CancellationException) {
            PopTip.hide()
            throw e
        } catch (e: Exception) {
            PopTip.hide()
            // Only an upload exception's own message is shown. Any other exception, or a null
            // message, gets the generic retry text.
            PageHelper.showToast(
                (e as? AvatarUploadException)?.message ?: "举报提交失败，请稍后重试"
            )
        } finally {
            submitButton.isEnabled = true
        }
    }
}
