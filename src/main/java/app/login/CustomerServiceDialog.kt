/*
 * Fetches customer-service contact details through the setting API and shows them in an alert
 * dialog, falling back to a fixed message when none are usable. The top-level suspend function
 * does the work. The class wraps it as a launchable suspend block and ignores both its scope and
 * its continuation argument.
 */
package app.login

import android.app.Activity
import android.content.Context
import app.task.CommonUtils
import app.ui.DialogHelper
import ui.home.DesignPageFragment
import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun showCustomerService(fragment: DesignPageFragment, context: Context) {
    val app = CommonUtils.requireApplication(fragment, "null cannot be cast to non-null type com.brinobex.voice.VoiceApplication") as VoiceApplication
    // Any exception from the request becomes a null envelope, so a failed call reaches the
    // fallback message instead of propagating.
    val envelope = runCatching { app.container.settingApi.customerService() }.getOrNull()
    // The request suspends, so the fragment may be detached or the activity finishing by the time
    // it returns.
    if (!fragment.isAdded || (context as? Activity)?.isFinishing == true) return

    val data = envelope?.takeIf { it.code == 0 }?.data
    val phoneStr = data?.phone?.takeIf { !it.isBlank() }?.let { "客服电话：$it" }
    val idStr = data?.serverID?.takeIf { !it.isBlank() }?.let { "客服ID：$it" }

    // Blank entries are dropped: a phone with a blank ID gives one line, and both together give
    // two lines.
    val messages = listOfNotNull(phoneStr, idStr)
    val message = messages.joinToString("\n")

    val alert = DialogHelper.createDialogContext(context, false)
    alert.setTitle("联系客服")
    // An empty list joins to an empty string, which selects the fallback text.
    alert.setMessage(if (message.isBlank()) "客服暂未配置，请稍后再试" else message)
    alert.setPositiveButton("知道了", null)
    alert.show()
}

/** The customer-service dialog as a coroutine block, for callers that launch it. */
class CustomerServiceDialog(
    private val fragment: DesignPageFragment,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = showCustomerService(fragment, context)
}
