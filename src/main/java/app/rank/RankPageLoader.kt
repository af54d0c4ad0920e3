/*
 * Fetches one page of rank entries in a coroutine and writes the result into the controller's
 * fields and the list adapter. When roomId is blank, the page comes from rankApi and can be paged;
 * otherwise roomApi returns either the charm or the wealth rank for the room in one call. A
 * non-zero code, missing data or an exception goes to showLoadError.
 */
package app.rank

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.liveroom.actions.CallbackDispatcher
import com.brinobex.voice.VoiceApplication
import gift.playback.RankStatusController
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads [page] of the rank list that [controller] shows (RankStatusController.loadPage launches
 * it): [append] adds it below the pages already shown, otherwise it replaces them.
 */
internal class RankPageLoader(
    private val controller: RankStatusController,
    private val page: Int,
    private val append: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = controller.host as RankListFragment
        val roomId = controller.animator as String?
        val type = controller.type as String
        val period = controller.period as String
        val adapter = controller.imageView as RankAdapter
        try {
            val container = (fragment.requireActivity().application as VoiceApplication).container
            val envelope = if (roomId.isNullOrBlank()) {
                // The snapshot key is sent only when appending, so a fresh load starts over while
                // later pages reuse the key from earlier responses.
                container.rankApi.rank(type, period, page, if (append) controller.snapshotKey else null)
            } else if (type == "charm") {
                container.roomApi.roomCharmRank(roomId, period)
            } else {
                container.roomApi.roomWealthRank(roomId, period)
            }
            val data = envelope.data
            if (envelope.code == 0 && data != null) {
                controller.imageSizePx = page
                controller.snapshotKey = data.snapshotAt
                // More pages exist only for the global rank, and only when the server says so and
                // returned a snapshot key. Room ranks always end after one response.
                val hasMore = roomId.isNullOrBlank() && data.hasMore && controller.snapshotKey != null
                controller.finished = hasMore
                controller.imageLoaded = false
                // A footer click action is set only while more pages remain.
                adapter.onFooterClick = if (hasMore) RankRetryAction(controller, 0) else null
                val footer = if (hasMore) "上滑加载更多" else "没有更多了"
                if (append) {
                    adapter.appendItems(footer, data.items)
                } else {
                    // On a replace, an empty result gets no footer text.
                    adapter.replaceItems(footer.takeIf { data.items.isNotEmpty() }, data.items)
                    val state = RankMeState(data.me, data.items.isEmpty(), controller.handler as String, FlyMarqueeState.READY)
                    // The state is stored before dispatch, so it is kept even when the fragment is
                    // not resumed and nothing is dispatched.
                    controller.glideTarget = state
                    if (fragment.isResumed) {
                        (controller.pendingAction as CallbackDispatcher).invoke(state)
                    }
                    if (data.items.isEmpty()) {
                        controller.statusView?.text = "本期暂无上榜数据，下拉刷新"
                        controller.statusView?.visibility = View.VISIBLE
                    }
                }
            } else {
                RankStatusController.showLoadError(controller, envelope.msg.ifBlank { "加载失败，点击重试" }, append)
            }
        } catch (exception: CancellationException) {
            // Rethrowing lets cancellation end the coroutine without showing an error. The finally
            // block still runs.
            throw exception
        } catch (exception: Exception) {
            RankStatusController.showLoadError(controller, "加载失败，点击重试", append)
        } finally {
            // This runs after success, failure and cancellation alike.
            controller.animating = false
            (controller.cancelCheck as SwipeRefreshLayout?)?.isRefreshing = false
        }
    }
}
