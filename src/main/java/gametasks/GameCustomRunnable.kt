package gametasks

import app.dispatch5.MultiTypeCallback
import gamecommand.GameCommandListener

/** Hands a game's custom command to the listener the owner wraps, on the UI thread. */
class GameCustomRunnable(
    private val owner: MultiTypeCallback,
    private val callbackId: Long,
    private val platformId: String?,
    private val gameId: String?,
    private val command: String?,
    private val data: String?,
) : Runnable {
    override fun run() {
        (owner.target as? GameCommandListener)?.onGameCustomCommand(callbackId, platformId, gameId, command, data)
    }
}
