/*
 * Looks up an anchor's mic room, then enters it, toasts that the anchor left, or toasts a failure;
 * finally always clears keepRefreshing and initialized.
 */
package app.home

import app.room.RoomManager
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.HotAnchorDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 查询主播当前所在的麦上房间：
 *   1. 查到房间 → 带上主播 userId 进房。
 *   2. 查询返回空（主播已下麦）→ toast 提示并关闭 refreshScheduler。
 *   3. 查询出错 → toast 提示重试。
 */
internal suspend fun MicUpRunner(scope: CoroutineScope, presenter: SocialLandingFragment, dto: HotAnchorDto) {
    try {
        val resp = presenter.appContainer.roomApi.micRoom(dto.userId)
        if (resp.code != 0) error(resp.msg.toString())
        // A cancelled scope stops here before any UI work. CancellationException is rethrown
        // below, so cancellation never shows as a query failure.
        scope.ensureActive()
        // The fragment may be hidden by the time the response arrives; returning here skips the
        // toasts and room entry.
        if (!presenter.isVisibleToUser()) return
        val room = resp.data
        if (room == null) {
            AppToast.show("主播已下麦，请选择其他主播")
            presenter.refreshScheduler?.scheduleNext()
            return
        }
        presenter.keepRefreshing = true
        RoomManager.enterRoomSafely(presenter.requireContext(), room.roomId, targetUserId = dto.userId)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        if (presenter.isVisibleToUser()) AppToast.show("主播上麦状态查询失败，请重试")
    } finally {
        presenter.keepRefreshing = false
        presenter.initialized = false
    }
}
