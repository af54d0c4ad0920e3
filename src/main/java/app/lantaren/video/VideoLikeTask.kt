/*
 * Sends a like request for one video. On a non-zero result code or an exception, it restores the
 * item's previous state through onLiked and reports a message through onError. Success calls
 * neither.
 */
package app.lantaren.video

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal class VideoLikeTask(
    private val app: VoiceApplication,
    private val video: ShortVideoItem,
    private val onLiked: (Boolean, Int) -> Unit,
    private val onError: (String) -> Unit,
    private val liked: Boolean
) {
    suspend fun run() {
        try {
            val result = app.container.videoApi.like(video.videoId)
            if (result.code != 0) {
                // Passes back the item's stored liked flag and count, undoing any change the
                // caller displayed.
                onLiked(video.liked, video.likeCount)
                val msg = result.msg
                onError(if (msg.isBlank()) "点赞失败" else msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoiceLog.e("视频点赞失败 videoId=${video.videoId} liked=$liked", "VideoLike", e)
            onLiked(video.liked, video.likeCount)
            // Network failures get a fixed message, and other failures include the exception
            // message.
            val msg = when (e) {
                is IOException -> "连不上服务器，请检查网络"
                else -> "点赞失败：${e.message ?: "未知错误"}"
            }
            onError(msg)
        }
    }
}
