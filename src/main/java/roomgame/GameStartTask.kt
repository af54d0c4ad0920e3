package roomgame

import app.game.room.RoomGameLifecycle

/**
 * The room game's first step once its lifecycle is made: fetch the room's game snapshot and apply
 * it (run through RoomGameLifecycle.launchRefresh, which keeps it to one operation at a time).
 */
@Suppress("FunctionName")
fun GameStartTask(lifecycle: RoomGameLifecycle, unused: Any?): suspend () -> Unit = {
    lifecycle.fetchSnapshot()
}
