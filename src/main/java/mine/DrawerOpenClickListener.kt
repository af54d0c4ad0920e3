package mine

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import pages.DrawerCloseAction

/**
 * The Mine page's menu button: slides the side drawer in from the start edge over a fading scrim,
 * and lets the back press close it again. An open drawer is left as it is.
 */
class DrawerOpenClickListener(
    private val drawerOpen: Ref.BooleanRef,
    private val scrim: View?,
    private val panel: View?,
    private val fragment: Fragment,
    private val backCallback: OnBackPressedCallback,
    private val rootView: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (drawerOpen.element || panel == null || !fragment.isAdded) return
        drawerOpen.element = true
        backCallback.isEnabled = true
        scrim?.let { s ->
            s.animate().cancel()
            s.alpha = 0f
            s.visibility = View.VISIBLE
            s.bringToFront()
            s.animate().alpha(1f).setDuration(DrawerCloseAction.DURATION_MS).start()
        }
        panel.animate().cancel()
        panel.visibility = View.VISIBLE
        panel.bringToFront()
        // A panel not laid out yet has no width; it then starts at its place.
        panel.translationX = -panel.width.toFloat()
        panel.animate().translationX(0f).setDuration(DrawerCloseAction.DURATION_MS).start()
    }
}
