package app.rank

import android.view.View
import com.brinobex.voice.VoiceApplication
import gift.playback.RankStatusController
import java.util.concurrent.CancellationException

internal suspend fun RankListFragment.loadPage(offset: Int, append: Boolean) {
    val roomId = roomIdArg
    try {
        // The snapshot key is sent only when appending, so a fresh load starts a new snapshot.
        val envelope = if (roomId.isNullOrBlank()) {
            (requireActivity().application as VoiceApplication).container.rankApi
                .rank(type, period, offset, if (append) snapshotKey else null)
        } else if (type == "charm") {
            (requireActivity().application as VoiceApplication).container.roomApi.roomCharmRank(roomId, period)
        } else {
            (requireActivity().application as VoiceApplication).container.roomApi.roomWealthRank(roomId, period)
        }
        val page = envelope.data
        if (envelope.code == 0 && page != null) {
            nextOffset = offset
            snapshotKey = page.snapshotAt
            // Room ranks never paginate. Further pages also need the snapshot key so they continue
            // the same snapshot.
            hasMore = roomIdArg.isNullOrBlank() && page.hasMore && snapshotKey != null
            imageLoaded = false
            adapter.onFooterClick = if (hasMore) {
                { loadPage(nextOffset, append = true) }
            } else {
                null
            }
            val footer = if (hasMore) "上滑加载更多" else "没有更多了"
            if (append) {
                adapter.appendItems(footer, page.items)
            } else {
                // An empty first page gets no footer and shows the status text instead.
                adapter.replaceItems(footer.takeIf { page.items.isNotEmpty() }, page.items)
                val state = RankMeState(page.me, page.items.isEmpty(), tabKey, FlyMarqueeState.READY)
                pendingState = state
                if (isResumed) {
                    onReady(state)
                }
                if (page.items.isEmpty()) {
                    findStatusView()?.text = "本期暂无上榜数据，下拉刷新"
                    findStatusView()?.visibility = View.VISIBLE
                }
            }
        } else {
            emitFailure(envelope.msg, append)
        }
    } catch (exception: CancellationException) {
        // Rethrown before the generic catch so that coroutine cancellation is never shown as a
        // load failure.
        throw exception
    } catch (exception: Exception) {
        emitFailure(null, append)
    } finally {
        // Runs on success, failure and cancellation, so a later load is never blocked.
        loading = false
        refreshLayout?.isRefreshing = false
    }
}

private fun RankListFragment.emitFailure(message: String?, append: Boolean) {
    val nickname = if (message.isNullOrBlank()) "加载失败，点击重试" else message
    RankStatusController.handleLoadResult(this, nickname, append)
}
