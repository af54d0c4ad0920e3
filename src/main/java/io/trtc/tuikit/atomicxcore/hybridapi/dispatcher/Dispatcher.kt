/*
 * Keeps the set of listener keys for one store and turns its state into JSON events for them.
 * Subclasses supply startObserving, stopObserving and dispatchCurrentState. addListener starts
 * observation on the first key and replays the current state to each new key. removeListener
 * cancels the scope when the last key leaves. dispatchEvent serializes the data map with
 * sharedGson and passes the key JSON and the body to eventEmitter.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import android.util.Log
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class Dispatcher(val eventEmitter: (String, String) -> Unit) {

    val keys = mutableSetOf<HybridListenerKey>()
    private var _observerScope: CoroutineScope? = null

    abstract fun startObserving()
    abstract fun stopObserving()
    abstract fun dispatchCurrentState(key: HybridListenerKey)

    fun addListener(key: HybridListenerKey) {
        // This check runs before the add, so observation starts once each time the set goes from
        // empty to non-empty.
        if (keys.isEmpty()) {
            _observerScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
            startObserving()
        }
        keys.add(key)
        dispatchCurrentState(key)
    }

    fun dispatchEvent(key: HybridListenerKey, data: Map<String, Any?>) {
        // The loop runs over a copy, so an emitter callback that adds or removes keys does not
        // disturb it. An event key with a null listenerID reaches every listener with the same
        // name and roomID.
        keys.toSet().forEach { listener ->
            if (listener.name == key.name
                && listener.roomID == key.roomID
                && (key.listenerID == null || listener.listenerID == key.listenerID)
            ) {
                try {
                    val listenerKey = listener.toJson()
                    val paramsJson = sharedGson.toJson(data)
                    eventEmitter(listenerKey, paramsJson)
                } catch (e: Exception) {
                    Log.e("Dispatcher", "Error sending event: ${e.message}", e)
                }
            }
        }
    }

    fun removeListener(key: HybridListenerKey) {
        keys.remove(key)
        if (keys.isEmpty()) {
            _observerScope?.let {
                stopObserving()
                it.cancel()
                _observerScope = null
            }
        }
    }

    val observerScope: CoroutineScope
        get() = _observerScope ?: CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun hasListeners(): Boolean = keys.isNotEmpty()
}
