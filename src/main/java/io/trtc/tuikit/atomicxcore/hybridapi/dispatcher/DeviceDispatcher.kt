/*
 * Relays the device state held by the shared DeviceStore to a hybrid layer as named events.
 * startObserving launches one coroutine per state field on the main dispatcher. Each coroutine
 * collects that field's flow and forwards every emission through dispatchEvent, under a key copied
 * from baseKey with the field's name. dispatchCurrentState sends a one-off snapshot of a single
 * field, chosen by the requesting key's name. Both paths build the same body: a one-entry map
 * keyed by the field name, holding either the unwrapped `.value`, the raw number or flag, or a
 * Gson JSON string for network info.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The emitter callback takes an event name and a body string; it is only handed to the Dispatcher
 * constructor here and never called directly in this class.
 */
class DeviceDispatcher(eventEmitter: ((name: String, body: String) -> Unit)) :
    Dispatcher(eventEmitter) {

    /**
     * Thirteen separate collectors are launched, one per field, so each field's updates are
     * forwarded independently of the others. Calling this again would launch another full set into
     * the same observerScope.
     */
    override fun startObserving() {
        // Collection and dispatchEvent run on the main thread. The name given to baseKey.copy
        // matches the map key and the matching branch in dispatchCurrentState.
        observerScope.launch(Dispatchers.Main) {
            // The status object itself is not sent, only its `.value`, so listeners receive the
            // underlying raw value rather than the wrapper.
            DeviceStore.shared().deviceState.microphoneStatus.collect { _status ->
                dispatchEvent(
                    baseKey.copy(name = "microphoneStatus"),
                    mutableMapOf<String, Any>("microphoneStatus" to _status.value))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            DeviceStore.shared().deviceState.microphoneLastError.collect { _error ->
                dispatchEvent(
                    baseKey.copy(name = "microphoneLastError"),
                    mutableMapOf<String, Any>("microphoneLastError" to _error.value))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            // Volumes are forwarded as emitted, without unwrapping, unlike the status, error,
            // mirror, quality and route fields.
            DeviceStore.shared().deviceState.captureVolume.collect { _volume ->
                dispatchEvent(
                    baseKey.copy(name = "captureVolume"),
                    mutableMapOf<String, Any>("captureVolume" to _volume))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            DeviceStore.shared().deviceState.currentMicVolume.collect { _volume ->
                dispatchEvent(
                    baseKey.copy(name = "currentMicVolume"),
                    mutableMapOf<String, Any>("currentMicVolume" to _volume))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            DeviceStore.shared().deviceState.outputVolume.collect { _volume ->
                dispatchEvent(
                    baseKey.copy(name = "outputVolume"),
                    mutableMapOf<String, Any>("outputVolume" to _volume))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            DeviceStore.shared().deviceState.cameraStatus.collect { _status ->
                dispatchEvent(
                    baseKey.copy(name = "cameraStatus"),
                    mutableMapOf<String, Any>("cameraStatus" to _status.value))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            DeviceStore.shared().deviceState.cameraLastError.collect { _error ->
                dispatchEvent(
                    baseKey.copy(name = "cameraLastError"),
                    mutableMapOf<String, Any>("cameraLastError" to _error.value))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            // The front-camera flag is sent as a plain boolean, with no `.value` unwrap.
            DeviceStore.shared().deviceState.isFrontCamera.collect { _isFront ->
                dispatchEvent(
                    baseKey.copy(name = "isFrontCamera"),
                    mutableMapOf<String, Any>("isFrontCamera" to _isFront))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            DeviceStore.shared().deviceState.localMirrorType.collect { _type ->
                dispatchEvent(
                    baseKey.copy(name = "localMirrorType"),
                    mutableMapOf<String, Any>("localMirrorType" to _type.value))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            DeviceStore.shared().deviceState.localVideoQuality.collect { _quality ->
                dispatchEvent(
                    baseKey.copy(name = "localVideoQuality"),
                    mutableMapOf<String, Any>("localVideoQuality" to _quality.value))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            DeviceStore.shared().deviceState.currentAudioRoute.collect { _route ->
                dispatchEvent(
                    baseKey.copy(name = "currentAudioRoute"),
                    mutableMapOf<String, Any>("currentAudioRoute" to _route.value))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            DeviceStore.shared().deviceState.screenStatus.collect { _status ->
                dispatchEvent(
                    baseKey.copy(name = "screenStatus"),
                    mutableMapOf<String, Any>("screenStatus" to _status.value))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            // Network info is turned into a JSON string with sharedGson, so the body holds a
            // string rather than a nested object; dispatchCurrentState encodes it the same way.
            DeviceStore.shared().deviceState.networkInfo.collect { _networkInfo ->
                dispatchEvent(
                    baseKey.copy(name = "networkInfo"),
                    mutableMapOf<String, Any>("networkInfo" to sharedGson.toJson(_networkInfo)))
            }
        }
    }

    /**
     * Only the inherited keys collection is cleared here; observerScope and the collectors
     * launched in startObserving are not touched by this method.
     */
    override fun stopObserving() {
        keys.clear()
    }

    /**
     * Reads the current value of each flow once and sends it to the key that was passed in, not to
     * a copy of baseKey. A name that matches no branch sends nothing.
     */
    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = DeviceStore.shared().deviceState
        when(key.name) {
            "networkInfo" -> {
                // `state.networkInfo.value` is the current snapshot, which is then JSON-encoded
                // exactly as in the collector.
                val body = mapOf("networkInfo" to sharedGson.toJson(state.networkInfo.value))
                dispatchEvent(key, body)
            }

            "microphoneStatus" -> {
                // The first `.value` reads the flow's current element, and the second unwraps it
                // the same way the collector does, so a snapshot and a live update for
                // microphoneStatus carry the same kind of value.
                val value = state.microphoneStatus.value.value
                val body = mapOf("microphoneStatus" to value)
                dispatchEvent(key, body)
            }

            "currentAudioRoute" -> {
                val value = state.currentAudioRoute.value.value
                val body = mapOf("currentAudioRoute" to value)
                dispatchEvent(key, body)
            }

            "screenStatus" -> {
                val value = state.screenStatus.value.value
                val body = mapOf("screenStatus" to value)
                dispatchEvent(key, body)
            }

            "localMirrorType" -> {
                val value = state.localMirrorType.value.value
                val body = mapOf("localMirrorType" to value)
                dispatchEvent(key, body)
            }

            "cameraLastError" -> {
                val value = state.cameraLastError.value.value
                val body = mapOf("cameraLastError" to value)
                dispatchEvent(key, body)
            }

            "cameraStatus" -> {
                val value = state.cameraStatus.value.value
                val body = mapOf("cameraStatus" to value)
                dispatchEvent(key, body)
            }

            "localVideoQuality" -> {
                val value = state.localVideoQuality.value.value
                val body = mapOf("localVideoQuality" to value)
                dispatchEvent(key, body)
            }

            "outputVolume" -> {
                // Single `.value` here: the current volume number is sent as is, matching the
                // collector for outputVolume.
                val value = state.outputVolume.value
                val body = mapOf("outputVolume" to value)
                dispatchEvent(key, body)
            }

            "currentMicVolume" -> {
                val value = state.currentMicVolume.value
                val body = mapOf("currentMicVolume" to value)
                dispatchEvent(key, body)
            }

            "microphoneLastError" -> {
                val value = state.microphoneLastError.value.value
                val body = mapOf("microphoneLastError" to value)
                dispatchEvent(key, body)
            }

            "isFrontCamera" -> {
                val value = state.isFrontCamera.value
                val body = mapOf("isFrontCamera" to value)
                dispatchEvent(key, body)
            }

            "captureVolume" -> {
                val value = state.captureVolume.value
                val body = mapOf("captureVolume" to value)
                dispatchEvent(key, body)
            }
        }
    }

    /**
     * Template key for live events, with "state" and "DeviceStore" as its first two fields. Every
     * collector copies it and replaces only name, so the remaining fields go out exactly as given
     * here.
     */
    private val baseKey = HybridListenerKey("state", "DeviceStore", "", null, null)
}
