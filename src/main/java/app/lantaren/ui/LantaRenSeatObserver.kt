package app.lantaren.ui

import android.content.Context
import app.norbetra.SeatGridViewObserver
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView

/**
 * The room view's observer of its seat grid: a tapped seat goes through SeatClickHandler, which
 * opens the seat's action sheet from the room view's seat controller.
 */
class LantaRenSeatObserver(
    @JvmField val context: Context,
    @JvmField val lantaRenRootView: LantaRenRootView,
) : SeatGridViewObserver
