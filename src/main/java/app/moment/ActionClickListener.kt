package app.moment

import android.view.View
import app.inbox.MomentDetailController
import app.profile.ProfilePageHelper
import com.brinobex.voice.core.network.MomentDto

/**
 * The moment detail page's buttons, by kind: 9 back; 2, 3 and 11 like; 4, 5 and 6 favorite;
 * 12 send the typed comment; 0, 1, 10, 14 and 15 (voice, emoji, comment, image) open the comment
 * sheet; 7 the author's page; 13 follows or unfollows the author; 16 reports the moment (page
 * 141). The moment buttons do nothing until the detail has loaded.
 */
class ActionClickListener(private val controller: MomentDetailController, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            9 -> ProfilePageHelper.navigateBack(controller.fragment)
            2, 3, 11 -> controller.toggleLike()
            4, 5, 6 -> controller.toggleFavorite()
            12 -> controller.sendComment()
            0, 1, 10, 14, 15 -> controller.openCommentDialog(null)
            7 -> {
                val author = (controller.badgeOrMoment as MomentDto?)?.author ?: return
                controller.openUserPage(author.userId, author.nickname)
            }
            16 -> controller.handleReportItem(controller.momentId)
            13 -> {
                val m = controller.badgeOrMoment as MomentDto? ?: return
                controller.setFollowed(m, m.author?.userId, !m.followed)
            }
        }
    }
}
