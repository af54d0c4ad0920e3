package app.lantaren.ui

import android.view.View
import app.util3.CommonUtils

/**
 * A tap on a runway broadcast goes to the room it came from, while that broadcast ([token]) is
 * still the one shown and it names a room.
 */
class RunwayClickListener(
    private val token: Long,
    private val runwayView: View,
    private val banner: HeadlineBanner,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (banner.runwaySequence != token || runwayView.visibility != View.VISIBLE) return
        val roomId = banner.sourceRoomId ?: return
        CommonUtils.reportSender?.invoke(roomId)
    }
}
