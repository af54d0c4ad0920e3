package pages

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

/**
 * Closes the Mine page's side drawer (kind 2): the panel slides back out past the start edge, the
 * scrim fades out, and the back press is no longer taken by the drawer. A closed drawer is left
 * as it is.
 */
class DrawerCloseAction(
    private val drawerOpen: Ref.BooleanRef,
    private val fragment: Fragment,
    private val panel: View?,
    private val scrim: View?,
    private val backCallback: OnBackPressedCallback,
    private val rootView: View,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (!drawerOpen.element) return
        drawerOpen.element = false
        backCallback.isEnabled = false
        panel?.let { p ->
            p.animate().cancel()
            p.animate().translationX(-p.width.toFloat()).setDuration(DURATION_MS)
                .withEndAction { if (!drawerOpen.element) p.visibility = View.GONE }.start()
        }
        scrim?.let { s ->
            s.animate().cancel()
            s.animate().alpha(0f).setDuration(DURATION_MS)
                .withEndAction { if (!drawerOpen.element) s.visibility = View.GONE }.start()
        }
    }

    companion object {
        const val DURATION_MS = 220L
    }
}
