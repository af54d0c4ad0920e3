/*
 * Sends either an immediate paid dissolution or a dissolution request, depending on `immediate`,
 * and reports the outcome. A result is dropped if the fragment is detached or the session user no
 * longer equals relationKey. On an error response, this mode's pending entry is removed. On
 * success, the dialog closes and a toast describes the status. For immediate, accepted or
 * superseded outcomes, the peer change is announced, relatives are refreshed and onSuccess runs.
 * The confirm button is re-enabled on every exit.
 */
package app.profile

import android.app.Dialog
import android.widget.TextView
import app.dradario.RelativeManager
import app.session2.AppContainer
import com.tencent.qcloud.tuikit.tuichat.util.PeerRelationChanges
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RelationRequestDto
import com.brinobex.voice.core.network.RelativeDto
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

class RelationDissolveTask(
    private val immediate: Boolean,
    private val host: AppContainer,
    private val requesterId: String,
    private val targetId: String,
    private val relationKey: String,
    private val fragment: DesignPageFragment,
    private val pendingRequests: MutableMap<Boolean, *>,
    private val dialog: Dialog,
    private val relative: RelativeDto,
    private val onSuccess: () -> Unit,
    private val confirmButton: TextView
) {
    suspend fun run() {
        try {
            val response = if (immediate) {
                host.userApi.dissolveRelation(requesterId, targetId, relationKey)
            } else {
                host.userApi.requestDissolution(requesterId, targetId, relationKey)
            }
            // Ignore the result if the page is gone or the signed-in account changed meanwhile.
            if (!fragment.isAdded || host.sessionStore.session?.userId != relationKey) return
            if (response.code != 0 || response.data == null) {
                // The pending map is keyed by the immediate flag, so only this mode's entry is
                // cleared.
                pendingRequests.remove(immediate)
                AppToast.show(response.msg.ifBlank { "操作失败，请重试" })
                return
            }
            val payload = response.data as? RelationRequestDto
            // Checks run in order: `immediate` wins, then the accepted, declined and superseded
            // statuses, then whether relationKey sent the request. Anything else gets the generic
            // existing-request message.
            val message = when {
                immediate -> "已支付 2000 金币，关系已解除"
                payload?.status == "accepted" -> "已免费解除关系"
                payload?.status == "declined" -> "对方已拒绝本次解除申请"
                payload?.status == "superseded" -> "关系已解除"
                payload?.senderId == relationKey -> "已发起免费解除申请，请等待对方在私聊中确认"
                else -> "已有解除申请，请在私聊中查看"
            }
            dialog.dismiss()
            AppToast.show(message)
            if (immediate) {
                ProfilePageHelper.pageHelpers.values.forEach { it.refreshAccount(relationKey) }
            }
            if (immediate || payload?.status == "accepted" || payload?.status == "superseded") {
                // Normalizes the peer id by stripping dashes and lowercasing, so "AB-12" becomes
                // "ab12".
                val peerId = relative.userId.replace("-", "").lowercase()
                PeerRelationChanges.notifyChanged(relationKey, peerId)
                RelativeManager.refresh()
                onSuccess()
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (_: Exception) {
            if (fragment.isAdded) AppToast.show("连不上服务器，请稍后重试")
        } finally {
            confirmButton.isEnabled = true
        }
    }
}
