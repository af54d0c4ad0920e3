package base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlinx.coroutines.Job
import room.session.RoomSession

/**
 * Base of the room views bound to one live (top bar, preview panels): [init] binds the live and
 * its session and creates the view's stores; the view observes them while attached, from the
 * first attach after [init] (or at once when already attached), and stops on detach.
 */
abstract class LiveRoomModel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /** The bound live; empty until [init]. */
    var liveID: String = ""

    /** The bound room session; null until [init]. */
    var lantaRenManager: RoomSession? = null

    /** The state collection a subclass starts in [addObserver] and cancels in [removeObserver]. */
    var subscribeStateJob: Job? = null

    private var observing = false

    open fun init(liveID: String, lantaRenManager: RoomSession) {
        if (observing) {
            removeObserver()
            observing = false
        }
        this.liveID = liveID
        this.lantaRenManager = lantaRenManager
        initStore()
        if (isAttachedToWindow) {
            addObserver()
            observing = true
        }
    }

    /** Creates the stores of the bound live. */
    abstract fun initStore()

    /** Starts observing the stores and adds the view's listeners. */
    abstract fun addObserver()

    /** Undoes [addObserver]. */
    abstract fun removeObserver()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (lantaRenManager != null && !observing) {
            addObserver()
            observing = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (observing) {
            removeObserver()
            observing = false
        }
    }
}
