package callback

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/** Completion handlers built from a block. */
object CompletionCallbacks {

    /** A handler that runs [onComplete] once the call ends, whether it succeeded or failed. */
    fun of(onComplete: () -> Unit): CompletionHandler = object : CompletionHandler {
        override fun onSuccess() = onComplete()

        override fun onFailure(code: Int, desc: String) = onComplete()
    }
}
