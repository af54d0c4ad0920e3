package app.game.room

/**
 * Suspend callable that StatUtils.switchRoomMode launches on the room's game lifecycle: it opens
 * the game switch panel through [GamePanelLoader]. The second argument is the unused completion
 * of the launch form.
 */
class RoomSwitchLambda(
    private val lifecycle: RoomGameLifecycle,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend () -> Unit {

    override suspend fun invoke() {
        GamePanelLoader(lifecycle)()
    }
}
