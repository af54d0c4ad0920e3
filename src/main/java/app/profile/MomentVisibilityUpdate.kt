/*
 * Deletes a moment or changes its visibility through momentApi, then syncs the controller's local
 * moment list and broadcasts the change. execute sends the request, hands the envelope to
 * applyResult, and in its finally block removes the moment from pinnedMomentIds and may rebuild
 * the content tab. A null visibility means delete, and a Boolean becomes the new selfOnly value.
 */
package app.profile

import app.moment.DeletedMomentEvent
import app.moment.MomentEvents
import app.moment.VisibilityChange
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.MomentVisibilityRequest
import java.util.concurrent.CancellationException

class MomentVisibilityUpdate(private val visibility: Boolean?, private val viewModel: MineTabController,
    private val momentId: String, private val userId: String) {

    suspend fun execute() {
        // visibility == null 表示删除动态，否则设置可见性。
        // 成功走 applyResult（本地同步），异常只 Toast。
        try {
            val envelope = requestVisibility()
            applyResult(envelope)
        } catch (e2: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // failed operation.
            throw e2
        } catch (e3: Exception) {
            if (viewModel.ownerId == userId) {
                AppToast.show("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            }
        } finally {
            // This runs after success, failure and cancellation alike, so the moment is unpinned
            // in every case, but the rebuild is skipped while a load is running.
            viewModel.pinnedMomentIds.remove(momentId)
            // 仍在「内容」tab 且未在加载中则重渲染
            if (viewModel.ownerId == userId && viewModel.selectedTab == 1 && !viewModel.loading) {
                viewModel.buildContentTab()
            }
        }
    }

    // 删除传 visibility=null；显隐传 bool
    private suspend fun requestVisibility(): Envelope<*> = if (visibility == null) {
        viewModel.getAppContainer().momentApi.delete(momentId = momentId, account = userId)
    } else {
        viewModel.getAppContainer().momentApi.setVisibility(
            momentId = momentId, body = MomentVisibilityRequest(visibility), account = userId
        )
    }

    // Envelope 解析 + 本地同步；仅在仍是当前登录用户的页面时生效
    private fun applyResult(envelope: Envelope<*>) {
        // Both the page owner and the stored session must match userId, or the result is dropped
        // with no list change and no toast.
        if (viewModel.ownerId != userId) return
        val sessionStore = viewModel.getAppContainer().sessionStore
        val session = sessionStore.session
        if (session?.userId != userId) return
        if (envelope.code == 0) {
            if (visibility == null) {
                // 删除：本地移除并广播删除事件
                viewModel.moments = viewModel.moments.filter { moment -> moment.momentId != momentId }
                MomentEvents.events.tryEmit(DeletedMomentEvent(momentId))
            } else {
                // 显隐同步：就地更新本地列表中的对应动态并广播
                viewModel.moments = viewModel.moments.map { moment ->
                    if (moment.momentId == momentId) moment.copy(selfOnly = visibility) else moment
                }
                MomentEvents.events.tryEmit(VisibilityChange(momentId, visibility))
            }
            // The finally block skips its rebuild while loading is true, so a running content-tab
            // load is cancelled and restarted, which lets it pick up the updated moments.
            if (viewModel.selectedTab == 1 && viewModel.loading) {
                viewModel.tabJob?.cancel(null)
                viewModel.loading = false
                viewModel.loadCurrentTab(false)
            }
            val msg = if (visibility == null) {
                "\u52a8\u6001\u5df2\u5220\u9664"
            } else {
                if (visibility) {
                    "\u5df2\u8bbe\u4e3a\u4ec5\u81ea\u5df1\u53ef\u89c1"
                } else {
                    "\u5df2\u8bbe\u4e3a\u516c\u5f00"
                }
            }
            AppToast.show(msg)
        } else {
            val msg = envelope.msg
            // A blank server message falls back to the same fixed text that is shown for thrown
            // errors.
            AppToast.show(if (msg.isBlank()) "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" else msg)
        }
    }

}
