/*
 * Loads one page of the inbox from `messageApi` and applies it to the owner only if the signed-in
 * user still matches `userId`. A refresh replaces `notifications` and an append extends it; either
 * way the cursor, the has-more flag, the adapter, the empty view and the badge are then updated. A
 * refresh also calls `loadNotifications` and refreshes the unread count. The `finally` block
 * always clears the loading and refreshing flags and consumes the pending `replyCommentId`.
 */
package app.inbox

import android.view.View
import androidx.lifecycle.Lifecycle
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

class NotificationsRefreshJob(
    private val owner: InboxController,
    private val append: Boolean,
    private val userId: String,
) {
    suspend fun run() {
        try {
            // The cursor is sent only when appending, so a refresh always asks for the first page;
            // each request asks for at most 20 items.
            val response = owner.getVoiceApplication().container.messageApi.list(
                "inbox", if (append) owner.momentId else null, 20
            )
            // If the session user changed while the request was running, the response is dropped,
            // but `finally` still resets the loading state.
            val correctUser = owner.getVoiceApplication().container.sessionStore.currentSession()?.userId == userId
            if (!correctUser) return
            val data = response.data
            if (response.code == 0 && data != null) {
                owner.notifications.apply {
                    // On refresh the list is cleared first, so it holds only the newly loaded
                    // page.
                    if (append) addAll(data.items) else {
                        clear(); addAll(data.items)
                    }
                }
                owner.momentId = data.nextCursor
                // A missing or blank next cursor marks the last page and turns `sending` off.
                owner.sending = !data.nextCursor.isNullOrBlank()
                // `toList` hands the adapter its own copy, so later in-place edits to
                // `notifications` do not change the list already submitted.
                owner.listAdapter.submitList(owner.notifications.toList())
                owner.rootView?.visibility = if (owner.notifications.isEmpty()) View.VISIBLE else View.GONE
                owner.updateNotificationBadge()
                if (!append) {
                    owner.loadNotifications()
                    LoginStateManager.refreshUnread(owner.getVoiceApplication())
                }
            } else {
                AppToast.show(response.msg.ifBlank { owner.fragment.getString(R.string.ui_load_failed) })
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of showing the
            // offline toast.
            throw e
        } catch (e: Exception) {
            AppToast.show(owner.fragment.getString(R.string.ui_login_offline))
        } finally {
            owner.loading = false
            owner.commentHolder?.isRefreshing = false
            // The pending id is read and cleared together, so it is used at most once, even when
            // the checks below skip the reload.
            val commentId = owner.replyCommentId
            owner.replyCommentId = null
            if (!commentId.isNullOrBlank()) {
                val fragmentObserver = owner.fragment.viewLifecycleOwnerLiveData.value
                if (fragmentObserver != null) {
                    val bindingLifecycle = fragmentObserver.lifecycle
                    // The reload happens only while the fragment's view lifecycle is at least
                    // STARTED.
                    val resumed = bindingLifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

                    if (resumed) {
                        val accountChanged = owner.getVoiceApplication().container.sessionStore.currentSession()?.userId != userId
                        if (!accountChanged) {
                            val contains = owner.notifications?.any { it.notificationId == commentId } == true
                            // `loadMoment` is called only when no loaded notification has the
                            // pending id.
                            if (!contains) owner.loadMoment(false)
                        }
                    }
                }
            }
        }
    }
}
