/*
 * Switches the MainActivity to a tab page chosen by mode and the holder's pageIndex. Mode 0 picks
 * 161 when pageIndex is 1, else 160; any other mode picks 31 or 27 the same way.
 */
package app.moment

import android.view.View
import com.brinobex.voice.ui.main.MainActivity

class OpenMainPageListener(private val fragment: SquareHeaderHolder, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val activity = fragment.owner.requireActivity() as MainActivity
                val page = if (fragment.pageIndex == 1) 161 else 160
                activity.showTabPage(page, true, false)
            }
            else -> {
                val activity = fragment.owner.requireActivity() as MainActivity
                val page = if (fragment.pageIndex == 1) 31 else 27
                activity.showTabPage(page, true, false)
            }
        }
    }
}
