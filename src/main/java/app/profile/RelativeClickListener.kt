package app.profile

import android.view.View
import app.inbox.ChatLauncher
import app.ui.DialogHelper
import com.brinobex.voice.core.network.RelativeDto

/**
 * A relative's card on the mine page, by [kind]: 0 the avatar and 3 the card open the relative's
 * profile, 1 starts a chat with them, 2 shows the relation (its name, the relative and the day it
 * was bound). A relative without a user id opens nothing.
 */
class RelativeClickListener(
    private val controller: MineTabController,
    private val member: RelativeDto,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = controller.fragment
        if (member.userId.isBlank()) return
        when (kind) {
            1 -> ChatLauncher.openChatFromFragment(fragment, member.userId, member.nickname.orEmpty(), member.avatarUrl.orEmpty())
            2 -> {
                val title = member.relationName ?: "亲友关系"
                val message = listOfNotNull(member.nickname, member.boundAt?.let { "结成于 " + it.take(10) }).joinToString("\n")
                DialogHelper.showConfirmDialogWithDefaults(fragment.requireContext(), message, title, null, "知道了", 0, null, null, 0x20)
            }
            else -> DialogHelper.navigateToDesignTarget(98, fragment, member.userId)
        }
    }
}
