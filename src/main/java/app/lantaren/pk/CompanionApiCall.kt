/*
 * Maps an integer selector to one room API request: the constructor fixes the selector, and each
 * invoke with a RoomApi and a room id sends the matching call. Seat-based companion calls build
 * their body with CompanionHallManager.buildSeatRequest(), and heartbeat calls read
 * HeartbeatManager.getSeatUserIds(), both at call time. The object is itself a suspend (RoomApi,
 * String) function, so it can be passed wherever one is expected.
 */
package app.lantaren.pk

import kotlin.coroutines.Continuation
import com.brinobex.voice.core.network.HeartbeatPhaseRequest
import com.brinobex.voice.core.network.HeartbeatSeatRequest
import com.brinobex.voice.core.network.RoomApi

/** Calls the RoomApi endpoint chosen by [selector] for the given room. */
class CompanionApiCall(
    private val selector: Int,
) : suspend (RoomApi, String) -> Any? {

    /** The form the Java callers build: the function arity (3), the [selector] and an unused completion. */
    constructor(@Suppress("UNUSED_PARAMETER") arity: Int, selector: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(selector)

    /**
     * Returns whatever the chosen endpoint returns, typed Any; any selector outside 0 to 17,
     * negative ones included, falls through to heartbeatEnd.
     */
    override suspend operator fun invoke(
        api: RoomApi,
        roomId: String,
    ): Any = when (selector) {
        0 -> api.companionAuditionFinish(roomId, CompanionHallManager.buildSeatRequest())
        1 -> api.companionClearUnselected(roomId, CompanionHallManager.buildSeatRequest())
        // Selectors 2, 6, 7 and 8 send only the room id, with no request body.
        2 -> api.companionVoidBill(roomId)
        3 -> api.companionNextRound(roomId, CompanionHallManager.buildSeatRequest())
        4 -> api.companionTalentEnd(roomId, CompanionHallManager.buildSeatRequest())
        5 -> api.companionTalk(roomId, CompanionHallManager.buildSeatRequest())
        6 -> api.companionPay(roomId)
        7 -> api.companionRecruit(roomId)
        8 -> api.companionHideDemand(roomId)
        9 -> api.companionAuditionStart(roomId, CompanionHallManager.buildSeatRequest())
        10 -> api.companionAuditionNext(roomId, CompanionHallManager.buildSeatRequest())
        11 -> api.companionAuditionEnd(roomId, CompanionHallManager.buildSeatRequest())
        // Selectors 10 and 12 send the same request.
        12 -> api.companionAuditionNext(roomId, CompanionHallManager.buildSeatRequest())
        // Selector 13 sends phase REVEAL, while 14, 15 and 16 all send SELECT with the current
        // seated ids.
        13 -> api.heartbeatPhase(roomId, HeartbeatPhaseRequest(phase = "REVEAL", seatedUserIds = HeartbeatManager.getSeatUserIds()))
        14 -> api.heartbeatPhase(roomId, HeartbeatPhaseRequest(phase = "SELECT", seatedUserIds = HeartbeatManager.getSeatUserIds()))
        15 -> api.heartbeatPhase(roomId, HeartbeatPhaseRequest(phase = "SELECT", seatedUserIds = HeartbeatManager.getSeatUserIds()))
        16 -> api.heartbeatPhase(roomId, HeartbeatPhaseRequest(phase = "SELECT", seatedUserIds = HeartbeatManager.getSeatUserIds()))
        // Only selector 17 reaches heartbeatNext, which carries seat ids but no phase.
        17 -> api.heartbeatNext(roomId, HeartbeatSeatRequest(seatedUserIds = HeartbeatManager.getSeatUserIds()))
        else -> api.heartbeatEnd(roomId)
    }
}
