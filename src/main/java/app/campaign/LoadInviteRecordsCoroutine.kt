/*
 * Fetches invite records, formats each one with InviteRecordFormatter and shows them in a dialog.
 * Error responses and failures produce toasts instead. Whatever the outcome, the records control
 * is then re-enabled according to the loaded invite.
 */
package app.campaign

import app.ui.DialogHelper
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity
import java.util.concurrent.CancellationException

internal suspend fun loadInviteRecords(
    activity: HomeCampaignActivity,
    ui: InviteCampaignView,
) {
    try {
        val app = activity.application as VoiceApplication
        val api = app.container.inviteApi
        val resp = api.records()
        // A non-zero code shows the server's message and stops before the dialog.
        if (resp.code != 0) {
            AppToast.show(resp.msg)
            return
        }
        val page = resp.data ?: run {
            AppToast.show("邀请记录暂不可用")
            return
        }
        // A null list counts as unavailable, while an empty list continues on to the placeholder
        // text.
        val items = page.items ?: run {
            AppToast.show("邀请记录暂不可用")
            return
        }

        // Two records A and B give "A\n\nB". Zero records give an empty string, which is replaced
        // by the placeholder.
        val content = items.joinToString("\n\n") { InviteRecordFormatter.format(it) }
            .ifEmpty { "暂无邀请记录" }
        DialogHelper.createDialogContext(activity, false).apply {
            setTitle("最近邀请记录")
            setMessage(content)
            setNegativeButton("关闭", null)
        }.show()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        AppToast.show("邀请记录加载失败，请稍后重试")
    } finally {
        // Runs on every path, including cancellation. A null invite or an enabled value other than
        // true leaves the control disabled.
        ui.inviteRecords.isEnabled = activity.invite?.enabled == true
    }
}
