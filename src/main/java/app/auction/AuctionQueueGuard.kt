/*
 * Runs one queue operation. Failures other than cancellation show a toast and a retry dialog, and
 * the finally block clears the running flag before it replays a deferred refresh.
 */
package app.auction

import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

class AuctionQueueGuard(private val inner: suspend () -> Unit, private val manager: AuctionQueueManager) {
    suspend fun guard() {
        try {
            inner()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppToast.show(e.message ?: "操作失败，请重试")
            manager.dialogHelper.showLoadFailed(onRetry = {
                manager.invalidateQueue()
            })
        } finally {
            // This is cleared before the replay below. Otherwise launchSafely would still see
            // running and drop the reload.
            manager.running = false
            if (manager.pendingRefresh) {
                manager.pendingRefresh = false
                manager.loadAuctionQueue()
            }
        }
    }
}
