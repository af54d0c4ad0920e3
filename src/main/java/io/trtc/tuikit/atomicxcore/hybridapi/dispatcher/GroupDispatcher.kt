/*
 * Bridges a GroupStore to hybrid listeners by forwarding the joined-group list, application list,
 * unread application count and group events through dispatchEvent. dispatchCurrentState sends a
 * one-off snapshot for one requested key, and startObserving launches one collector per flow in
 * observerScope. Every outgoing key is listenerKeyTemplate with only its name changed, and each
 * state payload map is keyed by that same name.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.group.GroupEvent
import io.trtc.tuikit.atomicxcore.api.group.GroupStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.launch

internal class GroupDispatcher(
    private val store: GroupStore,
    internal val listenerKeyTemplate: HybridListenerKey,
    onEvent: OnHybridEventCallback,
) : Dispatcher(onEvent) {

    data class GroupEventPayload(
        val eventType: String,
        val data: Map<String, Any?>
    )

    /**
     * Sends the current .value of the state flow whose name matches key.name; any other name hits
     * no branch and sends nothing.
     */
    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = store.state
        when (key.name) {
            "joinedGroupList" -> dispatchEvent(key, mapOf("joinedGroupList" to state.joinedGroupList.value))
            "applicationList" -> dispatchEvent(key, mapOf("applicationList" to state.applicationList.value))
            "unreadApplicationCount" -> dispatchEvent(key, mapOf("unreadApplicationCount" to state.unreadApplicationCount.value))
        }
    }

    override fun startObserving() {
        val state = store.state
        // collect suspends for as long as its flow runs, so each flow gets its own launch; in one
        // coroutine the later collectors would never start.
        observerScope.launch {
            state.joinedGroupList.collect {
                dispatchEvent(listenerKeyTemplate.copy(name = "joinedGroupList"), mapOf("joinedGroupList" to it))
            }
        }
        observerScope.launch {
            state.applicationList.collect {
                dispatchEvent(listenerKeyTemplate.copy(name = "applicationList"), mapOf("applicationList" to it))
            }
        }
        observerScope.launch {
            state.unreadApplicationCount.collect {
                dispatchEvent(listenerKeyTemplate.copy(name = "unreadApplicationCount"), mapOf("unreadApplicationCount" to it))
            }
        }
        observerScope.launch {
            // Events are flattened into an "eventType" string and a "data" map, e.g.
            // OnQuitFromGroup becomes eventType "OnQuitFromGroup" with data holding only
            // "groupID".
            store.groupEventFlow.collect { event ->
                val payload = event.toGroupEventPayload()
                dispatchEvent(
                    listenerKeyTemplate.copy(name = "groupEvent"),
                    mapOf(
                        "eventType" to payload.eventType,
                        "data" to payload.data
                    )
                )
            }
        }
    }

    override fun stopObserving() = keys.clear()

    /**
     * The when is an expression with no else branch, so a new GroupEvent subtype needs its own
     * branch here before this compiles.
     */
    private fun GroupEvent.toGroupEventPayload(): GroupEventPayload = when (this) {
        is GroupEvent.OnGroupDismissed -> GroupEventPayload("OnGroupDismissed", mapOf("groupID" to groupID, "opUser" to opUser))
        is GroupEvent.OnKickedFromGroup -> GroupEventPayload("OnKickedFromGroup", mapOf("groupID" to groupID, "opUser" to opUser))
        is GroupEvent.OnQuitFromGroup -> GroupEventPayload("OnQuitFromGroup", mapOf("groupID" to groupID))
        is GroupEvent.OnReceiveJoinApplication -> GroupEventPayload("OnReceiveJoinApplication", mapOf("groupID" to groupID, "member" to member, "opReason" to opReason))
        is GroupEvent.OnApplicationProcessed -> GroupEventPayload("OnApplicationProcessed", mapOf("groupID" to groupID, "opUser" to opUser, "opResult" to opResult, "opReason" to opReason))
    }
}
