package app.lantaren.pk

import com.brinobex.voice.core.network.CompanionHallSelectRequest
import com.brinobex.voice.core.network.RoomApi

/**
 * Errors from the call propagate to the caller uncaught.
 */
private suspend fun CompanionSelectCall(api: RoomApi, token: String, seatIndex: String) =
    api.companionSelect(token, CompanionHallSelectRequest(seatIndex))
