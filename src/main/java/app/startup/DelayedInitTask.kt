package app.startup

import com.brinobex.voice.R
import com.brinobex.voice.ui.main.MainActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The message tab's badge: the IM's total unread count, shown as a number when above 0 and
 * hidden otherwise. A failed count leaves the badge as it is. MultiCaseLambda case 7 launches it
 * again whenever the count may have changed.
 */
fun DelayedInitTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    val count = suspendCancellableCoroutine<Long?> { cont ->
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(t: Long?) {
                if (cont.isActive) cont.resume(t ?: 0L)
            }

            override fun onError(code: Int, desc: String?) {
                if (cont.isActive) cont.resume(null)
            }
        })
    }
    if (count != null && !activity.isFinishing) {
        if (count > 0) {
            val badge = activity.bottom.getOrCreateBadge(R.id.tab_message)
            badge.number = count.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            badge.isVisible = true
        } else {
            activity.bottom.removeBadge(R.id.tab_message)
        }
    }
}
