package app.game.room

private suspend fun RoomGameLifecycle.leaveVerifiedSession() {
    val session = sud
    awaitPendingSync()
    // Tear down only if the SDK session did not change while waiting.
    if (session == null || sud !== session) return
    // Incrementing the epoch makes handleRoomEvent drop events from the released session.
    sessionEpoch += 1
    joining = false
    target = null
    listener?.setActive(false)
    session.release()
    sud = null
    game?.let { startSession(it) }
    publishState()
}

/**
 * The session cleanup that the room's close action hands to launchRefresh: leaves the game's SDK
 * session once pending syncs are done. [completion] is the unused continuation slot of its callers.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SessionCleanupCoroutine(lifecycle: RoomGameLifecycle, completion: Any?): suspend () -> Unit =
    { lifecycle.leaveVerifiedSession() }
