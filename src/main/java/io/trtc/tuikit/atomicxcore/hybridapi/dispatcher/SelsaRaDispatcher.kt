/*
 * Relays a live room's seat-related store to the hybrid event emitter in two ways. Three state
 * flows (seatList, canvas, speakingUsers) are collected on the main dispatcher and re-sent as
 * JSON. Admin device-control callbacks from a registered SelsaRaListener go out with type
 * "listener". dispatchCurrentState answers a single key with the current value of the matching
 * flow. stopObserving unregisters only the listener kept in eventListener and then clears keys, so
 * it relies on startObserving having stored that instance.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaListener
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * SelsaRa dispatcher
 *
 * **State events** (collected in observerScope): seatList, canvas, speakingUsers
 * **General events** (via SelsaRaListener): onLocalCameraClosedByAdmin,
 * onLocalCameraOpenedByAdmin, onLocalMicrophoneClosedByAdmin, onLocalMicrophoneOpenedByAdmin
 */
internal class SelsaRaDispatcher(
    private val liveID: String,
    eventEmitter: (String, String) -> Unit,
) : Dispatcher(eventEmitter) {

    /**
     * State events copy this key with a new name; listener events also change type to "listener",
     * keeping the store name and liveID.
     */
    private val baseKey = HybridListenerKey("state", "SelsaRaStore", "", liveID, null)

    /**
     * Held so stopObserving can remove the exact instance that was registered; null before
     * startObserving and after stopObserving.
     */
    private var eventListener: SelsaRaListener? = null

    override fun dispatchCurrentState(key: HybridListenerKey) {
        val store = SelsaRaStore.create(liveID)
        val state = store.selsaRaState
        // Unknown names match no branch and dispatch nothing.
        when (key.name) {
            "seatList"      -> dispatchEvent(key, mapOf("seatList" to sharedGson.toJson(state.seatList.value)))
            "canvas"        -> dispatchEvent(key, mapOf("canvas" to sharedGson.toJson(state.canvas.value)))
            "speakingUsers" -> dispatchEvent(key, mapOf("speakingUsers" to sharedGson.toJson(state.speakingUsers.value)))
        }
    }

    override fun startObserving() {
        // Each flow gets its own coroutine because collect suspends until the flow ends, so a
        // single launch would only ever reach its first collector.
        observerScope.launch(Dispatchers.Main) {
            SelsaRaStore.create(liveID).selsaRaState.seatList.collect { dispatchEvent(baseKey.copy(name = "seatList"), mapOf("seatList" to sharedGson.toJson(it))) }
        }
        observerScope.launch(Dispatchers.Main) {
            SelsaRaStore.create(liveID).selsaRaState.canvas.collect { dispatchEvent(baseKey.copy(name = "canvas"), mapOf("canvas" to sharedGson.toJson(it))) }
        }
        observerScope.launch(Dispatchers.Main) {
            SelsaRaStore.create(liveID).selsaRaState.speakingUsers.collect { dispatchEvent(baseKey.copy(name = "speakingUsers"), mapOf("speakingUsers" to sharedGson.toJson(it))) }
        }

        val listener = object : SelsaRaListener() {
            override fun onLocalCameraOpenedByAdmin(policy: DeviceControlPolicy) {
                // Opened callbacks send the policy's value field; closed callbacks send an empty
                // payload.
                dispatchEvent(baseKey.copy(type = "listener", name = "onLocalCameraOpenedByAdmin"),
                    mapOf("policy" to policy.value))
            }

            override fun onLocalCameraClosedByAdmin() {
                dispatchEvent(baseKey.copy(type = "listener", name = "onLocalCameraClosedByAdmin"), emptyMap())
            }

            override fun onLocalMicrophoneOpenedByAdmin(policy: DeviceControlPolicy) {
                dispatchEvent(baseKey.copy(type = "listener", name = "onLocalMicrophoneOpenedByAdmin"),
                    mapOf("policy" to policy.value))
            }

            override fun onLocalMicrophoneClosedByAdmin() {
                dispatchEvent(baseKey.copy(type = "listener", name = "onLocalMicrophoneClosedByAdmin"), emptyMap())
            }
        }
        // Stored before registration so the same object can later be passed to
        // removeSelsaRaEventListener.
        eventListener = listener
        SelsaRaStore.create(liveID).addSelsaRaEventListener(listener)
    }

    override fun stopObserving() {
        // If startObserving never ran, eventListener is null and no removal call is made.
        eventListener?.let { SelsaRaStore.create(liveID).removeSelsaRaEventListener(it) }
        eventListener = null
        keys.clear()
    }
}
