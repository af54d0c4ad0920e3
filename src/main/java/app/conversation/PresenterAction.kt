package app.conversation

import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter

/** Actions on the conversation presenter, by kind. 2: loads the next page of conversations. */
class PresenterAction(private val kind: Int, private val presenter: ConversationPresenter) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> if (!presenter.isLoadFinished) presenter.loadMoreConversation()
        }
    }
}
