/*
 * Prepares the fly broadcast screen. It resumes a stored pending request if one exists, and
 * otherwise fetches the current headline and shows either the layout or the level notice. Each
 * suspending step is followed by an isOwnRoom check, and the failure paths show a toast and finish
 * the activity.
 */
package broadcast

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity

class FlyBroadcastSubmitter(private val activity: LantaRenFlyActivity, private val roomId: String) {
    suspend fun submit() {
        val account = activity.currentUserId
        // Without a signed-in user there is no key for the pending record, so the screen closes.
        if (account == null) { activity.finish(); return }

        val vm = activity.getFlyStore()
        // A send already in flight for this account blocks the screen. The check repeats later
        // because the key set can change while getPendingHeadline suspends.
        val pending = if (vm.inProgressKeys.contains(account)) {
            com.brinobex.voice.core.common.AppToast.show("全服广播正在发送，请稍候"); activity.finish(); return
        } else {
            try {
                vm.getPendingHeadline(account, roomId)
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                throw e
            } catch (e: Exception) {
                com.brinobex.voice.core.common.AppToast.show("上一笔广播记录暂不可读，请稍后重试"); activity.finish(); return
            }
        }
        if (!activity.isOwnRoom()) return activity.finish()
        if (vm.inProgressKeys.contains(account)) { com.brinobex.voice.core.common.AppToast.show("全服广播正在发送，请稍候"); activity.finish(); return }
        // 存在未完成的提交：恢复该请求，不再拉取当前头条
        if (pending != null) {
            activity.pendingRequest = pending.request
            activity.updateCurrent(com.brinobex.voice.core.network.FlyCurrentDto(nextPrice = pending.request.expectedPrice, qualified = true))
            // A restored request without bidPrice falls back to expectedPrice, and a missing skin
            // falls back to BLUE.
            activity.bidPrice = pending.request.bidPrice ?: pending.request.expectedPrice
            activity.selectedSkin = pending.request.skin ?: "BLUE"
            activity.setupLayout()
            return
        }
        val res = runCatching { (activity.application as VoiceApplication).container.flyApi.current(roomId) }
            .getOrElse { e -> if (e is kotlin.coroutines.cancellation.CancellationException) throw e; com.brinobex.voice.core.common.AppToast.show(e.message ?: activity.getString(com.brinobex.voice.R.string.ui_home_load_failed_retry)); activity.finish(); return }
        if (!activity.isOwnRoom()) return activity.finish()
        // Known error codes map to fixed messages. Other codes show the server msg, or a generic
        // text when it is blank.
        val current = if (res.code == 0 && res.data != null) {
            res.data!!
        } else {
            com.brinobex.voice.core.common.AppToast.show(
                when (res.code) {
                    70050 -> "功能未开放"
                    20052 -> "你已被禁言，不能发公屏或飘屏"
                    30037 -> "只能在房间内发布"
                    else -> res.msg.orEmpty().ifBlank { "操作失败" }
                },
            )
            null
        }
        if (current == null) { activity.finish(); return }
        activity.updateCurrent(current)
        if (current.muted) { com.brinobex.voice.core.common.AppToast.show(com.brinobex.voice.R.string.ui_room_muted); activity.finish(); return }
        if (current.qualified) activity.setupLayout() else activity.showLevelRequired()
    }
}
