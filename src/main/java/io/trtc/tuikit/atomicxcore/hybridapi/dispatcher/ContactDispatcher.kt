/*
 * Relays the contact store's friend list, black list, friend application list and unread
 * application count to a hybrid listener through the inherited dispatchEvent. startObserving
 * launches one coroutine per state field in observerScope. Each coroutine forwards every collected
 * value under a key copied from listenerKeyTemplate with only its name replaced.
 * dispatchCurrentState sends one field's present value on request, and every payload is a
 * one-entry map keyed by the event name.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.contact.ContactStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.launch

class ContactDispatcher(
    private val store: ContactStore,
    private val listenerKeyTemplate: HybridListenerKey,
    onEvent: (String, String) -> Unit
) : Dispatcher(onEvent) {


    // MARK: - Constants

    private object EventKeys {
        /**
         * Each string is both the listener key name and the only map key in its payload, so
         * renaming one changes both for the receiver.
         */
        const val FRIEND_LIST = "friendList"
        const val BLACK_LIST = "blackList"
        const val FRIEND_APPLICATION_UNREAD_COUNT = "friendApplicationUnreadCount"
        const val FRIEND_APPLICATION_LIST = "friendApplicationList"
    }

    // MARK: - Dispatcher Implementation

    override fun startObserving() {
        val state = store.state
        // Each field gets its own coroutine because collect suspends while its flow runs, so
        // collecting the fields one after another in a single coroutine would stall behind the
        // first.
        observerScope.launch {
            state.friendList.collect { value ->
                dispatchEvent(
                    key = listenerKeyTemplate.copy(name = EventKeys.FRIEND_LIST),
                    data = mapOf(EventKeys.FRIEND_LIST to value)
                )
            }
        }
        observerScope.launch {
            state.blackList.collect { value ->
                dispatchEvent(
                    key = listenerKeyTemplate.copy(name = EventKeys.BLACK_LIST),
                    data = mapOf(EventKeys.BLACK_LIST to value)
                )
            }
        }
        observerScope.launch {
            state.friendApplicationList.collect { value ->
                dispatchEvent(
                    key = listenerKeyTemplate.copy(name = EventKeys.FRIEND_APPLICATION_LIST),
                    data = mapOf(EventKeys.FRIEND_APPLICATION_LIST to value)
                )
            }
        }
        observerScope.launch {
            state.friendApplicationUnreadCount.collect { value ->
                dispatchEvent(
                    key = listenerKeyTemplate.copy(name = EventKeys.FRIEND_APPLICATION_UNREAD_COUNT),
                    data = mapOf(EventKeys.FRIEND_APPLICATION_UNREAD_COUNT to value)
                )
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }

    /**
     * Uses the caller's key as given rather than the template. For example, a key named
     * "blackList" sends {"blackList": blackList.value}, and a name matching none of the four
     * constants sends nothing.
     */
    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = store.state
        when (key.name) {
            EventKeys.FRIEND_LIST -> {
                dispatchEvent(key, mapOf(EventKeys.FRIEND_LIST to state.friendList.value))
            }
            EventKeys.BLACK_LIST -> {
                dispatchEvent(key, mapOf(EventKeys.BLACK_LIST to state.blackList.value))
            }
            EventKeys.FRIEND_APPLICATION_UNREAD_COUNT -> {
                dispatchEvent(key, mapOf(EventKeys.FRIEND_APPLICATION_UNREAD_COUNT to state.friendApplicationUnreadCount.value))
            }
            EventKeys.FRIEND_APPLICATION_LIST -> {
                dispatchEvent(key, mapOf(EventKeys.FRIEND_APPLICATION_LIST to state.friendApplicationList.value))
            }
        }
    }
}
