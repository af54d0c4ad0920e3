package app.beltavex

/**
 * The "take seat" menu entry of seat [index]: a user already seated moves there, anyone else
 * takes it.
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
            controller.takeSeatDirectly(index)
        }
    }
}
