/*
 * Loads notifications into NotificationListPanel, either replacing the list on refresh or
 * appending on load-more. It pulls pages from messageApi in a loop and filters each page with
 * onReadCallback when one is set. Only after the loop succeeds does it commit the cursor, the more
 * flag and the rows, and then submit a copy to paging. The finally block resets loading and the
 * refresh spinner on every exit.
 */
package app.inbox

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

internal suspend fun NotificationListPanel.MessageLoadTask(loadMore: Boolean) {
    val incoming = notifications.toMutableList()
    incoming.clear()
    var cursor = if (loadMore) nextCursor else null
    // firstPage holds the more-pages flag saved by the previous load, so load-more resumes from
    // it, while a refresh always assumes there are more.
    var hasMore = if (loadMore) firstPage else true
    var rounds = 0
    var failed = false

    try {
        val shellApp = getApp()
        // Fetch up to 8 pages until at least 20 visible items are collected.
        while (incoming.size < 20 && hasMore && rounds < 8) {
            rounds += 1
            val response = shellApp.container.messageApi.list(type, cursor, 20)
            val page = response.data
            // Returning here skips the commit, so nextCursor, firstPage and notifications stay
            // unchanged and rows from earlier rounds are discarded.
            if (response.code != 0 || page == null) {
                AppToast.show(fragment.getString(R.string.ui_load_failed))
                failed = true
                break
            }

            val visible = onReadCallback?.let { callback ->
                page.items.filter(callback)
            } ?: page.items
            incoming += visible
            cursor = page.nextCursor
            // A null or blank cursor ends paging; for example, two 12-row pages stop the loop at
            // 24 rows.
            hasMore = !cursor.isNullOrBlank()
        }

        if (failed) {
            return
        }

        nextCursor = cursor
        firstPage = hasMore
        if (!loadMore) {
            notifications.clear()
        }
        notifications += incoming
        paging.submitList(notifications.toList())
        root?.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE

        if (!loadMore) {
            markVisibleRead()
            LoginStateManager.refreshUnread(shellApp)
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        AppToast.show(fragment.getString(R.string.ui_login_offline))
    } finally {
        loading = false
        if (!loadMore) {
            refreshLayout?.isRefreshing = false
        }
    }
}
