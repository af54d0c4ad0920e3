/*
 * Loads one short video's details, binds them into the page's views, shows or hides the cover
 * image and starts playback on the given TXVodPlayer. A non-zero code or missing data shows a
 * toast and returns before any view or the player is touched. An exception other than cancellation
 * shows its message as a toast, and cancellation is rethrown.
 */
package app.moment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.ApplicationSupplier
import coil.Coil
import coil.request.ImageRequest
import com.tencent.rtmp.TXVodPlayer
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException
import app.lantaren.video.ShortVideoItem
import app.ui.util.ViewUtils

internal class VideoDetailLoader(
    private val application: VoiceApplication,
    private val videoId: String,
    private val fragment: DesignPageFragment,
    private val coverView: ImageView?,
    private val player: TXVodPlayer,
    private val itemState: Ref.ObjectRef<ShortVideoItem>,
    private val title: TextView?,
    private val avatar: ImageView?,
    private val description: TextView?,
    private val tags: TextView?,
    private val likeCountView: TextView?,
    private val commentView: TextView?,
    private val likeIcon: ImageView,
    private val followedIcon: ImageView?,
    private val updateBindings: ApplicationSupplier,
    private val followButton: TextView?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = load()

    suspend fun load() {
        try {
            val envelope = application.container.videoApi.detail(videoId)
            val dto = envelope.data
            if (envelope.code != 0 || dto == null) {
                PageBinder.showToast(if (envelope.msg.isBlank()) "视频加载失败" else envelope.msg)
                return
            }
            // Converts the response data into the item that drives every view binding below.
            val item = with(ViewUtils) { dto.toVideoItem() }
            // Views are bound before the cover and playback steps, so a playback failure still
            // leaves the details shown.
            PageBinder.bindVideoViews(
                itemState, title, avatar, description, tags,
                likeCountView, commentView, likeIcon, fragment, followedIcon, updateBindings,
                followButton, item,
            )
            val coverUrl = item.coverUrl
            // Only a non-null, non-blank URL shows the cover; an empty or whitespace URL takes the
            // else branch.
            if (coverUrl != null && !coverUrl.isBlank()) {
                coverView?.visibility = View.VISIBLE

                if (coverView != null) {
                    val coverLoader = Coil.imageLoader(coverView.context)
                    val coverRequest = ImageRequest.Builder(coverView.context)
                    coverRequest.data(coverUrl)
                    coverRequest.target(coverView)
                    // With crossfade off, the loaded image replaces the view's content without a
                    // fade.
                    coverRequest.crossfade(false)

                    // enqueue does not suspend, so playback below may start before the cover has
                    // loaded.
                    coverLoader.enqueue(coverRequest.build())
                }
            } else {
                // Clearing the drawable keeps an earlier image from staying in the hidden view.
                coverView?.setImageDrawable(null)
                coverView?.visibility = View.GONE
            }
            val playResult = player.startVodPlay(item.videoUrl)
            // A non-zero start result is logged with the video id and shown as a toast, and load
            // still returns normally.
            if (playResult != 0) {
                VoiceLog.w("视频详情启动失败 result=$playResult id=$videoId", "VoiceVideo")
                PageBinder.showToast("视频无法播放，请重试")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Shows the exception's message, or a fixed text when it has none.
            PageBinder.showToast(e.message ?: "加载失败")
        }
    }
}
