package roomview

import android.graphics.RectF
import android.view.View
import app.lantaren.ui.SeatRectResolver
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView

/**
 * The room view's places for gift effects (GiftPlaybackManager): kind 0 gives the screen rect of
 * the user's seat, kind 1 (the track anchor, for users acting from outside the seats) the seat
 * when there is one and otherwise the room's bottom bar. Null for another room or no place.
 */
class EffectCallback(val roomView: LantaRenRootView, val kind: Int) : SeatRectResolver {
    override fun invoke(roomId: String, userId: String): RectF? {
        if (roomId != roomView.liveID) return null
        val seat = roomView.seatGridView?.seatViewOf(userId)
        if (seat != null) return screenRect(seat)
        if (kind == 0) return null
        return if (roomView.isBottomMenuReady()) screenRect(roomView.bottomMenuView) else null
    }

    private fun screenRect(view: View): RectF? {
        if (!view.isAttachedToWindow || view.width <= 0) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + view.width).toFloat(),
            (location[1] + view.height).toFloat(),
        )
    }
}
