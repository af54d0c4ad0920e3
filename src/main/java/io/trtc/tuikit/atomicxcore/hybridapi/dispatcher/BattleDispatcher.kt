/*
 * Turns one live room's battle state and battle callbacks into keyed events for the hybrid layer,
 * with every object payload serialized to a JSON string by the shared Gson instance.
 * dispatchCurrentState sends a one-off snapshot of a single state field. startObserving pushes
 * each later change of the three state fields and every listener callback through dispatchEvent.
 * stopObserving detaches the listener and clears the base class's keys, so it is meant to follow
 * startObserving.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.live.BattleEndedReason
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleListener
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BattleDispatcher(private val liveID: String, eventEmitter: (String, String) -> Unit) : Dispatcher(eventEmitter) {

    private var eventListener: BattleListener? = null
    /**
     * Template key for every event from this room; each event copies it and overrides only the
     * name (and, for callbacks, the type), so liveID and the store name never vary between events.
     */
    private val baseKey = HybridListenerKey("state", "BattleStore", "", liveID, null)

    override fun dispatchCurrentState(key: HybridListenerKey) {
        val battleState = BattleStore.create(liveID).battleState
        // The requested key name picks the field; any other name returns early and nothing is
        // sent. For example, a key named "battleScore" with the score map {"u1": 10} sends one
        // entry whose value is the string {"u1":10}.
        val eventData: Map<String, String> = when (key.name) {
            "currentBattleInfo" -> mapOf("currentBattleInfo" to (battleState.currentBattleInfo.value?.let { sharedGson.toJson(it) } ?: "null"))
            "battleUsers" -> mapOf("battleUsers" to sharedGson.toJson(battleState.battleUsers.value))
            "battleScore" -> mapOf("battleScore" to sharedGson.toJson(battleState.battleScore.value))
            else -> return
        }
        // The caller's key is sent back unchanged, so the receiver can match the snapshot to its
        // own request.
        dispatchEvent(key, eventData)
    }

    override fun startObserving() {
        // Each flow gets its own coroutine because collect suspends for as long as the flow emits;
        // three collects in one coroutine would leave the second and third waiting.
        observerScope.launch(Dispatchers.Main) {
            BattleStore.create(liveID).battleState.currentBattleInfo.collect { value: BattleInfo? ->
                val key = baseKey.copy(name = "currentBattleInfo")
                // A null battle is sent as the literal string "null", the same form the snapshot
                // path uses, so both paths give the receiver the same payload shape.
                val data = mapOf("currentBattleInfo" to (value?.let { sharedGson.toJson(it) } ?: "null"))
                dispatchEvent(key, data)
            }
        }
        observerScope.launch(Dispatchers.Main) {
            BattleStore.create(liveID).battleState.battleUsers.collect { value: List<SeatUserInfo> ->
                val key = baseKey.copy(name = "battleUsers")
                val data = mapOf("battleUsers" to sharedGson.toJson(value))
                dispatchEvent(key, data)
            }
        }
        observerScope.launch(Dispatchers.Main) {
            BattleStore.create(liveID).battleState.battleScore.collect { value: Map<String, Int> ->
                val key = baseKey.copy(name = "battleScore")
                val data = mapOf("battleScore" to sharedGson.toJson(value))
                dispatchEvent(key, data)
            }
        }
        // Callback events use type "listener" instead of "state", so they are keyed apart from the
        // state updates above. IDs are passed as plain strings and user or battle objects as JSON
        // strings.
        val listener = object : BattleListener() {
            override fun onBattleStarted(battleInfo: BattleInfo, inviter: SeatUserInfo, invitees: List<SeatUserInfo>) {
                val key = baseKey.copy(type = "listener", name = "onBattleStarted")
                dispatchEvent(key, mapOf("battleInfo" to sharedGson.toJson(battleInfo), "inviter" to sharedGson.toJson(inviter), "invitees" to sharedGson.toJson(invitees)))
            }
            override fun onBattleEnded(battleInfo: BattleInfo, reason: BattleEndedReason?) {
                val key = baseKey.copy(type = "listener", name = "onBattleEnded")
                // A missing reason is reported as -1
                dispatchEvent(key, mapOf("battleInfo" to sharedGson.toJson(battleInfo), "reason" to (reason?.value ?: -1)))
            }
            override fun onUserJoinBattle(battleID: String, battleUser: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onUserJoinBattle")
                dispatchEvent(key, mapOf("battleID" to battleID, "battleUser" to sharedGson.toJson(battleUser)))
            }
            override fun onUserExitBattle(battleID: String, battleUser: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onUserExitBattle")
                dispatchEvent(key, mapOf("battleID" to battleID, "battleUser" to sharedGson.toJson(battleUser)))
            }
            override fun onBattleRequestReceived(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onBattleRequestReceived")
                dispatchEvent(key, mapOf("battleID" to battleID, "inviter" to sharedGson.toJson(inviter), "invitee" to sharedGson.toJson(invitee)))
            }

            override fun onBattleRequestCancelled(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onBattleRequestCancelled")
                dispatchEvent(key, mapOf("battleID" to battleID, "inviter" to sharedGson.toJson(inviter), "invitee" to sharedGson.toJson(invitee)))
            }
            override fun onBattleRequestAccept(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onBattleRequestAccept")
                dispatchEvent(key, mapOf("battleID" to battleID, "inviter" to sharedGson.toJson(inviter), "invitee" to sharedGson.toJson(invitee)))
            }
            override fun onBattleRequestReject(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onBattleRequestReject")
                dispatchEvent(key, mapOf("battleID" to battleID, "inviter" to sharedGson.toJson(inviter), "invitee" to sharedGson.toJson(invitee)))
            }
            override fun onBattleRequestTimeout(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {
                val key = baseKey.copy(type = "listener", name = "onBattleRequestTimeout")
                dispatchEvent(key, mapOf("battleID" to battleID, "inviter" to sharedGson.toJson(inviter), "invitee" to sharedGson.toJson(invitee)))
            }
        }
        // The listener is kept so that stopObserving can remove this same instance.
        eventListener = listener
        BattleStore.create(liveID).addBattleListener(listener)
    }

    override fun stopObserving() {
        // If observing never started or was already stopped, the reference is null and removal is
        // skipped; the remaining steps still run.
        eventListener?.let {
            BattleStore.create(liveID).removeBattleListener(it)
        }
        eventListener = null
        // Empties the keys collection inherited from Dispatcher once the listener is detached.
        keys.clear()
    }
}
