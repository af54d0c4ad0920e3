/*
 * Runs a RoomApi block on Dispatchers.IO through RoomApiInvoker and treats the result as an
 * Envelope carrying a CompanionHallSnapshot. A non-zero code or null data shows the server
 * message, or 操作失败 when it is blank, and then calls onFailure. A success applies the snapshot to
 * CompanionHallManager and then calls onSuccess.
 */
package app.lantaren.pk

import android.content.Context
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.CompanionHallSnapshot
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 发起 REST 操作并以成功快照刷新公共状态。block 在 IO 线程执行。 */
class CompanionHallOperation(
    private val onFailure: (() -> Unit)?,
    private val roomId: String,
    private val onSuccess: (() -> Unit)?,
    private val block: suspend (RoomApi, String) -> Any?,
    private val context: Context) {
    suspend fun run() {
        // Cancellation is rethrown so the coroutine still stops. Any other throwable, including a
        // failed cast to Envelope, is logged, toasted and passed to onFailure.
        runCatching { withContext(Dispatchers.IO) { RoomApiInvoker(block, context, roomId).invoke() } as Envelope<*> }
            .onSuccess { env ->
                val snap = env.data as CompanionHallSnapshot?
                if (env.code != 0 || snap == null) { AppToast.show(env.msg.ifBlank { "操作失败" }); onFailure?.invoke(); return@onSuccess }
                // If the manager has moved to another room while the call ran, the snapshot is
                // dropped and neither callback runs.
                if (CompanionHallManager.roomId != roomId) return@onSuccess
                CompanionHallManager.applySnapshot(snap)
                onSuccess?.invoke()
            }
            .onFailure { if (it is CancellationException) throw it; VoiceLog.e("陪玩厅操作失败", "CompanionHall", it); AppToast.show("网络异常，请重试"); onFailure?.invoke() }
    }
}
