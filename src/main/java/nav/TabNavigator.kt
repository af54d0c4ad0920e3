package nav

import androidx.fragment.app.Fragment
import com.brinobex.voice.ui.main.MainActivity

/** The main screen's tab pages, as a page fragment reaches them. */
object TabNavigator {
    /** The MainActivity that hosts [fragment]; throws if another activity hosts it. */
    @JvmStatic
    fun of(fragment: Fragment): MainActivity = fragment.requireActivity() as MainActivity
}
