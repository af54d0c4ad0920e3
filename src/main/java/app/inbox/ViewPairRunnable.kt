package app.inbox

import android.view.View
import pages.DrawerCloseAction

/**
 * Runs once a pair of views is laid out; [kind] selects what: 2 slides the side drawer [first] in
 * from the start edge and fades its scrim [second] in (the reverse of [DrawerCloseAction]).
 */
class ViewPairRunnable(private val kind: Int, private val first: View, private val second: View) : Runnable {
    override fun run() {
        first.visibility = View.VISIBLE
        first.bringToFront()
        first.translationX = -first.width.toFloat()
        first.animate().translationX(0f).setDuration(DrawerCloseAction.DURATION_MS).start()
        second.animate().alpha(1f).setDuration(DrawerCloseAction.DURATION_MS).start()
    }
}
