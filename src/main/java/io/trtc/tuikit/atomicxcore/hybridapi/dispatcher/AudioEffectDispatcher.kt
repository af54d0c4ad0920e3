package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dispatcher for AudioEffectStore state change notifications.
 *
 * Tracked state
 * ─────────────
 * AudioEffectStore's audioEffectState exposes four observed fields:
 *
 *  ┌──────────────────────┬────────────────────────────────────────────────────────┐
 *  │ audioChangerType     │ Voice-changer effect type; emitted as Int value        │
 *  │ audioReverbType      │ Reverberation effect type; emitted as Int value        │
 *  │ isEarMonitorOpened   │ Whether in-ear monitoring is active; emitted as Bool   │
 *  │ earMonitorVolume     │ In-ear monitoring volume; emitted as Int               │
 *  └──────────────────────┴────────────────────────────────────────────────────────┘
 *
 * Semantics
 * ─────────
 * • dispatchCurrentState sends the current value of the requested field.
 * • startObserving forwards every change of the four fields via dispatchEvent.
 */
class AudioEffectDispatcher(eventEmitter: (String, String) -> Unit) : Dispatcher(eventEmitter) {

    /**
     * Template for pushed events. Only name is replaced per field, so every emitted key shares the
     * same type, store and trailing fields.
     */
    private val baseKey = HybridListenerKey("state", "AudioEffectStore", "", null, null)

    // ====================== Key Strategy ======================

    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = AudioEffectStore.shared().audioEffectState
        // Enum-backed fields are unwrapped to their Int value. An unrecognised name sends nothing.
        when (key.name) {
            "audioChangerType"   -> dispatchEvent(key, mapOf("audioChangerType" to (state.audioChangerType.value).value))
            "audioReverbType"    -> dispatchEvent(key, mapOf("audioReverbType" to (state.audioReverbType.value).value))
            "isEarMonitorOpened" -> dispatchEvent(key, mapOf("isEarMonitorOpened" to state.isEarMonitorOpened.value))
            "earMonitorVolume"   -> dispatchEvent(key, mapOf("earMonitorVolume" to state.earMonitorVolume.value))
        }
    }

    // ====================== Lifecycle ======================

    override fun startObserving() {
        // collect suspends until its flow ends, so each field needs its own coroutine. All four
        // run on the main thread and push every new value, keyed by the field name.
        observerScope.launch(Dispatchers.Main) {
            // Sends the Int form via type.value, matching what dispatchCurrentState reports for
            // the same field.
            AudioEffectStore.shared().audioEffectState.audioChangerType.collect { type ->
                dispatchEvent(baseKey.copy(name = "audioChangerType"), mapOf("audioChangerType" to type.value))
            }
        }
        observerScope.launch(Dispatchers.Main) {
            AudioEffectStore.shared().audioEffectState.audioReverbType.collect { type ->
                dispatchEvent(baseKey.copy(name = "audioReverbType"), mapOf("audioReverbType" to type.value))
            }
        }
        observerScope.launch(Dispatchers.Main) {
            AudioEffectStore.shared().audioEffectState.isEarMonitorOpened.collect { open ->
                dispatchEvent(baseKey.copy(name = "isEarMonitorOpened"), mapOf("isEarMonitorOpened" to open))
            }
        }
        observerScope.launch(Dispatchers.Main) {
            AudioEffectStore.shared().audioEffectState.earMonitorVolume.collect { volume ->
                dispatchEvent(baseKey.copy(name = "earMonitorVolume"), mapOf("earMonitorVolume" to volume))
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }
}
