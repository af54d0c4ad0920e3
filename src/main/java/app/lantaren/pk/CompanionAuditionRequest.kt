/*
 * Builds a seat request from CompanionHallManager's payload and sends it to RoomApi for the given
 * room. Mode 1 calls the audition stop endpoint, and every other mode calls the designate
 * endpoint.
 */
package app.lantaren.pk

import kotlin.coroutines.Continuation
import com.brinobex.voice.core.network.CompanionHallDesignateRequest
import com.brinobex.voice.core.network.RoomApi

class CompanionAuditionRequest(private val seatIndex: Int, private val mode: Int) : suspend (RoomApi, String) -> Any? {

    /** The form the Java callers build (its trailing completion is unused). */
    constructor(seatIndex: Int, mode: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(seatIndex, mode)

    /** 调用试听接口：mode 为 1 时停止，其余为指定 */
    override suspend operator fun invoke(api: RoomApi, roomId: String): Any? {
        val payload = CompanionHallManager.buildSeatRequest()
        val sp = CompanionHallDesignateRequest(seatIndex, payload)
        // Both endpoints take the same CompanionHallDesignateRequest, so modes 0 and 2 alike
        // designate the seat.
        return if (mode == 1) api.companionAuditionStop(roomId, sp) else api.companionAuditionDesignate(roomId, sp)
    }
}
