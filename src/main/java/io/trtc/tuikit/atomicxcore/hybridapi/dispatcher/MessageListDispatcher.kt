/*
 * Relays a message-list store's state and events to hybrid listeners as named events, through
 * dispatchEvent and the onEvent callback. dispatchCurrentState answers one key with a snapshot of
 * the matching state value. startObserving launches collectors for four state flows and for the
 * message event flow. Each collector tags its output with the listener key template, renamed to
 * the field's name. Payload keys repeat that name, so "hasOlderMessages" delivers
 * {"hasOlderMessages": value}.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.message.MessageEvent
import io.trtc.tuikit.atomicxcore.api.message.MessageListStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.launch

internal class MessageListDispatcher(
    private val store: MessageListStore,
    private val listenerKeyTemplate: HybridListenerKey,
    onEvent: (String, String) -> Unit
) : Dispatcher(onEvent) {
    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = store.state
        // Only the four state names get an answer; any other key name, including "messageEvent",
        // dispatches nothing.
        when (key.name) {
            "messageList" -> dispatchEvent(key, mapOf("messageList" to state.messageList.value))
            "hasOlderMessages" -> dispatchEvent(key, mapOf("hasOlderMessages" to state.hasOlderMessages.value))
            "hasNewerMessages" -> dispatchEvent(key, mapOf("hasNewerMessages" to state.hasNewerMessages.value))
            "pinnedMessageList" -> dispatchEvent(key, mapOf("pinnedMessageList" to state.pinnedMessageList.value))
        }
    }

    override fun startObserving() {
        val state = store.state

        // Each collector runs in its own coroutine in observerScope, so one collect call that
        // suspends does not hold up the others.
        observerScope.launch {
            state.messageList.collect { value ->
                dispatchEvent(listenerKeyTemplate.copy(name = "messageList"), mapOf("messageList" to value))
            }
        }
        observerScope.launch {
            state.hasOlderMessages.collect { value ->
                dispatchEvent(listenerKeyTemplate.copy(name = "hasOlderMessages"), mapOf("hasOlderMessages" to value))
            }
        }
        observerScope.launch {
            state.hasNewerMessages.collect { value ->
                dispatchEvent(listenerKeyTemplate.copy(name = "hasNewerMessages"), mapOf("hasNewerMessages" to value))
            }
        }
        observerScope.launch {
            state.pinnedMessageList.collect { value ->
                dispatchEvent(listenerKeyTemplate.copy(name = "pinnedMessageList"), mapOf("pinnedMessageList" to value))
            }
        }
        observerScope.launch {
            // A new message is sent under the name "messageEvent" as {"eventType":
            // "OnReceiveNewMessage", "data": {"message": message}}.
            store.getMessageEventFlow().collect { event ->
                val payload = toMessageEventPayload(event)
                dispatchEvent(
                    listenerKeyTemplate.copy(name = "messageEvent"),
                    mapOf(
                        "eventType" to payload.eventType,
                        "data" to payload.data
                    )
                )
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }

    /**
     * Each handled event subtype needs a branch here that gives it a type string and a data map.
     */
    private fun toMessageEventPayload(event: MessageEvent): MessageEventPayload {
        return when (event) {
            is MessageEvent.OnReceiveNewMessage -> MessageEventPayload(
                eventType = "OnReceiveNewMessage",
                data = mapOf("message" to event.message)
            )
        }
    }

    /**
     * The dispatcher sends this as the "eventType" and "data" entries of a message event.
     */
    data class MessageEventPayload(
        val eventType: String,
        val data: Map<String, Any?>
    )
}
