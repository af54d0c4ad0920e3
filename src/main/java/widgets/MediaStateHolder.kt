package widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base of the widgets drawn over a seat's video (background, foreground, empty seat): it builds its
 * views once when first attached (the owner calls [updateView] once it has bound the seat user), subscribes to its state while attached and cancels the subscription on detach.
 * [mediaState] is the shared "hide the widgets" flag the subclasses collect.
 */
abstract class MediaStateHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /** The widgets' media state: [state] true hides them (e.g. while the video is shown full screen). */
    class MediaState {
        val state = MutableStateFlow(false)
    }

    val mediaState = MediaState()

    /** The running subscription started by [subscribeState]; [unsubscribeState] cancels it. */
    var subscribeStateJob: Job? = null

    private var viewsBuilt = false

    abstract fun initView()

    abstract fun updateView()

    abstract fun subscribeState()

    abstract fun unsubscribeState()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!viewsBuilt) {
            viewsBuilt = true
            initView()
        }
        subscribeState()
    }

    override fun onDetachedFromWindow() {
        unsubscribeState()
        super.onDetachedFromWindow()
    }
}
