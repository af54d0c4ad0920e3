/*
 * Polls every page until the coroutine is cancelled. Each round snapshots roomId, awaits
 * fetchAllPages, and then calls setItems only if the coroutine is still active and the room is
 * unchanged. It then waits POLL_INTERVAL_MS.
 */
package app.lantaren.ui

import com.callanex.uikit.livekit.lantaren.view.RoomActivityPager
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 轮询协程：每 5 秒拉一次全部分页，全部返回后一次性 `setItems`。
 * 写入前重新校验房间 ID，防止旧任务把旧数据写到新房间。
 */
internal suspend fun RoomActivityPager.pagerRefreshLoop() {
    while (currentCoroutineContext().isActive) {
        val roomId = this.roomId
        val fetched = fetchAllPages(roomId)
        if (currentCoroutineContext().isActive && this.roomId == roomId) {
            setItems(fetched)
        }
        delay(POLL_INTERVAL_MS)
    }
}

private const val POLL_INTERVAL_MS = 5000L
