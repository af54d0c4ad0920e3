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
import app.moment.PageBinder as MomentUtils
import app.lantaren.pk.EffectController
import app.ui.util.ViewUtils

internal class VideoDetailLoader(
    private val application: VoiceApplication,
    private val videoId: String,
    private val pageState: DesignPageFragment,
    private val coverView: ImageView?,
    private val player: TXVodPlayer,
    private val panel: Ref.ObjectRef<EffectController>,
    private val titleView: TextView,
    private val avatarView: ImageView,
    private val nameView: TextView,
    private val descView: TextView,
    private val likeCountView: TextView,
    private val commentCountView: TextView,
    private val shareView: ImageView,
    private val moreView: ImageView,
    private val detailHolder: ApplicationSupplier,
    private val durationView: TextView,
) {
    suspend fun load() {
        try {
            val envelope = application.container.videoApi.detail(videoId)
            val dto = envelope.data
            // A non-zero code and a null payload are both failures; a blank server message falls
            // back to the fixed text.
            if (envelope.code != 0 || dto == null) {
                MomentUtils.showToast(if (envelope.msg.isBlank()) "视频加载失败" else envelope.msg)
                return
            }
            val item = with(ViewUtils) { dto.toVideoItem() }
            MomentUtils.bindVideoViews(
                panel, titleView, avatarView, nameView, descView,
                likeCountView, commentCountView, shareView, pageState, moreView, detailHolder,
                durationView, item,
            )
            val coverUrl = item.coverUrl
            // A null or blank cover URL hides the cover instead of loading it.
            if (coverUrl != null && !coverUrl.isBlank()) {
                coverView?.visibility = View.VISIBLE

                // Without a cover view the cover is skipped, but playback still starts.
                if (coverView != null) {
                    val coverLoader = Coil.imageLoader(coverView.context)
                    val coverRequest = ImageRequest.Builder(coverView.context)
                    coverRequest.data(coverUrl)
                    coverRequest.target(coverView)
                    coverRequest.crossfade(false)

                    coverLoader.enqueue(coverRequest.build())
                }
            } else {
                // Clearing the drawable keeps an earlier cover from showing if the view is reused.
                coverView?.setImageDrawable(null)
                coverView?.visibility = View.GONE
            }
            val playResult = player.startVodPlay(item.videoUrl)
            // Any non-zero start result counts as failure; it is only logged and reported, with no
            // retry.
            if (playResult != 0) {
                VoiceLog.w("视频详情启动失败 result=$playResult id=$videoId", "VoiceVideo")
                MomentUtils.showToast("视频无法播放，请重试")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MomentUtils.showToast(e.message ?: "加载失败")
        }
    }
}
