/*
 * Bridges one live room's audience store to a hybrid event channel by turning two state flows and
 * an audience listener into events keyed by copies of one HybridListenerKey, with objects encoded
 * to JSON through sharedGson. startObserving launches the flow collectors in observerScope and
 * registers the listener. stopObserving unregisters that listener and clears keys.
 * dispatchCurrentState answers a single request by reading the store's current values.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveAudienceDispatcher(
    private val liveID: String,
    eventEmitter: EventEmitter
) : Dispatcher(eventEmitter) {

    /**
     * Template key for every event, copied with a new name (and type "listener" for callbacks) so
     * events differ only in those fields.
     */
    private val baseKey = HybridListenerKey("state", "LiveAudienceStore", "", liveID, null)

    /**
     * Kept so stopObserving can remove the same listener instance it registered.
     */
    private var eventListener: LiveAudienceListener? = null
    override fun dispatchCurrentState(key: HybridListenerKey) {
        val store = LiveAudienceStore.create(liveID)
        val state = store.liveAudienceState
        // A key name other than these two sends no event.
        when (key.name) {
            "audienceList" -> {
                dispatchEvent(key, mapOf("audienceList" to sharedGson.toJson(state.audienceList.value)))
            }
            "audienceCount" -> {
                // The count is sent as its raw value, while the list is sent as a JSON string.
                dispatchEvent(key, mapOf("audienceCount" to state.audienceCount.value))
            }
        }
    }

    override fun startObserving() {
        // State flows are collected on the main dispatcher
        observerScope.launch(Dispatchers.Main) {
            LiveAudienceStore.create(liveID).liveAudienceState.audienceList.collect {
                dispatchEvent(baseKey.copy(name = "audienceList"), mapOf("audienceList" to sharedGson.toJson(it)))
            }
        }
        
        observerScope.launch(Dispatchers.Main) {
            LiveAudienceStore.create(liveID).liveAudienceState.audienceCount.collect {
                dispatchEvent(baseKey.copy(name = "audienceCount"), mapOf("audienceCount" to it))
            }
        }
        
        eventListener = object : LiveAudienceListener() {
            override fun onAudienceJoined(audience: LiveUserInfo) {
                dispatchEvent(baseKey.copy(type = "listener", name = "onAudienceJoined"), mapOf("audience" to sharedGson.toJson(audience)))
            }
            override fun onAudienceLeft(audience: LiveUserInfo) {
                dispatchEvent(baseKey.copy(type = "listener", name = "onAudienceLeft"), mapOf("audience" to sharedGson.toJson(audience)))
            }
            override fun onAudienceMessageDisabled(audience: LiveUserInfo, isDisable: Boolean) {
                dispatchEvent(baseKey.copy(type = "listener", name = "onAudienceMessageDisabled"), mapOf(
                    "audience" to sharedGson.toJson(audience),
                    "isDisable" to isDisable
                ))
            }
            override fun onOwnerJoined(owner: LiveUserInfo) {
                dispatchEvent(baseKey.copy(type = "listener", name = "onOwnerJoined"), mapOf("owner" to sharedGson.toJson(owner)))
            }
            override fun onOwnerLeft(owner: LiveUserInfo) {
                dispatchEvent(baseKey.copy(type = "listener", name = "onOwnerLeft"), mapOf("owner" to sharedGson.toJson(owner)))
            }
            override fun onAdminJoined(admin: LiveUserInfo) {
                dispatchEvent(baseKey.copy(type = "listener", name = "onAdminJoined"), mapOf("admin" to sharedGson.toJson(admin)))
            }
            override fun onAdminLeft(admin: LiveUserInfo) {
                dispatchEvent(baseKey.copy(type = "listener", name = "onAdminLeft"), mapOf("admin" to sharedGson.toJson(admin)))
            }
        }
        // The non-null assertion holds because the listener was assigned just above.
        LiveAudienceStore.create(liveID).addLiveAudienceListener(eventListener!!)
    }
    
    override fun stopObserving() {
        // If the listener was never registered, this step is skipped, but keys is still cleared.
        eventListener?.let {
            val store = LiveAudienceStore.create(liveID)
            store.removeLiveAudienceListener(it)
            eventListener = null
        }
        keys.clear()
    }
}
