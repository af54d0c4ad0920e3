/*
 * Uploads the attached comment media if there is one, then posts the comment to the moment API and
 * reports the result on the sheet. send wraps submit: any failure other than cancellation becomes
 * a toast, and the send controls are re-enabled either way. The Refs are shared with the caller.
 * lastKey and lastResult cache the last upload, and draftText and requestId keep one client
 * request id across retries of the same draft. After each suspending step the sheet is checked
 * again, and only a successful response calls onSent and dismisses it.
 */
package app.moment

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.media.MediaUploader
import app.moment.comment.MomentUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.core.network.CommentRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Uploads the attached comment media, if any, and creates the server comment,
 * reusing an earlier upload result and request id where possible.
 */
internal class CommentSendJob(
    private val mediaKey: String?,
    private val lastKey: Ref.ObjectRef<String?>,
    private val lastResult: Ref.ObjectRef<String?>,
    private val fragmentManager: FragmentActivity,
    private val app: VoiceApplication,
    private val isAudio: Boolean,
    private val ownerId: String,
    private val parentId: String?,
    private val replyIndex: Int?,
    private val draftText: Ref.ObjectRef<String?>,
    private val requestId: Ref.ObjectRef<String?>,
    private val momentId: String,
    private val sessionToken: String,
    private val onSent: (CommentDto) -> Unit,
    private val sheetDialog: BottomSheetDialog,
    private val sendingFlag: Ref.BooleanRef,
    private val sendButton: TextView,
    private val inputField: EditText,
    private val lifecycleOwner: LifecycleOwner
) : suspend (CoroutineScope) -> Unit {

    /** Launched as a block (the comment sheet's send button): runs [send]. */
    override suspend fun invoke(scope: CoroutineScope) = send()

    suspend fun send() {
        try {
            submit()
        } catch (e: Exception) {
            // Cancellation is rethrown so that it reaches the coroutine machinery instead of being
            // shown as an error toast.
            if (e is CancellationException) {
                throw e
            }
            AppToast.show(e.message ?: "发送失败，草稿已保留")
        } finally {
            // This runs after success, failure, cancellation and the early returns in submit, so
            // the flag and the controls are reset in every case.
            sendingFlag.element = false
            sendButton.setEnabled(true)
            inputField.setEnabled(true)
            sendButton.setText("发送")
        }
    }

    private suspend fun submit() {
        // This local shadows the property. It holds the uploaded or cached result, while
        // this.mediaKey is the attachment that was picked.
        var mediaKey: String? = null
        if (this.mediaKey != null) {
            // A retry with the same attachment reuses the cached result and skips the upload, for
            // example after the comment request itself failed.
            mediaKey = if (lastKey.element == this.mediaKey) {
                lastResult.element
            } else {
                MediaUploader.sharedInstance.uploadComment(
                    fragmentManager,
                    app.container.stsApi,
                    this.mediaKey,
                    isAudio
                )
                    .getOrThrow()
                    .also {
                        // The cache is written only after getOrThrow succeeds, so a failed upload
                        // is never reused.
                        lastKey.element = this.mediaKey
                        lastResult.element = it
                    }
            }
        }

        // If the sheet is no longer current, stop silently. The finally block in send still resets
        // the controls.
        if (!MomentUtils.isDialogCurrent(sheetDialog, app, sessionToken, lifecycleOwner))
            return

        // A new request id is generated only when the draft changes, so resending the same draft reuses it.
        val draftKey =
            listOf(ownerId, parentId, mediaKey, replyIndex).joinToString(separator = "|")
        // Null parts join as the text "null", so a plain text draft gives a key like
        // "x|null|null|null". If any part changes, for example a new uploaded key, a fresh UUID is
        // issued.
        if (draftKey != draftText.element) {
            draftText.element = draftKey
            requestId.element = UUID.randomUUID().toString()
        }

        val comment = app.container.momentApi.comment(
            momentId = momentId,
            account = sessionToken,
            body = CommentRequest(
                content = ownerId,
                parentId = parentId,
                mediaType = if (this.mediaKey != null) {
                    // mediaType depends on whether an attachment was picked. mediaKey carries the
                    // uploaded or cached value.
                    if (isAudio) "audio" else "image"
                } else {
                    null
                },
                mediaKey = mediaKey,
                durationSec = replyIndex,
                clientRequestId = requestId.element
            )
        )
        if (!MomentUtils.isDialogCurrent(sheetDialog, app, sessionToken, lifecycleOwner))
            return

        val comment2 = comment.data
        // A nonzero code or missing data counts as failure. The message, either a nonblank msg or
        // the fallback text, is shown as a toast by send.
        if (comment.code != 0 || comment2 == null) {
            throw IllegalStateException(
                comment.msg.takeIf { !it.isBlank() }
                    ?: "评论发送失败"
            )
        }
        // onSent runs only on success, before the sheet is dismissed.
        onSent(comment2)
        sheetDialog.dismiss()
        AppToast.show("已发送")
    }
}
