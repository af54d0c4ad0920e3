package app.moment

import androidx.fragment.app.Fragment
import app.clicks.ListItemSelectAdapter
import app.lantaren.video.ShortVideoItem
import app.lantaren.video.VideoState
import com.brinobex.voice.ui.main.MainActivity

/**
 * The video pages' callbacks, by [kind]: 0 opens the user (the value, a user id) on the fragment's
 * main screen; 1 keeps the video grid (an adapter) in step with a [VideoState]: the item with that
 * video id takes its like, comment and follow state.
 */
class VideoStateCallback(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val userId = value as? String ?: return Unit
                val activity = (target as Fragment).activity as? MainActivity ?: return Unit
                activity.openDesignPage(98, userId, true)
            }
            1 -> {
                val state = value as? VideoState ?: return Unit
                val adapter = target as ListItemSelectAdapter
                val index = adapter.items.indexOfFirst { (it as? ShortVideoItem)?.videoId == state.videoId }
                if (index < 0) return Unit
                // Mask 0 takes all four values from the state.
                adapter.items[index] = ShortVideoItem.copy(adapter.items[index] as ShortVideoItem, state.likeCount, state.commentCount, state.liked, state.followed, 0)
                adapter.notifyItemChanged(index)
            }
        }
        return Unit
    }
}
