package barrageui

import android.view.View
import java.lang.ref.WeakReference

/**
 * The barrage view the room screen shows now, held weakly; cleared when the room's barrage
 * session ends.
 */
object ActiveBarrageView {
    private var ref: WeakReference<View>? = null

    @JvmStatic
    fun set(view: View?) {
        ref = view?.let { WeakReference(it) }
    }

    @JvmStatic
    fun get(): View? = ref?.get()
}
