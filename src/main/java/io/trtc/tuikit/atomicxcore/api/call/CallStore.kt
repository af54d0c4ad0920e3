/*
 * Declares the call API: register listeners, start, answer, end, join or extend calls, and query
 * or delete call history. State is read from observerState rather than returned. Every action
 * except listener registration and callExperimentalAPI takes an optional CompletionHandler.
 */
package io.trtc.tuikit.atomicxcore.api.call

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.call.CallStoreImpl

abstract class CallStore {
    abstract val observerState: CallState

    companion object {
        @JvmStatic
        val shared: CallStore = CallStoreImpl.sharedInstance
    }

    // MARK: - Event Listener
    abstract fun addListener(listener: CallListener)

    abstract fun removeListener(listener: CallListener)

    // MARK: - Call Action
    abstract fun calls(
        participantIds: List<String>,
        mediaType: CallMediaType,
        params: CallParams?,
        completion: CompletionHandler?
    )

    abstract fun accept(completion: CompletionHandler?)

    abstract fun reject(completion: CompletionHandler?)

    abstract fun hangup(completion: CompletionHandler?)

    abstract fun join(callId: String, completion: CompletionHandler?)

    /**
     * invite takes participant IDs and params like calls, but no media type.
     */
    abstract fun invite(participantIds: List<String>, params: CallParams?, completion: CompletionHandler?)

    // MARK: - Call History
    abstract fun queryRecentCalls(cursor: String, count: Int, completion: CompletionHandler?)

    abstract fun deleteRecentCalls(callIdList: List<String>, completion: CompletionHandler?)

    // MARK: - Extensions
    abstract fun callExperimentalAPI(jsonStr: String)
}
