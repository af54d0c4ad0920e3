package app.lantaren.pk

import app.callbacks2.SeatState
import app.lantaren.call.RooCallApiService
import com.brinobex.voice.core.network.HeartbeatChooseRequest

/**
 * The heartbeat seat picker's choice for round [roundId] of room [roomId], made from seat
 * [seatIndex] among [group]: sends it as this round's heartbeat choice. A pick for another room, or
 * once the round has moved on, is dropped.
 */
class SeatPickCallback(
    private val roomId: String,
    private val roundId: String,
    private val seatIndex: Int,
    private val group: List<*>,
) : RooCallApiService {
    override fun invoke(userId: String) {
        if (userId.isBlank() || HeartbeatManager.roomId != roomId || SeatState.roomId != roundId) return
        HeartbeatManager.requestModeSwitch({ HeartbeatManager.modeDialog?.dismiss() }) { api, room ->
            api.heartbeatChoose(room, HeartbeatChooseRequest(userId, roundId))
        }
    }
}
