/*
 * Loads one page of the viewed user's album, either from the beginning (reset) or from the stored
 * nextCursor. It merges the page into the fragment's item list and updates the grid, the state
 * view and both buttons. currentToken is compared with fragment.loadToken so that the result of a
 * superseded load is dropped. Only the load holding the current token clears busy in the finally
 * block.
 */
package app.profile

import android.view.View
import java.util.concurrent.CancellationException

internal suspend fun loadAlbumContinuation(
    fragment: AlbumFragment,
    reset: Boolean,
    currentToken: Int
) {
    try {
        val response = AlbumFragment.getAppService(fragment).userApi.album(
            fragment.requireArguments().getString("user_id").orEmpty(),
            if (reset) null else fragment.nextCursor
        )
        val data = response.data
        if (response.code != 0 || data == null) throw IllegalStateException(response.msg.ifBlank { "相册加载失败" })
        // A newer load has started, so this page is discarded without touching the list.
        if (currentToken != fragment.loadToken) return
        if (reset) fragment.items.clear()
        // Skips photos already shown as well as duplicates within the new page
        val oldIds = fragment.items.map { it.photoId }.toHashSet()
        // Example: with A and B shown, a page of B, C, C adds only C.
        val newItems = data.items.filter { oldIds.add(it.photoId) }
        fragment.items.addAll(newItems)
        fragment.nextCursor = data.nextCursor
        // loading is set from canManage here, so it controls the upload button and the hint texts
        // rather than load progress.
        fragment.loading = data.canManage
        fragment.uploadButton.visibility = if (fragment.loading) View.VISIBLE else View.GONE
        fragment.uploadButton.isEnabled = true

        fragment.grid.adapter?.notifyDataSetChanged()
        // The state view stays visible when the list is empty or the viewer can manage it, at 60dp
        // when empty and 32dp otherwise.
        fragment.stateView.visibility = if (fragment.items.isEmpty() || fragment.loading) View.VISIBLE else View.GONE
        fragment.stateView.layoutParams.height = fragment.dp(if (fragment.items.isEmpty()) 60 else 32)
        fragment.stateView.requestLayout()
        fragment.stateView.text = when {
            fragment.items.isNotEmpty() && fragment.loading -> "点击看大图，长按照片可删除"
            fragment.loading -> "还没有照片，点击右上角上传"
            else -> "还没有公开的照片"
        }
        fragment.loadButton.text = "加载更多"
        // A null cursor means there are no more pages, so load more is hidden.
        fragment.loadButton.visibility = if (fragment.nextCursor == null) View.GONE else View.VISIBLE
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        fragment.stateView.visibility = View.VISIBLE
        fragment.stateView.text = (error.message?.takeIf { it.isNotBlank() } ?: "相册加载失败") + "，点击重试"
        // A failed reset leaves the load button as it is, while a failed next page turns it into a
        // retry prompt.
        if (!reset) {
            fragment.loadButton.text = "加载失败，点击重试"
            fragment.loadButton.visibility = View.VISIBLE
        }
    } finally {
        // Only the load that owns the current token clears the busy state, so a superseded load
        // cannot unlock a newer one.
        if (currentToken == fragment.loadToken) {
            fragment.busy = false
            fragment.loadButton.isEnabled = true
        }
    }
}
