package commandtasks

import app.dispatch5.MultiTypeCallback
import gamecommand.GameCommandListener

/**
 * Hands an app command event to the listener the owner wraps, on the thread that runs this (the
 * UI thread, where the owner posts it).
 */
class AppCustomRunnable(
    private val owner: MultiTypeCallback,
    private val callbackId: Long,
    private val eventNotifyType: String?,
    private val eventSubNotifyType: String?,
    @Suppress("unused") private val kind: Int,
) : Runnable {
    override fun run() {
        (owner.target as? GameCommandListener)?.onAppCustomCommandEventCallback(callbackId, eventNotifyType, eventSubNotifyType)
    }
}
