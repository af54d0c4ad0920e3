package io.trtc.tuikit.atomicxcore.hybridapi.bridge

import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson

/**
 * Names one listener of the hybrid side: the kind of listener ("state" or "listener"), the store,
 * the state or event name, the live room it watches and the listener's own ID. Chat stores carry
 * their createStoreParams in [params]. Events are sent with this key, as JSON, so the hybrid side
 * can route them.
 */
data class HybridListenerKey(
    val type: String = "state",
    val storeName: String = "",
    val name: String = "",
    val roomID: String? = null,
    val listenerID: String? = null,
    val api: String = "",
    val params: Map<String, Any?>? = null
) {
    fun toJson(): String = sharedGson.toJson(this)
}
