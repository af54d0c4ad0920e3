package follow

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.gift2.FollowClicker
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * A design page's follow button (ClickListener kind 19): follows the user whose id the tapped view
 * (or else the button) carries as its tag, as the profile rows' follow button does (kind 20).
 */
object FollowButtons {
    fun toggle(fragment: DesignPageFragment, button: TextView, view: View?) {
        val userId = (view?.tag ?: button.tag) as? String
        if (userId.isNullOrBlank()) return
        button.isEnabled = false
        val application = fragment.requireActivity().application as VoiceApplication
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = FollowClicker(application, userId, fragment, button, null))
    }
}
