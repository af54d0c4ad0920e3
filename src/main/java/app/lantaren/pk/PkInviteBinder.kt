/*
 * Sends a PK invite for the room and resets the buttons on failure. On success it greys the invite
 * button, then polls PkManager.snapshot every 500 ms before finishing the activity.
 */
package app.lantaren.pk

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.PkSnapshot
import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** 发起 PK 邀请：失败则恢复按钮；成功后轮询邀请状态，邀请不再进行中时关页。 */
class PkInviteBinder(
    private val inviteButton: TextView,
    private val buttons: ArrayList<TextView>,
    private val activity: LantaRenPkActivity,
    private val roomView: RoomView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val snapshot: PkSnapshot? = runCatching { PkManager.invitePk(roomView.roomId) }
            .onFailure {
                // Rethrown so that cancellation stops the coroutine instead of counting as a
                // failed invite.
                if (it is CancellationException) throw it
                AppToast.show("邀请失败，请重试")
            }
            .getOrNull()
        // A null result, from a caught exception or from invitePk itself, re-enables every button,
        // but only the exception path shows the toast.
        val created = snapshot ?: run {
            inviteButton.text = "邀请"
            buttons.forEach { it.isEnabled = true; it.alpha = 1f }
            return
        }
        // 邀请已发出：按钮变"已邀请"
        inviteButton.text = "已邀请"
        inviteButton.alpha = 1f
        inviteButton.background = GradientDrawable().apply {
            setColor(0xFF999999.toInt())
            cornerRadius = LantaRenPkActivity.dpToPx(activity, 24).toFloat()
        }
        // 轮询邀请状态：邀请已变更或不再是 inviting 时关页
        while (!activity.isFinishing && PkManager.snapshot?.invite?.inviteId == created.invite?.inviteId
            && PkManager.snapshot?.status == "inviting") {
            delay(500)
        }
        activity.finish()
    }
}
