/*
 * Restores the player's seat and ready state in the game session, then pauses the session and
 * resyncs readiness. All of this happens only while seat still equals the view model's
 * sessionEpoch.
 */
package app.game.room

class RoomGameStateRestorer(
    private val seat: Int,
    private val viewModel: RoomGameLifecycle,
) : suspend () -> Unit {

    private suspend fun restoreSeat(): Boolean {
                if (viewModel.selfPlayer()?.status != "JOINED") return true
                val snapshotPlayer = viewModel.selfPlayer() ?: return false
                // check throws IllegalStateException with this message on a false or null result,
                // which leaves invoke before finish runs.
                check(viewModel.gameSession?.updateInState(true) == true) { "游戏席位恢复失败，请重试" }
                if (!snapshotPlayer.ready) return true
                // Ready state is restored only while the game status is WAITING or SETTLED.
                if (viewModel.game?.status !in listOf(
                        "WAITING", "SETTLED")) return true
                check(viewModel.gameSession?.updateReadyState(true) == true) { "游戏准备状态恢复失败，请重试" }
                return true
    }

        private suspend fun finish() {
                if (viewModel.gameSession?.released == false) viewModel.gameSession?.paused = true
                viewModel.syncReadyState()
            }

    override suspend fun invoke() {
                    if (seat != viewModel.sessionEpoch) {
                return
                    }
                    if (!restoreSeat()) return
                    finish()
                }
}
