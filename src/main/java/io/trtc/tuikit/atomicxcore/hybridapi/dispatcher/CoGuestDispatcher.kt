/*
 * Forwards one live room's co-guest state and events to a hybrid caller by turning each change
 * into a call to dispatchEvent with a key built from baseKey and a payload whose objects are
 * encoded as JSON strings by sharedGson. startObserving launches four coroutines in observerScope
 * on the main dispatcher, one per state flow, and registers one host and one guest listener on the
 * store for liveID. stopObserving unregisters those two listeners and clears keys.
 * dispatchCurrentState sends a single field's current value on request, outside the flow
 * collection.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.GuestListener
import io.trtc.tuikit.atomicxcore.api.live.HostListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.NoResponseReason
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every method looks the store up again through CoGuestStore.create(liveID) rather than keeping it
 * in a field; eventEmitter is handed straight to the Dispatcher base class.
 */
class CoGuestDispatcher(
    private val liveID: String,
    eventEmitter: (String, String) -> Unit
) : Dispatcher(eventEmitter) {

    /**
     * Template key for this room: events copy it and change only name, and listener callbacks also
     * set type to "listener", so the other fields match on every event this class sends.
     */
    private val baseKey = HybridListenerKey("state", "CoGuestStore", "", liveID, null)
    /**
     * Held so that stopObserving can remove the same instance that was added; null means no host
     * listener is registered.
     */
    private var hostListener: HostListener? = null
    private var guestListener: GuestListener? = null
    
    override fun startObserving() {
        // State observers - collect each StateFlow on the main dispatcher
        observerScope.launch(Dispatchers.Main) {
            // collect on a StateFlow delivers the current value first and then every change, and
            // it does not return, so each of the four fields needs its own launched coroutine. For
            // example, a change to connected is sent under the name "connected" with a payload
            // whose value is the list as a JSON string.
            CoGuestStore.create(liveID).coGuestState.connected.collect { connected ->
                dispatchEvent(
                    baseKey.copy(name = "connected"),
                    mutableMapOf("connected" to sharedGson.toJson(connected))
                )
            }
        }
        
        observerScope.launch(Dispatchers.Main) {
            CoGuestStore.create(liveID).coGuestState.invitees.collect { invitees ->
                dispatchEvent(
                    baseKey.copy(name = "invitees"),
                    mutableMapOf("invitees" to sharedGson.toJson(invitees))
                )
            }
        }
        
        observerScope.launch(Dispatchers.Main) {
            CoGuestStore.create(liveID).coGuestState.applicants.collect { applicants ->
                dispatchEvent(
                    baseKey.copy(name = "applicants"),
                    mutableMapOf("applicants" to sharedGson.toJson(applicants))
                )
            }
        }
        
        observerScope.launch(Dispatchers.Main) {
            CoGuestStore.create(liveID).coGuestState.candidates.collect { candidates ->
                dispatchEvent(
                    baseKey.copy(name = "candidates"),
                    mutableMapOf("candidates" to sharedGson.toJson(candidates))
                )
            }
        }
        
        // Host listener (for host users to handle guest applications)
        val hostListener = object : HostListener() {
            override fun onGuestApplicationCancelled(guestUser: LiveUserInfo) {
                // Listener events share baseKey's room fields but use type "listener", so the
                // receiver can tell them apart from state updates that have the same name.
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onGuestApplicationCancelled"),
                    mutableMapOf("guestUser" to sharedGson.toJson(guestUser))
                )
            }
            
            override fun onGuestApplicationProcessedByOtherHost(guestUser: LiveUserInfo, hostUser: LiveUserInfo) {
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onGuestApplicationProcessedByOtherHost"),
                    mutableMapOf("guestUser" to sharedGson.toJson(guestUser), "hostUser" to sharedGson.toJson(hostUser))
                )
            }
            
            override fun onGuestApplicationReceived(guestUser: LiveUserInfo) {
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onGuestApplicationReceived"),
                    mutableMapOf("guestUser" to sharedGson.toJson(guestUser))
                )
            }
            
            override fun onHostInvitationNoResponse(guestUser: LiveUserInfo, reason: NoResponseReason) {
                // reason is sent as reason.value, not as JSON, unlike the user objects in the same
                // map.
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onHostInvitationNoResponse"),
                    mutableMapOf("guestUser" to sharedGson.toJson(guestUser), "reason" to reason.value)
                )
            }
            
            override fun onHostInvitationResponded(isAccept: Boolean, guestUser: LiveUserInfo) {
                // isAccept goes in as a raw Boolean while guestUser is a JSON string, so one
                // payload mixes value types.
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onHostInvitationResponded"),
                    mutableMapOf("isAccept" to isAccept, "guestUser" to sharedGson.toJson(guestUser))
                )
            }
        }
        // Stored before it is added, so a later stopObserving can find and remove this exact
        // object.
        this.hostListener = hostListener
        CoGuestStore.create(liveID).addHostListener(hostListener)
        
        // Guest listener (for audience users to handle co-guest invitations)
        val guestListener = object : GuestListener() {
            override fun onGuestApplicationNoResponse(reason: NoResponseReason) {
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onGuestApplicationNoResponse"),
                    mutableMapOf("reason" to reason.value)
                )
            }
            
            override fun onGuestApplicationResponded(isAccept: Boolean, hostUser: LiveUserInfo) {
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onGuestApplicationResponded"),
                    mutableMapOf("isAccept" to isAccept, "hostUser" to sharedGson.toJson(hostUser))
                )
            }
            
            override fun onHostInvitationCancelled(hostUser: LiveUserInfo) {
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onHostInvitationCancelled"),
                    mutableMapOf("hostUser" to sharedGson.toJson(hostUser))
                )
            }
            
            override fun onHostInvitationReceived(hostUser: LiveUserInfo) {
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onHostInvitationReceived"),
                    mutableMapOf("hostUser" to sharedGson.toJson(hostUser))
                )
            }
            
            override fun onKickedOffSeat(seatIndex: Int, hostUser: LiveUserInfo) {
                // seatIndex is sent as a raw Int next to the JSON-encoded hostUser.
                dispatchEvent(
                    baseKey.copy(type = "listener", name = "onKickedOffSeat"),
                    mutableMapOf("seatIndex" to seatIndex, "hostUser" to sharedGson.toJson(hostUser))
                )
            }
        }
        // Same pattern as the host listener: the field keeps the instance for removal in
        // stopObserving.
        this.guestListener = guestListener
        CoGuestStore.create(liveID).addGuestListener(guestListener)
    }
    
    override fun stopObserving() {
        // Remove listeners
        hostListener?.let {
            // Removes the instance stored by startObserving, then sets the field to null, so a
            // second call to stopObserving skips this block.
            CoGuestStore.create(liveID).removeHostListener(it)
            hostListener = null
        }
        guestListener?.let {
            CoGuestStore.create(liveID).removeGuestListener(it)
            guestListener = null
        }
        
        // keys is inherited from Dispatcher and is emptied here after both listeners are removed.
        keys.clear()
    }
    
    /**
     * Reads .value synchronously, so the caller gets the current snapshot at once without waiting
     * for a flow emission. The event goes out under the key the caller passed, not a copy of
     * baseKey. A name other than the four listed matches no branch, and nothing is sent.
     */
    override fun dispatchCurrentState(key: HybridListenerKey) {
        val coGuestStore = CoGuestStore.create(liveID)
        val coGuestState = coGuestStore.coGuestState
        
        when (key.name) {
            "candidates" -> {
                val candidates = coGuestState.candidates.value
                dispatchEvent(key, mapOf("candidates" to sharedGson.toJson(candidates)))
            }
            "applicants" -> {
                val applicants = coGuestState.applicants.value
                dispatchEvent(key, mapOf("applicants" to sharedGson.toJson(applicants)))
            }
            "invitees" -> {
                val invitees = coGuestState.invitees.value
                dispatchEvent(key, mapOf("invitees" to sharedGson.toJson(invitees)))
            }
            "connected" -> {
                val connected = coGuestState.connected.value
                dispatchEvent(key, mapOf("connected" to sharedGson.toJson(connected)))
            }
        }
    }
}
