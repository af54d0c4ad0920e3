/*
 * Bridges the shared CallStore to a hybrid event emitter by turning its observable call state and
 * its call callbacks into keyed events. startObserving registers a call listener and starts one
 * collector per state field on the main dispatcher; each new value is serialized with sharedGson
 * and sent through dispatchEvent under a key named after that field. dispatchCurrentState sends a
 * one-off snapshot of a single field in the same payload format. stopObserving removes the
 * listener and cancels the collectors.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import android.util.Log
import io.trtc.tuikit.atomicxcore.api.call.CallEndReason
import io.trtc.tuikit.atomicxcore.api.call.CallListener
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class CallDispatcher(
    eventEmitter: EventEmitter,
) : Dispatcher(eventEmitter) {

    /**
     * Template key for every event this class sends; each event is a copy with its own name, and
     * listener events also switch the type to "event".
     */
    private val baseKey = HybridListenerKey("state", "CallStore", "", null, null)

    override fun startObserving() {
        Log.d("CallDispatcher", "startObserving")

        // The listener is registered before the collectors start, so call callbacks are forwarded
        // from this point even while state collectors are still being launched.
        CallStore.shared.addListener(callListener)

        // Each field gets its own coroutine in observerScope on the main dispatcher, and it keeps
        // forwarding until the scope is cancelled in stopObserving.
        observerScope.launch(Dispatchers.Main) {
            CallStore.shared.observerState.activeCall.collect { call ->
                val key = baseKey.copy(name = "activeCall")
                val json = sharedGson.toJson(call)
                // The payload key matches the key name, so a receiver reads the JSON string under
                // the same name it subscribed to.
                dispatchEvent(key, mapOf("activeCall" to json))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            CallStore.shared.observerState.recentCalls.collect { calls ->
                val key = baseKey.copy(name = "recentCalls")
                val json = sharedGson.toJson(calls)
                dispatchEvent(key, mapOf("recentCalls" to json))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            CallStore.shared.observerState.cursor.collect { cursor ->
                val key = baseKey.copy(name = "cursor")
                // The cursor is passed as is rather than JSON-encoded, unlike every other state
                // field here.
                dispatchEvent(key, mapOf("cursor" to cursor))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            CallStore.shared.observerState.selfInfo.collect { selfInfo ->
                val key = baseKey.copy(name = "selfInfo")
                val json = sharedGson.toJson(selfInfo)
                dispatchEvent(key, mapOf("selfInfo" to json))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            CallStore.shared.observerState.allParticipants.collect { participants ->
                val key = baseKey.copy(name = "allParticipants")
                val json = sharedGson.toJson(participants)
                dispatchEvent(key, mapOf("allParticipants" to json))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            CallStore.shared.observerState.speakerVolumes.collect { volumes ->
                val key = baseKey.copy(name = "speakerVolumes")
                val json = sharedGson.toJson(volumes)
                dispatchEvent(key, mapOf("speakerVolumes" to json))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            CallStore.shared.observerState.networkQualities.collect { qualities ->
                val key = baseKey.copy(name = "networkQualities")
                // Each map value is replaced by its inner value before serializing, so the emitted
                // JSON maps each key to that plain value rather than to the whole quality object.
                val json = sharedGson.toJson(
                    qualities.mapValues { it.value.value }
                )
                dispatchEvent(key, mapOf("networkQualities" to json))
            }
        }
    }

    override fun dispatchCurrentState(key: HybridListenerKey) {
        Log.d("CallDispatcher", "dispatchCurrentState: ${key.name}")
        // Names not matched by a branch send nothing; the branch names mirror the fields collected
        // in startObserving.
        when (key.name) {
            "activeCall" -> {
                val json = sharedGson.toJson(
                    CallStore.shared.observerState.activeCall.value
                )
                dispatchEvent(key, mapOf("activeCall" to json))
            }
            "recentCalls" -> {
                val json = sharedGson.toJson(
                    CallStore.shared.observerState.recentCalls.value
                )
                dispatchEvent(key, mapOf("recentCalls" to json))
            }
            "cursor" -> {
                dispatchEvent(key, mapOf("cursor" to CallStore.shared.observerState.cursor.value))
            }
            "selfInfo" -> {
                val json = sharedGson.toJson(
                    CallStore.shared.observerState.selfInfo.value
                )
                dispatchEvent(key, mapOf("selfInfo" to json))
            }
            "allParticipants" -> {
                val json = sharedGson.toJson(
                    CallStore.shared.observerState.allParticipants.value
                )
                dispatchEvent(key, mapOf("allParticipants" to json))
            }
            "speakerVolumes" -> {
                val json = sharedGson.toJson(
                    CallStore.shared.observerState.speakerVolumes.value
                )
                dispatchEvent(key, mapOf("speakerVolumes" to json))
            }
            "networkQualities" -> {
                // Uses the same value conversion as the live collector, so a snapshot and a later
                // update share one shape.
                val json = sharedGson.toJson(
                    CallStore.shared.observerState.networkQualities.value
                        .mapValues { it.value.value }
                )
                dispatchEvent(key, mapOf("networkQualities" to json))
            }
        }
    }

    override fun stopObserving() {
        Log.d("CallDispatcher", "stopObserving")
        CallStore.shared.removeListener(callListener)
        // Cancelling the scope ends all seven collectors at once; the listener is removed first so
        // no callback events follow.
        observerScope.cancel()
    }

    private val callListener = object : CallListener() {

        override fun onCallReceived(callId: String, mediaType: CallMediaType, userData: String) {
            // Callback events reuse the state key template but are typed "event" so receivers can
            // tell them apart from state updates.
            val key = baseKey.copy(type = "event", name = "onCallReceived")
            dispatchEvent(key, mapOf(
                "callId" to callId,
                "mediaType" to mediaType.value,
                "userData" to userData,
            ))
        }

        override fun onCallStarted(callId: String, mediaType: CallMediaType) {
            val key = baseKey.copy(type = "event", name = "onCallStarted")
            dispatchEvent(key, mapOf(
                "callId" to callId,
                "mediaType" to mediaType.value,
            ))
        }

        override fun onCallEnded(
            callId: String,
            mediaType: CallMediaType,
            reason: CallEndReason,
            userId: String,
        ) {
            val key = baseKey.copy(type = "event", name = "onCallEnded")
            // The end reason is sent as its value, next to the id of the user reported by the
            // callback.
            dispatchEvent(key, mapOf(
                "callId" to callId,
                "mediaType" to mediaType.value,
                "reason" to reason.value,
                "userId" to userId,
            ))
        }
    }
}
