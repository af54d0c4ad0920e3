package app.anim

import android.view.View
import app.lantaren.ui2.CoupleBadgeDialog
import com.tencent.qgame.animplayer.inter.IAnimListener

/**
 * Listener of an effect video, by kind. 9: the heartbeat pair effect playing in [host] over the
 * pair card ([target], a CoupleBadgeDialog); once the video ends or fails, the card shows its badge
 * content in its place. The player reports from its own thread, so the card is updated on [host]'s.
 */
class AnimListenerAdapter(
    private val kind: Int,
    private val host: View,
    private val target: Any?,
) : IAnimListener {

    override fun onVideoStart() {}

    override fun onVideoComplete() = finish()

    override fun onVideoDestroy() {}

    override fun onFailed(errorType: Int, errorMsg: String?) = finish()

    private fun finish() {
        when (kind) {
            9 -> host.post { (target as CoupleBadgeDialog).showBadgeContent() }
        }
    }
}
