/*
 * Sends one live room's barrage message list to the hybrid side as JSON text, tagged with a
 * HybridListenerKey. dispatchCurrentState answers a one-off request with the list as it is now.
 * startObserving runs a main-thread coroutine that sends the list again on every emission of the
 * messageList flow.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BarrageDispatcher(
    private val liveID: String,
    eventEmitter: (String, String) -> Unit
) : Dispatcher(eventEmitter) {

    /**
     * Template key bound to this liveID; observers copy it and change only the name.
     */
    private val baseKey = HybridListenerKey("state", "BarrageStore", "", liveID, null)

    override fun dispatchCurrentState(key: HybridListenerKey) {
        val store = BarrageStore.create(liveID)
        val state = store.barrageState
        // A key name other than "messageList" matches no branch, so no event is sent.
        when (key.name) {
            "messageList" -> {
                val value = sharedGson.toJson(state.messageList.value)
                dispatchEvent(key, mapOf(key.name to value))
            }
        }
    }

    override fun startObserving() {
        observerScope.launch(Dispatchers.Main) {
            BarrageStore.create(liveID).barrageState.messageList.collect {
                val key = baseKey.copy(name = "messageList")
                // The whole list is serialized again on each emission, not only the new messages.
                val value = sharedGson.toJson(it)
                dispatchEvent(key, mapOf("messageList" to value))
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }
}
