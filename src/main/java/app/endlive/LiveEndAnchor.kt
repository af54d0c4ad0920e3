package app.endlive

import android.content.Context
import app.live2.LiveStreamManager

/**
 * The anchor's screen as its end-live button sees it: the live's manager (null before the live
 * starts), the context the dialogs are built in, and what runs once the live has ended.
 */
interface LiveEndAnchor {
    val anchorStore: LiveStreamManager?
    val baseContext: Context

    fun onLiveEnded(store: LiveStreamManager)
}
