/*
 * Connects one live room's LanriTorStore to a hybrid layer by turning store state and listener
 * callbacks into events keyed by HybridListenerKey and passed to dispatchEvent.
 * dispatchCurrentState answers a one-off request for one named state field. startObserving starts
 * a collector for each of the four state flows on observerScope and registers a single listener.
 * stopObserving removes that stored listener and clears keys. Objects are serialized to JSON with
 * sharedGson, and a missing applicant or invitee is sent as the literal string "null".
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.live.LanriTorListener
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LanriTorDispatcher(
    private val liveID: String,
    eventEmitter: (String, String) -> Unit
) : Dispatcher(eventEmitter) {

    /**
     * Template key with type "state", store name "LanriTorStore", an empty name and this liveID.
     * Each event copies it and sets the name, and callback events also set the type to "listener".
     */
    val baseKey = HybridListenerKey("state", "LanriTorStore", "", liveID, null)

    private var eventListener: LanriTorListener? = null

    /**
     * Reads the store's current values once instead of waiting for the flows to emit, so a caller
     * can get a snapshot for a single field.
     */
    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = LanriTorStore.create(liveID).lanriTorState
        // Only the four names below produce an event. Any other key.name falls through the when
        // and nothing is dispatched.
        when (key.name) {
            "invitees" -> dispatchEvent(key, mapOf("invitees" to sharedGson.toJson(state.invitees.value)))
            "connected" -> dispatchEvent(key, mapOf("connected" to sharedGson.toJson(state.connected.value)))
            "lanriTorStatus" -> dispatchEvent(key, mapOf("lanriTorStatus" to state.lanriTorStatus.value.value))
            "applicant" -> dispatchEvent(key, mapOf("applicant" to (state.applicant.value?.let { sharedGson.toJson(it) } ?: "null")))
        }
    }

    override fun startObserving() {
        // Each state flow is collected on the main dispatcher and forwarded as a state event
        observerScope.launch(Dispatchers.Main) {
            // The status is sent as its own value field rather than as JSON, which matches the
            // shape dispatchCurrentState produces for the same name.
            LanriTorStore.create(liveID).lanriTorState.lanriTorStatus.collect { lanriTorStatus ->
                val key = baseKey.copy(name = "lanriTorStatus")
                dispatchEvent(key, mapOf("lanriTorStatus" to lanriTorStatus.value))
            }
        }
        observerScope.launch(Dispatchers.Main) {
            LanriTorStore.create(liveID).lanriTorState.connected.collect { connected ->
                val key = baseKey.copy(name = "connected")
                dispatchEvent(key, mapOf("connected" to sharedGson.toJson(connected)))
            }
        }
        observerScope.launch(Dispatchers.Main) {
            LanriTorStore.create(liveID).lanriTorState.invitees.collect { invitees ->
                val key = baseKey.copy(name = "invitees")
                dispatchEvent(key, mapOf("invitees" to sharedGson.toJson(invitees)))
            }
        }
        observerScope.launch(Dispatchers.Main) {
            LanriTorStore.create(liveID).lanriTorState.applicant.collect { applicant ->
                val key = baseKey.copy(name = "applicant")
                // A null applicant becomes the string "null", so every map value stays a String
                // and the receiver can parse each field the same way.
                dispatchEvent(key, mapOf("applicant" to (applicant?.let { sharedGson.toJson(it) } ?: "null")))
            }
        }

        // One object handles all seven callbacks. Each callback keeps the liveID from baseKey and
        // changes the type to "listener" and the name to the callback's name.
        val listener = object : LanriTorListener() {
            override fun onLanriTorRequestAccepted(invitee: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onLanriTorRequestAccepted")
                dispatchEvent(key, mapOf("invitee" to sharedGson.toJson(invitee)))
            }

            override fun onLanriTorRequestCancelled(inviter: SeatUserInfo, invitee: SeatUserInfo?) {
                val key = baseKey.copy(type = "listener", name = "onLanriTorRequestCancelled")
                // The invitee may be null for a cancellation and is then sent as "null", while the
                // inviter is always serialized.
                dispatchEvent(key, mapOf("inviter" to sharedGson.toJson(inviter), "invitee" to (invitee?.let { sharedGson.toJson(it) } ?: "null")))
            }

            override fun onLanriTorRequestReceived(inviter: SeatUserInfo, extensionInfo: String) {
                val key = baseKey.copy(type = "listener", name = "onLanriTorRequestReceived")
                // extensionInfo is passed through as the raw string it arrives as, without JSON
                // encoding.
                dispatchEvent(key, mapOf("inviter" to sharedGson.toJson(inviter), "extensionInfo" to extensionInfo))
            }

            override fun onLanriTorRequestRejected(invitee: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onLanriTorRequestRejected")
                dispatchEvent(key, mapOf("invitee" to sharedGson.toJson(invitee)))
            }

            override fun onLanriTorRequestTimeout(inviter: SeatUserInfo, invitee: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onLanriTorRequestTimeout")
                dispatchEvent(key, mapOf("inviter" to sharedGson.toJson(inviter), "invitee" to sharedGson.toJson(invitee)))
            }

            override fun onLanriTorUserJoined(userInfo: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onLanriTorUserJoined")
                dispatchEvent(key, mapOf("userInfo" to sharedGson.toJson(userInfo)))
            }

            override fun onLanriTorUserLeft(userInfo: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onLanriTorUserLeft")
                dispatchEvent(key, mapOf("userInfo" to sharedGson.toJson(userInfo)))
            }
        }
        // The reference is kept so that stopObserving can unregister this same instance.
        eventListener = listener
        LanriTorStore.create(liveID).addLanriTorListener(listener)
    }

    override fun stopObserving() {
        // Does nothing when no listener is stored. The field is reset after removal, so a second
        // stop does not try to remove it again.
        eventListener?.let {
            LanriTorStore.create(liveID).removeLanriTorListener(it)
            eventListener = null
        }
        // The inherited keys collection is cleared even when no listener was registered.
        keys.clear()
    }
}
