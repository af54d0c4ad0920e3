/*
 * Fetches the next page from the stored cursor, appends it to the adapter and saves the new cursor
 * for the following call. Errors other than cancellation go to onError, and refreshing is cleared
 * on every outcome.
 */
package app.lantaren.video

import android.view.View
import java.util.concurrent.CancellationException

internal class RefreshLoader(private val owner: ShortVideoController) {
    suspend fun run() {
        try {
            val response = owner.repository(owner.pendingSource)
            owner.pendingSource = response.cursor
            owner.attached = !response.cursor.isNullOrBlank()
            owner.adapter.addItems(response.items)
            owner.rootView?.visibility = if (owner.adapter.items.isEmpty()) View.VISIBLE else View.GONE
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            owner.onError(e.message ?: "加载失败")
        } finally {
            owner.refreshing = false
        }
    }
}
