/*
 * Callback for moment items, chosen by kind. Kind 0 toggles a like at once in the local list and
 * broadcasts the change, then sends the like request. Any other kind shows an anchored menu with a
 * single delete or report entry.
 */
package app.moment

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ranges.VoiceUtils
import com.brinobex.voice.R
import com.brinobex.voice.core.network.MomentDto
import kotlinx.coroutines.launch

/**
 * 动态条目回调：kind 为 0 时切换点赞状态，
 * 否则在锚点视图上弹出删除（自己的动态）或举报菜单。
 */
internal class MomentActionLambda(
    private val fragment: MomentListController,
    private val kind: Int,
) : (Any, Any) -> Unit {
    /** Moment item 点击操作处理。 */
    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                val moment = p1 as MomentDto
                (p2 as Number).toInt()
                // The liked state and count are read from the list's copy, not from the passed
                // item.
                val current = fragment.moments.find { it.momentId == moment.momentId }
                if (current == null) return
                val newLiked = !current.liked
                // Example: liked false, count 4 becomes liked true, count 5; liked true, count 0
                // gives -1, which is clamped to 0.
                val newCount = (current.likeCount + if (newLiked) 1 else -1).coerceAtLeast(0)
                val updated = current.copy(likeCount = newCount, liked = newLiked)
                fragment.replaceMoment(current.momentId, updated)
                fragment.publishMomentUpdate(updated)
                // The UI is updated before the request. The launch is tied to the view lifecycle,
                // and likeMoment receives the pre-toggle copy.
                fragment.fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.likeMoment(current) }
            }
            else -> {
                val view = p1 as View
                val moment = p2 as MomentDto
                // isMine selects the label, the colour and whether the entry deletes or reports.
                val isMine = moment.author?.userId == fragment.getCurrentUserId()
                val label = fragment.fragment.getString(if (isMine) R.string.ui_moment_delete else R.string.ui_moment_report)
                val labelColor = if (isMine) R.color.voice_danger else R.color.voice_text_primary
                val item = ActionBinding(label, labelColor) {
                    if (isMine) fragment.deleteMoment(moment) else fragment.reportMoment(moment)
                }
                VoiceUtils.showAnchorMenu(view, listOf(item), true, true)
            }
        }
    }
}
