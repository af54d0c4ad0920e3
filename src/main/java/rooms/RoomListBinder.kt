package rooms

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import ui.home.RoomListLoader

/** The room list pages (recommend, companion): the page's list of one tab's rooms. */
object RoomListBinder {
    /** Loads the rooms of [tab] into the page root in the page's view lifecycle; none shows [emptyText]. */
    fun bind(fragment: DesignPageFragment, view: View, tab: String, emptyText: String) {
        val layout = view as? LinearLayout ?: return
        val application = fragment.requireActivity().application as VoiceApplication
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            RoomListLoader(application, tab, fragment, layout, emptyText).load()
        }
    }
}
