package app.token

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * The send state of the room's barrage input. Each send takes the next id, which stays pending
 * until its completion arrives, so one message is in flight at a time and the completion of an
 * older send is ignored.
 */
class TokenState(
    /** Sends the text; the handler hears the outcome. */
    private val send: (String, CompletionHandler) -> Unit,
    /** Shows why a text was not sent. */
    private val reject: (String) -> Unit,
    /** Runs with the text of a send that went through. */
    @JvmField val listener: (String) -> Unit,
) {
    /** The id of the send in flight, null when none is. */
    @JvmField
    var pendingToken: Long? = null

    /** The id handed to the latest send. */
    var nextId: Long = 0L

    /** [pendingToken] under the name the input's send path uses. */
    var pendingId: Long?
        get() = pendingToken
        set(value) {
            pendingToken = value
        }

    fun onRejected(reason: String) = reject(reason)

    fun fireAction(text: String, completion: CompletionHandler) = send(text, completion)
}
