/*
 * Each invocation asks the view model for one fresh snapshot.
 */
package app.game.room

class RoomPollLambda(
    private val viewModel: RoomGameLifecycle,
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.fetchSnapshot()
    }
}
