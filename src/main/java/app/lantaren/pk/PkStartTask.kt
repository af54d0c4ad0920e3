/*
 * Starts a PK and closes the activity once a non-null snapshot is returned; other exceptions show
 * a retry toast. Cancellation is rethrown so the coroutine stops. Both submitting flags are
 * cleared in every case, cancellation included.
 */
package app.lantaren.pk

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import kotlin.jvm.internal.Ref

import java.util.concurrent.CancellationException

/**
 * 开启 PK：成功拿到快照后关闭页面，失败时提示；无论结果如何都结束提交状态。
 */
internal class PkStartTask(
    private val activity: LantaRenPkActivity,
    private val isSubmitting: Ref.BooleanRef,
    private val host: PkDurationSheet,
) {
    suspend fun run() {
        try {
            try {
                val snapshot = PkManager.startPk()
                // A null snapshot keeps the page open and shows no toast.
                if (snapshot != null) {
                    activity.finish()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppToast.show("开启失败，请重试")
            }
        } finally {
            isSubmitting.element = false
            host.setSubmitting(false)
        }
    }
}
