/*
 * Loads the first page of short videos into the controller's adapter, then scrolls to and selects
 * the video whose id matches query, or else the first one. Java launches it as a coroutine block
 * through the extra constructor, and invoke only calls run.
 */
package app.lantaren.video

import android.view.View
import java.util.concurrent.CancellationException

internal class ListLoader(private val owner: ShortVideoController, private val query: String?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java launches it (ShortVideoController.refresh), with the launch's continuation slot (unused). */
    constructor(
        owner: ShortVideoController, query: String?,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(owner, query)

    /** The launched block: the list load. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        try {
            val response = owner.repository(null)
            owner.pendingSource = response.cursor
            // attached is true only while the response carries a non-blank cursor for a further
            // page.
            owner.attached = !response.cursor.isNullOrBlank()
            // Clears the selection before the list is replaced, so updatePlayback runs with
            // position -1.
            owner.currentPosition = -1
            owner.updatePlayback()
            val videos = response.items
            val target = query?.takeIf { !it.isBlank() }
            val targetPosition = if (target == null) -1 else videos.indexOfFirst { it.videoId == target }
            // A null, blank or unmatched query gives -1, which falls back to 0: a query "v9" that
            // is not in the list scrolls to the top.
            val resolvedPosition = targetPosition.coerceAtLeast(0)
            owner.adapter.setItems(videos)
            owner.rootView?.visibility = if (owner.adapter.items.isEmpty()) View.VISIBLE else View.GONE
            owner.recyclerView.scrollToPosition(resolvedPosition)
            // An empty list selects -1 instead of 0.
            ShortVideoController.selectPosition(owner, if (videos.isNotEmpty()) resolvedPosition else -1)
        } catch (e: CancellationException) {
            // Rethrown so cancellation ends the coroutine instead of being reported through
            // onError.
            throw e
        } catch (e: Exception) {
            owner.onError(e.message ?: "加载失败")
        } finally {
            owner.swipeRefresh?.isRefreshing = false
        }
    }
}
