/*
 * Bridges a GroupMemberStore's member list and has-more flag to hybrid listeners as events whose
 * payload key matches the listener name. dispatchCurrentState sends a one-off snapshot for a
 * single key, while startObserving streams later values from the store's flows through
 * dispatchEvent.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.group.GroupMemberStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.launch

class GroupMemberDispatcher(
    private val store: GroupMemberStore,
    private val listenerKeyTemplate: HybridListenerKey,
    onEvent: EventDispatcher
) : Dispatcher(onEvent) {

    /**
     * Only the names memberList and hasMoreMembers produce an event; any other key name falls
     * through the when and dispatches nothing.
     */
    override fun dispatchCurrentState(key: HybridListenerKey) {
        val groupMemberState = store.state
        when (key.name) {
            "memberList" -> {
                val memberList = groupMemberState.memberList.value
                dispatchEvent(key, mapOf("memberList" to memberList))
            }
            "hasMoreMembers" -> {
                val hasMoreMembers = groupMemberState.hasMoreMembers.value
                dispatchEvent(key, mapOf("hasMoreMembers" to hasMoreMembers))
            }
        }
    }

    override fun startObserving() {
        val groupMemberState = store.state

        observerScope.launch {
            groupMemberState.memberList.collect { memberList ->
                val key = listenerKeyTemplate.copy(name = "memberList")
                dispatchEvent(key, mapOf("memberList" to memberList))
            }
        }

        observerScope.launch {
            groupMemberState.hasMoreMembers.collect { hasMoreMembers ->
                val key = listenerKeyTemplate.copy(name = "hasMoreMembers")
                dispatchEvent(key, mapOf("hasMoreMembers" to hasMoreMembers))
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }
}
