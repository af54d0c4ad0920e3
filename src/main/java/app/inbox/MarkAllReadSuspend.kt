/*
 * Suspends until the IM message manager's mark-all-read callback, given to DelegateHolder together
 * with the continuation, resumes it.
 */
package app.inbox

import app.core.DelegateHolder
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun markAllRead() = suspendCancellableCoroutine<Unit?> { cont ->
    V2TIMManager.getMessageManager().markAllMessageAsRead(DelegateHolder(10, cont))
}
