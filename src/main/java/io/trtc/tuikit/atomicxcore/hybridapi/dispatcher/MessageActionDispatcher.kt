/*
 * Forwards message read-member and reaction-user state from a MessageActionStore to a hybrid
 * bridge as named events. startObserving starts one collector per state field.
 * dispatchCurrentState resends a single field's current value on request. Both send a one-entry
 * map whose key matches the event name.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.message.MessageActionStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.launch

/**
 * The template key supplies every part of the emitted keys except name, which each collector
 * replaces with its own state field's name; onEvent is passed to the Dispatcher base.
 */
class MessageActionDispatcher(
    private val store: MessageActionStore,
    private val listenerKeyTemplate: HybridListenerKey,
    onEvent: (String, String) -> Unit
) : Dispatcher(onEvent) {

    override fun startObserving() {
        val state = store.state
        // Each field is collected in its own coroutine in observerScope, because collect suspends
        // until its flow completes. For example, hasMoreReadMembers becoming true yields an event
        // named hasMoreReadMembers carrying mapOf("hasMoreReadMembers" to true).
        observerScope.launch {
            state.readMemberList.collect {
                dispatchEvent(listenerKeyTemplate.copy(name = "readMemberList"), mapOf("readMemberList" to it))
            }
        }
        observerScope.launch {
            state.hasMoreReadMembers.collect {
                dispatchEvent(listenerKeyTemplate.copy(name = "hasMoreReadMembers"), mapOf("hasMoreReadMembers" to it))
            }
        }
        observerScope.launch {
            state.unreadMemberList.collect {
                dispatchEvent(listenerKeyTemplate.copy(name = "unreadMemberList"), mapOf("unreadMemberList" to it))
            }
        }
        observerScope.launch {
            state.hasMoreUnreadMembers.collect {
                dispatchEvent(listenerKeyTemplate.copy(name = "hasMoreUnreadMembers"), mapOf("hasMoreUnreadMembers" to it))
            }
        }
        observerScope.launch {
            state.reactionUserList.collect {
                dispatchEvent(listenerKeyTemplate.copy(name = "reactionUserList"), mapOf("reactionUserList" to it))
            }
        }
        observerScope.launch {
            state.hasMoreReactionUsers.collect {
                dispatchEvent(listenerKeyTemplate.copy(name = "hasMoreReactionUsers"), mapOf("hasMoreReactionUsers" to it))
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }

    /**
     * Uses the caller's key as given rather than the template, and reads each field's current
     * value. A name outside the six listed ones matches no branch, so nothing is sent.
     */
    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = store.state
        when (key.name) {
            "readMemberList" -> dispatchEvent(key, mapOf("readMemberList" to state.readMemberList.value))
            "hasMoreReadMembers" -> dispatchEvent(key, mapOf("hasMoreReadMembers" to state.hasMoreReadMembers.value))
            "unreadMemberList" -> dispatchEvent(key, mapOf("unreadMemberList" to state.unreadMemberList.value))
            "hasMoreUnreadMembers" -> dispatchEvent(key, mapOf("hasMoreUnreadMembers" to state.hasMoreUnreadMembers.value))
            "reactionUserList" -> dispatchEvent(key, mapOf("reactionUserList" to state.reactionUserList.value))
            "hasMoreReactionUsers" -> dispatchEvent(key, mapOf("hasMoreReactionUsers" to state.hasMoreReactionUsers.value))
        }
    }
}
