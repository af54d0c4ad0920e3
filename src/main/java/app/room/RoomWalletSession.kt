package app.room

import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.RoomApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One room entry's arrival: the arrival is reported to the server (with the user who led here,
 * [source]) and, for a visible join, the welcome line is sent. A newer session makes it stale.
 */
class RoomWalletSession(
    @JvmField val roomId: String,
    @JvmField val requestSeq: Ref.IntRef,
    @JvmField val generation: Long,
    @JvmField val userId: String,
    @JvmField val isJoin: Boolean,
    private val financeApi: FinanceApi,
    @JvmField val roomName: String,
    private val roomApi: RoomApi,
    @JvmField val source: String?
) {
    /** The server's arrival answer (JSON), once it came. */
    @Volatile
    @JvmField
    var arrivalPayload: String? = null

    fun start(): Job = WelcomeHelper.scope.launch {
        requestSeq.element += 1
        reportArrivalAndWelcome(roomApi, financeApi, roomId, source, roomName, userId, generation, isJoin) {
            arrivalPayload = it
        }
    }
}
