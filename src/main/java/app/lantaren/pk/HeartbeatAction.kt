/*
 * Sends one heartbeat action through the supplied call and applies the snapshot only while roundId
 * and seq still match the manager's generation and requestSeq. A request that is still current
 * always unpauses seats and redraws the picker in finally.
 */
package app.lantaren.pk

import android.content.Context
import app.callbacks2.SeatState
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.HeartbeatSnapshot
import com.brinobex.voice.core.network.RoomApi
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun HeartbeatManager.HeartbeatAction(
        roundId: Int,
        seq: Int,
        onSuccess: () -> Unit,
        action: suspend (RoomApi, String) -> Envelope<HeartbeatSnapshot?>,
        context: Context,
        requestRoomId: String,
    ) {
        try {
            val env = runCatching { action(getRoomApi(context), requestRoomId) }
                .getOrElse {
                    // Cancellation is rethrown so that runCatching doesn't turn it into a
                    // network-error toast.
                    if (it is CancellationException) throw it
                    VoiceLog.e("心动操作失败", "Heartbeat", it)
                    AppToast.show("网络异常，请重试")
                    // The finally block still runs after this return.
                    return
                }
            // 请求已过期时忽略结果
            if (roundId != generation || seq != requestSeq) return
            val snap = env.data
            if (env.code == 0 && snap != null) {
                applySnapshot(snap, false)
                onSuccess()
                // Only an empty reveal in phase REVEAL shows the toast, meaning no pairs and a
                // failedCount of 0 or null.
                when ((snap.reveal?.pairs.orEmpty().isNotEmpty()) || (snap.reveal?.failedCount
                        ?: 0) > 0) {
                    true -> Unit
                    else -> {
                        when (snap.phase) {
                            "REVEAL" -> AppToast.show("本轮没有参与牵手的嘉宾")
                        }
                    }
                }
            } else {
                AppToast.show(env.msg.ifBlank { "操作失败" })
            }
        } finally {
            // A request that has been superseded leaves the seats and the picker to the newer
            // request.
            if (roundId == generation && seq == requestSeq) {
                SeatState.setPaused(false)
                refreshSeatPicker(null)
            }
        }
    }
