package app.profile

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/* The Mine page's drawer menu under the names the page binder uses for the adapter and rows. */
typealias DrawerMenuAdapter = DrawerAdapter
typealias DrawerMenuEntry = DrawerItem
typealias DrawerMenuHeader = DrawerSection
typealias DrawerMenuItem = DrawerRow

/** The profile pages' fixed-target clicks (back, logout, follow list...) are FragmentClickListener's kinds. */
typealias PageClickListener = FragmentClickListener

/** Scales the drawer panel's layout by the viewport unit, once, as the drawer rows are. */
object DrawerViewport {
    fun applyUnit(view: View?, unit: Float) {
        if (view != null) ViewScaler.applyScale(view, unit)
    }
}

/**
 * Window insets of the Mine page: the header grows by the status bar (its padding and height),
 * the drawer's header clears the status bar and its footer the navigation bar. The base values
 * are the ones taken before the listener was installed, so repeated dispatches don't stack.
 */
class MineInsetsListener(
    private val header: View?,
    private val drawerHeader: View?,
    private val drawerHeaderPadding: Int,
    private val drawerFooter: View?,
    private val drawerFooterPadding: Int,
    private val headerHeight: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        header?.let { h ->
            h.setPadding(h.paddingLeft, bars.top, h.paddingRight, h.paddingBottom)
            if (headerHeight > 0) {
                h.layoutParams = h.layoutParams.apply { height = headerHeight + bars.top }
            }
        }
        drawerHeader?.let { it.setPadding(it.paddingLeft, drawerHeaderPadding + bars.top, it.paddingRight, it.paddingBottom) }
        drawerFooter?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, drawerFooterPadding + bars.bottom) }
        return insets
    }
}

/** The Mine page's controller, as the page binder and the relation jobs name it. */
typealias MainProfilePageHelper = MineTabController

/** The profile pages' per-fragment state, as the Mine profile loader names it. */
typealias PeerRelationCache = ProfilePageHelper

/** Closes the Mine drawer, from its scrim (kind 0) or its close button (kind 1). */
class DrawerCloseClickListener(private val close: () -> Unit, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = close()
}

/** The relatives page's grid adapter. */
typealias RelativeListAdapter = RelativeAdapter
