/*
 * Re-fetches the current fly headline for a room up to three times and publishes it only if
 * BroadcastController still holds the room id, room version and fly counter captured at
 * construction. A successful response ends the loop even when that snapshot no longer matches. A
 * thrown error is logged and the next attempt runs. After three failures, load returns without
 * publishing.
 */
package broadcast

import android.os.SystemClock
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import app.tornerix.ClaimDetails
import app.util3.CommonUtils
import app.media.OssUrlUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay

class FlyMarqueeLoader(private val context: android.content.Context, private val roomId: String, private val version: Long, private val counter: Long) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is accepted and discarded, and the call delegates to the primary
     * constructor.
     */
    constructor(context: android.content.Context, roomId: String, version: Long, counter: Long, completion: Continuation<*>?) : this(context, roomId, version, counter)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // 补拉头条（最多 3 次）
        for (delayMs in listOf(0L, 1_000L, 3_000L)) {
            // The delays add up after each request returns, so attempts start at about 0, 1 and 4
            // seconds plus request latency.
            delay(delayMs)
            val res = try {
                (context.applicationContext as VoiceApplication).container.flyApi.current(roomId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                VoiceLog.w("补拉全服头条失败 ${e.message}", "Fly")
                continue
            }
            val c = res.data
            if (c != null && res.code == 0) {
                if (BroadcastController.currentRoomId == roomId &&
                    BroadcastController.roomVersion == version &&
                    BroadcastController.flyCounter == counter
                ) {
                    CommonUtils.deviceInfo = ClaimDetails(
                        c.text ?: "",
                        c.senderId, c.nickname, c.senderAvatar,
                        c.displayRemainMs, "${c.paidPrice}",
                        c.skin, c.sourceRoomId, OssUrlUtils.normalizeUrl(c.skinUrl),
                        // 向上取整到 100 的倍数，上限避免溢出
                        if (c.nextPrice > 0L && c.nextPrice <= Long.MAX_VALUE / 100L * 100L) {
                            val rem = c.nextPrice % 100L
                            if (rem == 0L) c.nextPrice else (c.nextPrice + (100L - rem))
                        } else 0L,
                    )
                    // 记录展示截止时刻
                    CommonUtils.lastTime = SystemClock.elapsedRealtime() + c.displayRemainMs
                    BroadcastController.notifyRestoreFly(c.displayRemainMs, c.text)
                }
                return  // 服务端已给出头条：停止补拉
            }
        }
    }
}
