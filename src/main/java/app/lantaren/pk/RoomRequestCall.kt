package app.lantaren.pk

import com.brinobex.voice.core.network.AuctionPhaseRequest
import com.brinobex.voice.core.network.Envelope
import kotlin.coroutines.Continuation
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.HeartbeatChooseRequest
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.SendGiftRequest

/** 房间阶段、心动选择与送礼请求的调用封装。 */
internal class RoomRequestCall<T>(
    private val userId: String,
    private val token: String,
) : suspend (RoomApi, String) -> Envelope<T> {
    /** The request [invoke] sends: 0 the auction phase, 1 the heartbeat pick (set by the Java form). */
    private var kind = 0

    /**
     * The form the Java callers build: the phase or the picked user, [kind], the token, and an
     * unused completion.
     */
    constructor(userId: String, kind: Int, token: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(userId, token) {
        this.kind = kind
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(roomApi: RoomApi, roomId: String): Envelope<T> =
        (if (kind == 1) heartbeatChoose(roomApi, roomId) else auctionPhase(roomApi, roomId)) as Envelope<T>

    /**
     * The userId and token are fixed at construction, so every call uses the same credentials.
     */
    suspend fun auctionPhase(roomApi: RoomApi, roomId: String) = roomApi.auctionPhase(
        roomId,
        AuctionPhaseRequest(userId, token),
    )

    suspend fun heartbeatChoose(roomApi: RoomApi, roomId: String) = roomApi.heartbeatChoose(
        roomId,
        HeartbeatChooseRequest(userId, token),
    )

    /**
     * Here userId is passed as its own argument; the token is not passed.
     */
    suspend fun sendGift(
        financeApi: FinanceApi,
        roomId: String,
        request: SendGiftRequest,
    ) = financeApi.sendGift(roomId, request, userId)
}
