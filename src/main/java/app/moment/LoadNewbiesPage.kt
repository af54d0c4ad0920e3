/*
 * Loads one page of recommended new users and appends them to a CommentsController's list. Each
 * load carries the request id it was started with. Once the controller's generation has moved past
 * that id, the load drops its result, its error toast and its cleanup, so a stale load never
 * touches the state of a newer one.
 */
package app.moment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util5.StringUtils2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast

class LoadNewbiesPage(
    private val fragment: CommentsController,
    private val page: Int,
    private val requestId: Int,
    private val refreshLayout: SwipeRefreshLayout?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(fragment: CommentsController, page: Int, requestId: Int, refreshLayout: SwipeRefreshLayout?, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment, page, requestId, refreshLayout)

    /** Launched as a block from Java: runs [run]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()


    suspend fun run() {
        try {
            fetchPage()
        } catch (e: Exception) {
            if (fragment.owner.isAdded && requestId == fragment.generation) {
                AppToast.show(R.string.ui_load_failed)
                CommentsController.updateEmptyView(fragment, true)
            }
        } finally {
            if (requestId == fragment.generation) {
                fragment.loading = false
                refreshLayout?.setRefreshing(false)
            }
        }
    }

    private suspend fun fetchPage() {
        val app = fragment.owner.requireActivity().application as VoiceApplication
        val response = app.container.roomApi.recommendedNewUsers(page, 30)
        // This is checked after the network call, because the fragment may have been detached, or
        // a newer load started, while this one was suspended.
        if (!fragment.owner.isAdded || requestId != fragment.generation) return
        val data = response.data
        if (response.code == 0 && data != null) {
            val members = data.items
            val oldSize = fragment.items.size
            fragment.items.addAll(members)
            // An empty list is redrawn whole; otherwise only the appended range is announced to
            // the adapter.
            if (oldSize == 0) {
                fragment.adapter.notifyDataSetChanged()
            } else {
                fragment.adapter.notifyItemRangeInserted(oldSize, members.size)
            }
            // With 30 per page and a total of 45, page 1 brings 30 items and sets page to 2. Page
            // 2 brings 15, fewer than 30, which ends the list.
            fragment.ended = members.size < 30 || fragment.items.size >= data.total
            if (!fragment.ended) fragment.page = page + 1
            CommentsController.updateEmptyView(fragment, false)
        } else {
            val message = response.msg
            AppToast.show(if (StringUtils2.isEmpty(message)) "加载失败" else message)
            CommentsController.updateEmptyView(fragment, true)
        }
    }
}
