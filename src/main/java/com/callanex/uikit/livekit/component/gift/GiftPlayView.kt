package com.callanex.uikit.livekit.component.gift

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import logging.Logger2

/**
 * The room's gift effect layer (root layout's gift_play_view): [e] plays one SVGA effect full size
 * over the room, from a URL or an app asset path, and hides it when it ends. Effects asked for
 * while one plays wait their turn.
 */
class GiftPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    val c = Logger2("KitComponent", "GiftPlayView")

    private val effectView = SVGAImageView(context)
    private val waiting = ArrayDeque<String>()
    private var playing = false

    init {
        effectView.visibility = View.GONE
        effectView.loops = 1
        effectView.setCallback(object : SVGACallback {
            override fun onFinished() {
                effectView.visibility = View.GONE
                playing = false
                waiting.removeFirstOrNull()?.let { e(it) }
            }
        })
        addView(effectView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Plays the SVGA effect at [source] (an http(s) URL or a path under the app's assets). */
    fun e(source: String) {
        if (source.isBlank()) return
        if (playing) {
            waiting.addLast(source)
            return
        }
        playing = true
        val completion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (!isAttachedToWindow) {
                    playing = false
                    return
                }
                effectView.visibility = View.VISIBLE
                effectView.setVideoItem(videoItem)
                effectView.startAnimation()
            }

            override fun onError() {
                c.error("play effect failed: $source")
                playing = false
                waiting.removeFirstOrNull()?.let { e(it) }
            }
        }
        val parser = SVGAParser(context)
        if (source.startsWith("http://") || source.startsWith("https://")) {
            parser.decodeFromURL(URL(source), completion)
        } else {
            parser.decodeFromAssets(source, completion)
        }
    }

    override fun onDetachedFromWindow() {
        waiting.clear()
        effectView.stopAnimation(true)
        effectView.visibility = View.GONE
        playing = false
        super.onDetachedFromWindow()
    }
}
