package app.chrome

import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The system bar look around a page that forces its own: [attach] records the window's status bar
 * appearance when the page's view is created and puts it back when that view is destroyed, so the
 * pages underneath keep theirs.
 */
object PageChrome {
    fun attach(fragment: Fragment, view: View) {
        val window = fragment.requireActivity().window
        val lightStatusBars = WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBars
            }
        })
    }
}
