/*
 * Relays like data for one live room to hybrid listeners: the total like count as a state event,
 * and each received-likes message as a listener event. Every method gets the store through
 * LikeStore.create(liveID) instead of keeping a reference to it. startObserving collects the count
 * on the main dispatcher and registers a LikeListener. That listener is stored in eventListener so
 * stopObserving can remove the same instance; if stopObserving runs before any start, it only
 * clears keys.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.live.LikeListener
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LikeDispatcher(
    private val liveID: String,
    eventEmitter: EventDispatcher
) : Dispatcher(eventEmitter) {

    private val baseKey = HybridListenerKey("state", "LikeStore", "", liveID, null)

    private var eventListener: LikeListener? = null

    override fun dispatchCurrentState(key: HybridListenerKey) {
        val likeState = LikeStore.create(liveID).likeState

        when (key.name) {
            "totalLikeCount" -> {
                val totalLikeCount = likeState.totalLikeCount.value
                dispatchEvent(key, mapOf("totalLikeCount" to totalLikeCount))
            }
        }
    }

    override fun startObserving() {
        observerScope.launch(Dispatchers.Main) {
            LikeStore.create(liveID).likeState.totalLikeCount.collect { totalLikeCount ->
                val key = baseKey.copy(name = "totalLikeCount")
                dispatchEvent(key, mapOf("totalLikeCount" to totalLikeCount))
            }
        }

        val likeListener = object : LikeListener() {
            override fun onReceiveLikesMessage(liveID: String, totalLikesReceived: Long, sender: LiveUserInfo) {
                // Listener events reuse baseKey but change type to listener, which keeps them
                // apart from the state events sent for totalLikeCount.
                val key = baseKey.copy(type = "listener", name = "onReceiveLikesMessage")
                // The sender is serialized to a JSON string with sharedGson, while liveID and the
                // count go into the map as plain values.
                dispatchEvent(
                    key, mapOf(
                        "liveID" to liveID,
                        "totalLikesReceived" to totalLikesReceived,
                        "sender" to sharedGson.toJson(sender)
                    )
                )
            }
        }
        eventListener = likeListener
        LikeStore.create(liveID).addLikeListener(likeListener)
    }

    override fun stopObserving() {
        eventListener?.let { likeListener ->
            LikeStore.create(liveID).removeLikeListener(likeListener)
            eventListener = null
        }
        keys.clear()
    }
}
