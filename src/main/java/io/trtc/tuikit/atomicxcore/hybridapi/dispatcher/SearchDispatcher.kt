/*
 * Relays a search store's state to hybrid listeners as named events. Each state field has one
 * event name, and that name is also the single key of the payload map. dispatchCurrentState sends
 * one field's present value on request. startObserving launches one collector per field in
 * observerScope and sends every value that field emits. Because both paths build the same
 * one-entry map for a field, a listener gets the same payload shape whether the value was
 * requested or pushed.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.search.SearchState
import io.trtc.tuikit.atomicxcore.api.search.SearchStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.launch

/**
 * listenerKeyTemplate gives every pushed event its key properties except the name, which each
 * collector replaces. onEvent is handed unchanged to Dispatcher.
 */
class SearchDispatcher(
    private val store: SearchStore,
    private val listenerKeyTemplate: HybridListenerKey,
    onEvent: (String, String) -> Unit
) : Dispatcher(onEvent) {

    /**
     * key.name picks which field to read. A name outside the fifteen listed branches sends nothing
     * and raises no error. For example, a key named "hasMoreGroups" sends mapOf("hasMoreGroups" to
     * state.hasMoreGroups.value) under that same key.
     */
    override fun dispatchCurrentState(key: HybridListenerKey) {
        // Each branch reads .value at the moment of the call, so the event carries a snapshot
        // taken then rather than a later update.
        val state = store.state
        when (key.name) {
            "userList" -> dispatchEvent(key, mapOf(
                "userList" to state.userList.value
            ))
            "userTotalCount" -> dispatchEvent(key, mapOf(
                "userTotalCount" to state.userTotalCount.value
            ))
            "hasMoreUsers" -> dispatchEvent(key, mapOf(
                "hasMoreUsers" to state.hasMoreUsers.value
            ))
            "friendList" -> dispatchEvent(key, mapOf(
                "friendList" to state.friendList.value
            ))
            "friendTotalCount" -> dispatchEvent(key, mapOf(
                "friendTotalCount" to state.friendTotalCount.value
            ))
            "hasMoreFriends" -> dispatchEvent(key, mapOf(
                "hasMoreFriends" to state.hasMoreFriends.value
            ))
            "groupList" -> dispatchEvent(key, mapOf(
                "groupList" to state.groupList.value
            ))
            "groupTotalCount" -> dispatchEvent(key, mapOf(
                "groupTotalCount" to state.groupTotalCount.value
            ))
            "hasMoreGroups" -> dispatchEvent(key, mapOf(
                "hasMoreGroups" to state.hasMoreGroups.value
            ))
            "groupMemberList" -> dispatchEvent(key, mapOf(
                "groupMemberList" to state.groupMemberList.value
            ))
            "groupMemberTotalCount" -> dispatchEvent(key, mapOf(
                "groupMemberTotalCount" to state.groupMemberTotalCount.value
            ))
            "hasMoreGroupMembers" -> dispatchEvent(key, mapOf(
                "hasMoreGroupMembers" to state.hasMoreGroupMembers.value
            ))
            "messageResults" -> dispatchEvent(key, mapOf(
                "messageResults" to state.messageResults.value
            ))
            "messageResultTotalCount" -> dispatchEvent(key, mapOf(
                "messageResultTotalCount" to state.messageResultTotalCount.value
            ))
            "hasMoreMessageResults" -> dispatchEvent(key, mapOf(
                "hasMoreMessageResults" to state.hasMoreMessageResults.value
            ))
        }
    }

    /**
     * Each field gets its own coroutine, so a slow or stalled collector does not hold back the
     * others. The order of events across different fields is not fixed by this code. Calling this
     * twice launches a second set of collectors, which sends each value twice.
     */
    override fun startObserving() {
        val state: SearchState = store.state

        observerScope.launch {
            // copy builds a fresh key for every emission and leaves the template unchanged. The
            // pushed key differs from the template only in its name.
            state.userList.collect { dispatchEvent(listenerKeyTemplate.copy(name = "userList"), mapOf("userList" to it)) }
        }
        observerScope.launch {
            state.userTotalCount.collect { dispatchEvent(listenerKeyTemplate.copy(name = "userTotalCount"), mapOf("userTotalCount" to it)) }
        }
        observerScope.launch {
            state.hasMoreUsers.collect { dispatchEvent(listenerKeyTemplate.copy(name = "hasMoreUsers"), mapOf("hasMoreUsers" to it)) }
        }
        observerScope.launch {
            state.friendList.collect { dispatchEvent(listenerKeyTemplate.copy(name = "friendList"), mapOf("friendList" to it)) }
        }
        observerScope.launch {
            state.friendTotalCount.collect { dispatchEvent(listenerKeyTemplate.copy(name = "friendTotalCount"), mapOf("friendTotalCount" to it)) }
        }
        observerScope.launch {
            state.hasMoreFriends.collect { dispatchEvent(listenerKeyTemplate.copy(name = "hasMoreFriends"), mapOf("hasMoreFriends" to it)) }
        }
        observerScope.launch {
            state.groupList.collect { dispatchEvent(listenerKeyTemplate.copy(name = "groupList"), mapOf("groupList" to it)) }
        }
        observerScope.launch {
            state.groupTotalCount.collect { dispatchEvent(listenerKeyTemplate.copy(name = "groupTotalCount"), mapOf("groupTotalCount" to it)) }
        }
        observerScope.launch {
            state.hasMoreGroups.collect { dispatchEvent(listenerKeyTemplate.copy(name = "hasMoreGroups"), mapOf("hasMoreGroups" to it)) }
        }
        observerScope.launch {
            state.groupMemberList.collect { dispatchEvent(listenerKeyTemplate.copy(name = "groupMemberList"), mapOf("groupMemberList" to it)) }
        }
        observerScope.launch {
            state.groupMemberTotalCount.collect { dispatchEvent(listenerKeyTemplate.copy(name = "groupMemberTotalCount"), mapOf("groupMemberTotalCount" to it)) }
        }
        observerScope.launch {
            state.hasMoreGroupMembers.collect { dispatchEvent(listenerKeyTemplate.copy(name = "hasMoreGroupMembers"), mapOf("hasMoreGroupMembers" to it)) }
        }
        observerScope.launch {
            state.messageResults.collect { dispatchEvent(listenerKeyTemplate.copy(name = "messageResults"), mapOf("messageResults" to it)) }
        }
        observerScope.launch {
            state.messageResultTotalCount.collect { dispatchEvent(listenerKeyTemplate.copy(name = "messageResultTotalCount"), mapOf("messageResultTotalCount" to it)) }
        }
        observerScope.launch {
            // This is the last of the fifteen collectors. Its field list and names match the
            // branches of dispatchCurrentState one for one.
            state.hasMoreMessageResults.collect { dispatchEvent(listenerKeyTemplate.copy(name = "hasMoreMessageResults"), mapOf("hasMoreMessageResults" to it)) }
        }
    }

    /**
     * This only clears the keys collection inherited from Dispatcher. Nothing here cancels the
     * collectors that startObserving launched.
     */
    override fun stopObserving() {
        keys.clear()
    }
}
