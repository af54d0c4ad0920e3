package app.beltavex

import com.tencent.qcloud.tuicore.TUICore

/**
 * The "take seat" menu entry of seat [index]: a user already seated moves there; anyone else
 * applies for it (EVENT_SUB_KEY_APPLY_SEAT: RoomManager asks the server, POST seat-applies, and
 * the live's seat follows its answer).
 */
class TakeSeatAction(
    private val controller: SeatController,
    private val isOnSeat: Boolean,
    private val index: Int,
) : SeatAction {
    override fun onClick() {
        if (isOnSeat) {
            SeatController.moveSelfToSeat(controller, index)
        } else {
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_APPLY_SEAT", hashMapOf<String, Any>("seatNo" to index))
        }
    }
}
