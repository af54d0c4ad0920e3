package app.lantaren.pk

import com.brinobex.voice.core.network.CompanionHallSelectRequest
import com.brinobex.voice.core.network.RoomApi

/**
 * Errors from the call propagate to the caller uncaught.
 */
private suspend fun CompanionSelectCall(api: RoomApi, token: String, seatIndex: String) =
    api.companionSelect(token, CompanionHallSelectRequest(seatIndex))

/**
 * The companion hall's select request as the order menu (app.guide.OrderActionHandler) builds it:
 * CompanionHallManager.dispatch runs it with the room api and id. The server's select call takes
 * the user alone, so selecting (mode 0) and unselecting (mode 1) send the same request.
 */
class CompanionSelectCall(private val userId: String, private val mode: Int) : suspend (RoomApi, String) -> Any? {

    /** The form the Java callers build (its trailing completion is unused). */
    constructor(userId: String, mode: Int, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(userId, mode)

    override suspend operator fun invoke(api: RoomApi, roomId: String): Any? = CompanionSelectCall(api, roomId, userId)
}
