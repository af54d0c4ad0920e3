/*
 * Forwards the shared LiveListStore's live-list state and listener callbacks to a hybrid layer as
 * keyed events. dispatchCurrentState answers a one-off request by sending the current value for
 * the key's name. startObserving launches three main-thread collectors that push each new
 * liveList, liveListCursor and currentLive value, and registers a listener for the kick-out and
 * live-ended callbacks. Object values are turned into JSON strings with sharedGson, while the
 * cursor is passed as is. stopObserving clears keys and unregisters the listener, and every
 * outgoing key is a copy of baseKey.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason
import io.trtc.tuikit.atomicxcore.api.live.LiveKickedOutReason
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveListDispatcher(
    eventEmitter: (String, String) -> Unit,
) : Dispatcher(eventEmitter) {

    /**
     * Template for every outgoing key. Copies override only the name for state events, and also
     * the first field for listener events.
     */
    val baseKey = HybridListenerKey("state", "LiveListStore", "", null, null)

    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = LiveListStore.shared().liveState
        // A name that matches no branch dispatches nothing.
        when (key.name) {
            "liveListCursor" -> {
                dispatchEvent(
                    key,
                    mapOf("liveListCursor" to state.liveListCursor.value),
                )
            }
            "currentLive" -> {
                dispatchEvent(
                    key,
                    mapOf("currentLive" to sharedGson.toJson(state.currentLive.value)),
                )
            }
            "liveList" -> {
                dispatchEvent(
                    key,
                    mapOf("liveList" to sharedGson.toJson(state.liveList.value)),
                )
            }
        }
    }

    override fun startObserving() {
        // Each collector runs on the main dispatcher inside observerScope and builds its key the
        // same way dispatchCurrentState expects, so pushed and requested events share keys.
        observerScope.launch(Dispatchers.Main) {
            LiveListStore.shared().liveState.liveList.collect { value ->
                val key = baseKey.copy(name = "liveList")
                dispatchEvent(
                    key,
                    mapOf("liveList" to sharedGson.toJson(value)),
                )
            }
        }
        observerScope.launch(Dispatchers.Main) {
            LiveListStore.shared().liveState.liveListCursor.collect { value ->
                val key = baseKey.copy(name = "liveListCursor")
                dispatchEvent(key, mapOf("liveListCursor" to value))
            }
        }
        observerScope.launch(Dispatchers.Main) {
            LiveListStore.shared().liveState.currentLive.collect { value ->
                val key = baseKey.copy(name = "currentLive")
                dispatchEvent(
                    key,
                    mapOf("currentLive" to sharedGson.toJson(value)),
                )
            }
        }

        eventListener = object : LiveListListener() {
            override fun onKickedOutOfLive(liveID: String, reason: LiveKickedOutReason, message: String) {
                // The positional first argument replaces "state" with "listener", which keys
                // callback events apart from the store's state events.
                val key = baseKey.copy(
                    "listener",
                    name = "onKickedOutOfLive",
                )
                dispatchEvent(
                    key,
                    mapOf(
                        "liveID" to liveID,
                        "reason" to reason.value,
                        "message" to message,
                    ),
                )
            }

            override fun onLiveEnded(liveID: String, reason: LiveEndedReason, message: String) {
                val key = baseKey.copy(
                    "listener",
                    name = "onLiveEnded",
                )
                dispatchEvent(
                    key,
                    mapOf(
                        "liveID" to liveID,
                        "reason" to reason.value,
                        "message" to message,
                    ),
                )
            }
        }
        // The non-null assertion holds because the listener was assigned just above.
        LiveListStore.shared().addLiveListListener(eventListener!!)
    }

    override fun stopObserving() {
        keys.clear()
        // Only a registered listener is removed, so a second call finds null and does nothing.
        eventListener?.let {
            LiveListStore.shared().removeLiveListListener(it)
            eventListener = null
        }
    }

    /**
     * Keeps the registered instance between startObserving and stopObserving so that the same
     * object can be removed.
     */
    private var eventListener: LiveListListener? = null
}
