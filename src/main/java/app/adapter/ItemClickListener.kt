package app.adapter

import android.view.View
import app.inbox.ChatLauncher
import com.brinobex.voice.core.network.FriendDto
import ui.home.DesignPageFragment

/** List rows' taps, by kind. 24: a friend row opens the chat with that friend. */
class ItemClickListener(private val kind: Int, private val fragment: DesignPageFragment, private val item: Any?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            24 -> {
                val friend = item as FriendDto
                if (friend.userId.isBlank()) return
                ChatLauncher.openChatFromFragment(fragment, friend.userId, friend.nickname.orEmpty(), friend.avatarUrl.orEmpty())
            }
        }
    }
}
