package app.lantaren.pk

import com.brinobex.voice.core.network.CompanionHallQtyRequest
import com.brinobex.voice.core.network.RoomApi

internal class QueryCompanionQty(
    private val hallId: String,
    private val qtyLimit: Int,
) {
    /**
     * Builds a fresh request from the stored hallId and qtyLimit on every call.
     */
    suspend fun invoke(roomApi: RoomApi, roomId: String) =
        roomApi.companionQty(roomId, CompanionHallQtyRequest(
            hallId,
            qtyLimit
        ))
}
