/*
 * Fetches customer-service contacts and shows a non-cancellable guardian-password recovery dialog.
 * It adds a dial button only when a phone number exists and a copy button only when a server ID
 * exists. Cancellation is rethrown so the coroutine stops. Any other failure only sets the
 * activity's error text.
 */
package app.youth

import app.ui.DialogHelper
import com.brinobex.voice.ui.youth.YouthModeActivity
import java.util.concurrent.CancellationException

internal class CustomerServiceLoader(
    private val activity: YouthModeActivity,
) {
    suspend fun load() {
        try {
            val env = activity.getVoiceApplication().component().settingApi.customerService()
            // Checked after the fetch, so a non-saved user gets no dialog even when the request
            // succeeds.
            if (!activity.isSavedUser()) return
            val dto = env.data
            // Blank values become null, so they drop out of both the message and the buttons.
            val phone = dto?.phone?.takeIf { it.isBlank().not() }
            val serverId = dto?.serverID?.takeIf { it.isBlank().not() }
            val message = listOfNotNull("客服电话：$phone".takeIf { phone != null }, "客服ID：$serverId".takeIf { serverId != null })
                .joinToString("\n")
            val builder = DialogHelper.createDialogContext(activity, false).setCancelable(false)
            builder.setTitle("找回监护密码")
            // When neither contact exists, the message falls back to a not-configured notice.
            builder.setMessage("请联系官方客服核验监护人身份。\n" + (message.takeIf { it.isBlank().not() } ?: "客服暂未配置，请稍后重试"))
            builder.setNegativeButton("关闭", null)
            if (!phone.isNullOrBlank()) {
                builder.setPositiveButton("拨打客服电话", CustomerServiceClickListener(activity, phone, 0))
            }
            if (!serverId.isNullOrBlank()) {
                builder.setNeutralButton("复制客服ID", CustomerServiceClickListener(activity, serverId, 1))
            }
            builder.show()
        } catch (e: CancellationException) {
            throw e
        } catch (error: Exception) {
            activity.error.text = "客服信息加载失败，请重试"
        }
    }
}
