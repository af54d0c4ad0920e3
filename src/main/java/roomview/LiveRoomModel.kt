package roomview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import room.session.RoomSession

/**
 * Base of the room's bottom bars: [bind] binds the live and its session and creates the view's
 * stores; the view is started while attached (from the first attach after [bind], or at once when
 * already attached) and destroyed on detach.
 */
abstract class LiveRoomModel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /** The bound live; empty until [bind]. */
    var liveID: String = ""

    /** The bound room session; null until [bind]. */
    var lantaRenManager: RoomSession? = null

    private var started = false

    open fun bind(liveID: String, lantaRenManager: RoomSession) {
        // The room view binds its bars again on each entry event: bound again to the same live and session, a started
        // bar goes on as it is (a bar stopped once has its lifecycle destroyed, and its collectors would not start again).
        if (started && liveID == this.liveID && lantaRenManager === this.lantaRenManager) return
        if (started) {
            onDestroy()
            started = false
        }
        this.liveID = liveID
        this.lantaRenManager = lantaRenManager
        initStores()
        if (isAttachedToWindow) {
            onStart()
            started = true
        }
    }

    /** Creates the stores of the bound live. */
    abstract fun initStores()

    /** Starts collecting the stores' state. */
    abstract fun onStart()

    /** Stops what [onStart] started. */
    abstract fun onDestroy()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (lantaRenManager != null && !started) {
            onStart()
            started = true
        }
    }

    override fun onDetachedFromWindow() {
        if (started) {
            onDestroy()
            started = false
        }
        super.onDetachedFromWindow()
    }
}
