/*
 * Forwards the shared base beauty store's smooth, whiteness and ruddy levels to the hybrid side as
 * events keyed by level name. dispatchCurrentState sends the current value of one requested level.
 * startObserving starts three separate main-thread coroutines, one per level flow, and each sends
 * the new value on every emission. Values go into the event map as they are, without Gson
 * encoding.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BaseBeautyDispatcher(
    eventEmitter: (String, String) -> Unit
) : Dispatcher(eventEmitter) {

    /**
     * The liveID slot is null because BaseBeautyStore.shared() takes no room ID; observers copy
     * this key and set only the name.
     */
    private val baseKey = HybridListenerKey("state", "BaseBeautyStore", "", null, null)

    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = BaseBeautyStore.shared().baseBeautyState
        // Names other than the three levels fall through, so no event is sent.
        when (key.name) {
            "smoothLevel" -> {
                val value = state.smoothLevel.value
                dispatchEvent(key, mapOf(key.name to value))
            }
            "whitenessLevel" -> {
                val value = state.whitenessLevel.value
                dispatchEvent(key, mapOf(key.name to value))
            }
            "ruddyLevel" -> {
                val value = state.ruddyLevel.value
                dispatchEvent(key, mapOf(key.name to value))
            }
        }
    }

    override fun startObserving() {
        // Each level gets its own coroutine because collect suspends until its flow completes, so
        // one coroutine could follow only one flow.
        observerScope.launch(Dispatchers.Main) {
            BaseBeautyStore.shared().baseBeautyState.smoothLevel.collect {
                val key = baseKey.copy(name = "smoothLevel")
                dispatchEvent(key, mapOf("smoothLevel" to it))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            BaseBeautyStore.shared().baseBeautyState.whitenessLevel.collect {
                val key = baseKey.copy(name = "whitenessLevel")
                dispatchEvent(key, mapOf("whitenessLevel" to it))
            }
        }

        observerScope.launch(Dispatchers.Main) {
            BaseBeautyStore.shared().baseBeautyState.ruddyLevel.collect {
                val key = baseKey.copy(name = "ruddyLevel")
                dispatchEvent(key, mapOf("ruddyLevel" to it))
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }
}
