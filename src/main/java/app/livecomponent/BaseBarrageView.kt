package app.livecomponent

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the room's barrage views: it holds the bound room id, adds the subclass's listeners and
 * subscribes to the room's barrage while attached, and unsubscribes on detach. Binding another
 * room while attached moves the subscription to it.
 */
abstract class BaseBarrageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /** The bound room; empty until [bindRoom]. */
    var roomId: String = ""

    private var subscribed = false

    open fun bindRoom(roomId: String) {
        if (subscribed) {
            unsubscribeBarrage()
            subscribed = false
            if (isAttachedToWindow) attachListeners()
        }
        this.roomId = roomId
        if (isAttachedToWindow && roomId.isNotEmpty()) {
            subscribeBarrage()
            subscribed = true
        }
    }

    /** Adds the listeners the view keeps while attached. */
    open fun attachListeners() {}

    /** Starts following the bound room's barrage. */
    open fun subscribeBarrage() {}

    /** Stops following it and removes what [attachListeners] added. */
    open fun unsubscribeBarrage() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachListeners()
        if (roomId.isNotEmpty() && !subscribed) {
            subscribeBarrage()
            subscribed = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (subscribed || roomId.isEmpty()) {
            unsubscribeBarrage()
            subscribed = false
        }
    }
}
