package app.banner

import app.lantaren.ui.HeadlineBanner

/**
 * The end of a headline's slide-out (SlideOutRunnable): unless a newer headline took over the
 * runway meanwhile ([generation] no longer current), the runway is cleared and the next queued
 * headline shows.
 */
class SlideOutEndAction(private val generation: Long, private val banner: HeadlineBanner) : Runnable {
    override fun run() {
        if (generation != banner.runwaySequence) return
        banner.clearRunway()
        banner.isBusy = false
        banner.showNext()
    }
}
