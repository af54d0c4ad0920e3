package app.profile

import android.view.View
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment

class UnfollowTask(
    private val app: VoiceApplication,
    private val userId: String,
    private val fragment: DesignPageFragment,
    private val onUnfollow: () -> Unit,
    private val view: View
) {
    suspend fun run() {
        try {
            val response = app.container.messageApi.unfollow(userId)
            // A detached fragment drops the result, but finally still re-enables the view.
            if (!fragment.isAdded) return
            // A blank server message falls back to a default; onUnfollow runs only on success.
            if (response.code != 0) {
                AppToast.show(response.msg.ifBlank { "取关失败" })
            } else {
                AppToast.show("已取关")
                onUnfollow()
            }
        } catch (_: Exception) {
            AppToast.show("连不上服务器，请稍后重试")
        } finally {
            view.isEnabled = true
        }
    }
}
