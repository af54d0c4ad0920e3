package app.realname

import android.view.View
import app.room.DesignPageIntents
import com.brinobex.voice.ui.main.MainActivity
import ui.home.DesignPageFragment

/**
 * The chat settings page's (86) row clicks for [userId]: [kind] 1 opens the user's profile page
 * (98), 0 the complaint page (129) with the user as its target; outside MainActivity (the chat
 * screen) the page opens on a screen of its own.
 */
class UploadClickListener(
    private val userId: String,
    private val fragment: DesignPageFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity as? MainActivity
            ?: return fragment.startActivity(DesignPageIntents.createIntent(fragment.requireContext(), if (kind == 1) 98 else 129, userId))
        if (kind == 1) {
            activity.openDesignPage(98, userId, true)
        } else {
            activity.openDesignPage(129, userId, true)
        }
    }
}
