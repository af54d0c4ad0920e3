package app.inbox

import android.view.View
import app.profile.ProfilePageHelper
import app.share.NotificationActionHandler

/**
 * The single-chat page's buttons, by kind: 0 sends the typed text; 3 opens or closes the plus
 * panel; 6 opens the peer's page; 7 goes back. (2 first share, 4 album and 5 gift need the share
 * card, the image picker and the chat gift panel, which the tree doesn't hold yet.)
 */
class ChatActionClickListener(private val chat: ChatMessageRenderer, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> chat.sendTextMessage()
            3 -> chat.plusPanel?.let { panel ->
                val open = panel.visibility != View.VISIBLE
                panel.visibility = if (open) View.VISIBLE else View.GONE
                if (open) chat.hideKeyboardForPanel()
            }
            6 -> {
                val peer = chat.session.targetId
                if (!peer.isNullOrBlank()) NotificationActionHandler(chat.session, 0).invoke(peer)
            }
            7 -> ProfilePageHelper.navigateBack(chat.session)
        }
    }
}
