/*
 * Performs one sign-in refresh: it loads status and rewards together and binds them to the dialog
 * when ClassIdFactory.canUpdate allows. On any non-cancellation failure it puts the dialog into
 * its failed state and re-renders it. The finally block clears fetching on every outcome, so the
 * midnight loop can trigger again.
 */
package app.charge

import androidx.fragment.app.Fragment
import app.report.ClassIdFactory
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

/**
 * 拉取签到状态与奖励并更新弹窗; 失败时标记加载失败, 结束后清除 [fetching].
 */
internal suspend fun signinRefreshJob(
    view: CheckinDialogView,
    fetching: Ref.BooleanRef,
    app: VoiceApplication,
    userId: String,
    fm: Fragment
) {
    try {
        try {
            val (status, rewards) = coroutineScope { signinDataLoader(app, userId) }
            if (ClassIdFactory.canUpdate(fm, view, app, userId)) {
                view.bindStatus(status, rewards)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not shown as a load failure.
            throw e
        } catch (e: Exception) {
            // 状态或奖励拉取失败: 解除 loading 并标记失败.
            if (ClassIdFactory.canUpdate(fm, view, app, userId)) {
                view.loading = false
                view.loadFailed = true
                view.signing = false
                view.render()
            }
        }
    } finally {
        fetching.element = false
    }
}
