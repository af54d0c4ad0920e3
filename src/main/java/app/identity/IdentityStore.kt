package app.identity

import android.view.View
import android.widget.ImageView
import com.brinobex.voice.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.jvm.internal.Ref

/**
 * The end of one dress cover's SVGA parse: when [target] still carries [token] (no later cover
 * was bound to it), the animation plays in [svgaView] over the hidden static cover and
 * [onSuccess] hears true; a failed parse hides [svgaView] and [onFailure] hears false.
 */
class IdentityStore(
    val svgaView: SVGAImageView,
    val onSuccess: ((Boolean) -> Unit)?,
    val svgaStarted: Ref.BooleanRef,
    val target: ImageView,
    val onFailure: ((Boolean) -> Unit)?,
    val token: Any?,
) : SVGAParser.ParseCompletion {

    private fun isCurrent(): Boolean = target.getTag(R.id.dress_cover_binding_token) === token

    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (!isCurrent()) return
        svgaStarted.element = true
        svgaView.visibility = View.VISIBLE
        svgaView.setVideoItem(videoItem)
        svgaView.startAnimation()
        target.visibility = View.GONE
        onSuccess?.invoke(true)
    }

    override fun onError() {
        if (!isCurrent()) return
        svgaView.visibility = View.GONE
        onFailure?.invoke(false)
    }
}
