package app.overlay

import android.app.Activity
import android.view.View
import app.room.BaseAuctionPresenter

/**
 * The room panels' overlay: the room presenter's window over [activity], with a form of show
 * that names the panel inside the content; a tap on the content outside that panel closes it.
 */
open class BaseOverlay(activity: Activity) : BaseAuctionPresenter(activity) {

    fun show(content: View, panel: View?) {
        if (panel != null) {
            content.setOnClickListener { dismiss() }
            // The panel takes its own taps, so they don't reach the content's close listener.
            panel.isClickable = true
        }
        showSheet(content)
    }
}
