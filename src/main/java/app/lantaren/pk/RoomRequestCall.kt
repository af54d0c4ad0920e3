package app.lantaren.pk

import com.brinobex.voice.core.network.AuctionPhaseRequest
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.HeartbeatChooseRequest
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.SendGiftRequest

/** 房间阶段、心动选择与送礼请求的调用封装。 */
internal class RoomRequestCall(
    private val userId: String,
    private val token: String,
) {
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
