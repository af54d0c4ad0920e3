package videocomment

import app.comment.CommentHost
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.ui.main.MainActivity

/**
 * The short-video comment sheet's one-argument callbacks, by [kind]: 2 is the avatar tap, which
 * closes the sheet and opens the comment author's page on the main screen (page 98, as the video
 * pages open a user). An author without an id opens nothing.
 */
class CommentPanelCallback(private val kind: Int, private val host: CommentHost) : (CommentDto) -> Unit {
    override fun invoke(comment: CommentDto) {
        when (kind) {
            2 -> {
                val userId = comment.author?.userId?.takeIf { it.isNotBlank() } ?: return
                host.dialog?.dismiss()
                (host.context as? MainActivity)?.openDesignPage(98, userId, true)
            }
        }
    }
}
