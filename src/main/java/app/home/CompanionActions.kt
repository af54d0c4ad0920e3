/*
 * Runs as a no-argument function for one companion row. Both branches stop without effect when the
 * row has no user id. The code-0 branch needs the host to be attached to a MainActivity because of
 * the cast.
 */
package app.home

import androidx.core.os.bundleOf
import app.order.OrderCreateDialog
import com.brinobex.voice.core.network.CompanionRow
import com.brinobex.voice.ui.main.MainActivity

/**
 * 陪玩条目的操作：code 为 0 时由 MainActivity 打开页面 98，否则弹出下单对话框。
 */
internal class CompanionActions(
    private val row: CompanionRow,
    private val host: SocialLandingFragment,
    private val code: Int
) : () -> Unit {
    override fun invoke() {
        when (code) {
            0 -> {
                val id = row.userId ?: return
                (host.requireActivity() as MainActivity).openDesignPage(98,id,true)
            }

            else -> {
                val userId = row.userId ?: return
                val nickname = row.nickname.orEmpty()
                val avatarUrl = row.avatarUrl
                val createDialog = OrderCreateDialog()
                // The skill id is passed as null, a missing nickname becomes an empty string, and
                // the avatar url is passed as is, possibly null.
                createDialog.arguments = bundleOf(
                    "initial_skill_id" to null,
                    "talent_id" to userId,
                    "talent_name" to nickname,
                    "talent_avatar" to avatarUrl
                )
                createDialog.show(
                    host.parentFragmentManager,
                    "order_create"
                )
            }
        }
    }
}
