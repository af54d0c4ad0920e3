package app.actions

import android.view.View
import app.inbox.ChatLauncher
import app.realname.ReportActionClick
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment

/**
 * The recruitment notice page's (89) buttons for the recruiter [targetId] (null when the page was
 * opened without one). Kind 2, send: opens the chat with the recruiter. Kind 3, apply: the
 * companion hall's guest application (ReportActionClick mode 14), which needs the hall. The gift
 * button hands its click here when there is no target.
 */
class FallbackClickListener(
    private val targetId: String?,
    private val fragment: DesignPageFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> if (targetId != null) ChatLauncher.openChatFromFragment(fragment, targetId)
                else AppToast.show("请从招募消息进入")
            3 -> ReportActionClick(fragment, 14).onClick(view)
        }
    }
}
