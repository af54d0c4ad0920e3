package svgacallback

import svga.player.SvgaMovie
import svga.player.ViewListener

/**
 * Hands a decoded movie to [onMovie] (kind 1: the room's preloaded SVGA, which the preloader's
 * formatter stores). A failed decode is dropped: the preload is only tried again on the next start.
 */
class SvgaCallback(@JvmField val kind: Int, private val onMovie: (SvgaMovie) -> Any?) : ViewListener {
    override fun onParsed(movie: SvgaMovie) {
        onMovie(movie)
    }

    override fun onError() {}
}
