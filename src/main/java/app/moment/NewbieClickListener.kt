/*
 * Handles a tap on a new-user entry. Mode 0 opens a chat with that user, passing an empty string
 * for a missing nickname or avatar. Any other mode opens design page 98 for the user, but only
 * when StringUtils2.isEmpty is false for the user id.
 */
package app.moment

import android.view.View
import app.inbox.ChatLauncher
import app.util5.StringUtils2
import com.brinobex.voice.core.network.NewbieView
import com.brinobex.voice.ui.main.MainActivity

class NewbieClickListener(private val fragment: CommentsController, private val view: NewbieView, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val userId = view.userId
                val name = view.nickname ?: ""
                val avatar = view.avatarUrl ?: ""
                ChatLauncher.openChatFromFragment(fragment.owner, userId, name, avatar)
            }
            else -> {
                val userId = view.userId
                if (!StringUtils2.isEmpty(userId)) {
                    val activity = fragment.owner.requireActivity() as MainActivity
                    activity.openDesignPage(98, userId, true)
                }
            }
        }
    }
}
