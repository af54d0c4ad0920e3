package isSeatGridShown

import android.view.View
import app.lantaren.ui.HeadlineBanner
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Receives the crown effect of one runway showing. The effect plays only while that showing
 * ([token]) is still the banner's current one; a failed load hides the effect view.
 */
class SvgaLoadCallback : SVGAParser.ParseCompletion {
    var token = 0L
    var banner: HeadlineBanner? = null
    var effectView: SVGAImageView? = null
    var runwayView: View? = null

    private fun isCurrent(): Boolean = banner?.runwaySequence == token && runwayView?.visibility == View.VISIBLE

    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (!isCurrent()) return
        val view = effectView ?: return
        view.setVideoItem(videoItem)
        view.startAnimation()
    }

    override fun onError() {
        if (!isCurrent()) return
        effectView?.visibility = View.GONE
    }
}
