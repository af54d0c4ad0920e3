/*
 * Sends a follow or unfollow request for the presenter's talent. On success it updates the pending
 * flag, label and room state; otherwise it shows a toast. Afterwards it clears the in-progress
 * flag and re-enables the button.
 */
package app.profile2

import app.room.RoomManager
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

class FollowToggleJob(
    private val follow: Boolean,
    private val holder: PublicProfilePresenter,
) {
    suspend fun execute() {
        try {
            val api = holder.application().container.userApi
            val resp = if (follow) api.follow(holder.talentId) else api.unfollow(holder.talentId)
            if (resp.code == 0) {
                holder.followPending = follow
                holder.view.followLabel.text = if (follow) "已关注" else "关注"
                RoomManager.onOwnerFollowChanged(holder.talentId, follow)
            } else {
                AppToast.show(resp.msg.ifBlank { "操作失败，请重试" })
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppToast.show("网络异常，请重试")
        } finally {
            // The finally block runs on success, failure and cancellation, so the button is
            // re-enabled once the call ends.
            holder.followInProgress = false
            holder.view.follow.isEnabled = true
        }
    }
}
