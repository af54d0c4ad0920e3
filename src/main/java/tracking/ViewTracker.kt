package tracking

import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The views whose decoration is checked again later (CallbackTask2 kind 4), each with the task
 * that is current for it. A delayed check runs only while its task is still the view's current
 * one and [generation] is unchanged; it then hands the view to the task.
 */
object ViewTracker {
    @JvmField
    val tracked = WeakHashMap<View, ViewTask>()

    @JvmField
    var generation = 0

    /** The view is still in a window: the task runs again for it. */
    fun onAttached(view: WeakReference<View>, task: ViewTask) = task.onAttached(view)

    /** The view has left its window: the task lets it go (the caller drops it from [tracked]). */
    fun onDetached(view: View, task: ViewTask) = task.onDetached(view)
}

/** A view's pending decoration job, as [ViewTracker] keeps it. */
interface ViewTask {
    fun onAttached(view: WeakReference<View>)

    fun onDetached(view: View)
}
