/*
 * Coroutine body behind the video publish button. It finds the video URL, uploading the local file
 * when a path is given, builds the publish request and optionally resolves the public IP. It then
 * resubmits an existing entry or publishes a new one. On code 0 it says review is pending, posts a
 * "video_published" fragment result and goes back. Failures toast the server message or the
 * exception text. The submit button is re-enabled on every exit, including errors and
 * cancellation.
 */
package app.moment

import com.brinobex.voice.core.network.PublicIpResolver
import android.view.View
import app.media.MediaUploader
import app.ui.PopTip
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.VideoPublishRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.home.DesignPageFragment

/**
 * 发布视频：有本地文件时先上传，然后提交发布（或重新提交审核），
 * 结束后重新启用提交按钮。
 */
internal class PublishVideoCoroutine(
    private val videoPath: String?,
    private val fragment: DesignPageFragment,
    private val app: VoiceApplication,
    private val videoUrlFallback: String?,
    private val topicIds: String,
    private val mentions: List<String>,
    private val needReview: Boolean,
    private val resubmitId: String?,
    private val submitButton: View,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The form the publish button (app.share.ActionClickListener kind 1) builds: an empty tag
     * list comes as null and goes out as no tags; the last argument is the continuation slot its
     * caller passes as null.
     */
    constructor(
        videoPath: String?,
        fragment: DesignPageFragment,
        app: VoiceApplication,
        videoUrlFallback: String?,
        topicIds: String,
        mentions: List<String>?,
        needReview: Boolean,
        resubmitId: String?,
        submitButton: View,
        @Suppress("UNUSED_PARAMETER") continuation: Any?,
    ) : this(videoPath, fragment, app, videoUrlFallback, topicIds, mentions.orEmpty(), needReview, resubmitId, submitButton)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null or blank path skips the upload and uses the fallback URL, or "" when that is
            // null too.
            val videoUrl = if (videoPath == null || videoPath.isBlank()) {
                videoUrlFallback ?: ""
            } else {
                PopTip.showStringRes(R.string.publish_uploading_video, fragment.requireContext())
                // getOrThrow turns a failed upload Result into an exception, which the generic
                // catch below shows as a toast.
                MediaUploader.sharedInstance.uploadVideo(fragment.requireContext(), app.container.stsApi, videoPath).getOrThrow()
            }
            // An empty topicIds is sent as a null description, mentions go out as tags, and
            // needReview sets showIpRegion.
            val request = VideoPublishRequest(
                videoUrl,
                description = topicIds.ifEmpty { null },
                tags = mentions,
                showIpRegion = needReview
            )
            // The IP is looked up only when needReview is true, on the IO dispatcher; otherwise
            // null is passed to the API.
            val publicIp = if (needReview) {
                withContext(Dispatchers.IO) { PublicIpResolver.resolve() }
            } else {
                null
            }
            // Only a non-blank resubmitId picks resubmit; null or "" publishes a new entry.
            val response = if (resubmitId != null && !resubmitId.isBlank()) {
                app.container.videoApi.resubmit(resubmitId, publicIp, request)
            } else {
                app.container.videoApi.publish(publicIp, request)
            }
            if (response.code == 0) {
                PopTip.showMessage(fragment.requireContext(), "已提交审核，通过后才会公开")
                // The square's video feed listens for this result and refreshes.
                fragment.parentFragmentManager.setFragmentResult("video_published", android.os.Bundle())
                // Navigation happens after the result is posted, so the result is set before the
                // page goes back.
                PageBinder.handleBack(fragment)
            } else {
                val context = fragment.requireContext()
                PopTip.showToast(context, response.msg.ifBlank { fragment.getString(R.string.publish_failed) })
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown, not toasted; the finally block still runs.
            throw e
        } catch (e: Exception) {
            PopTip.showToast(fragment.requireContext(), e.message ?: fragment.getString(R.string.publish_failed))
        } finally {
            // Runs on success, failure and cancellation alike, so the button cannot stay disabled.
            submitButton.isEnabled = true
        }
    }
}
