/*
 * Relays the conversation group store's groupList to a hybrid listener. startObserving forwards
 * each collected value under the template key renamed to "groupList", and dispatchCurrentState
 * resends the current value when asked with that key name.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.conversation.ConversationGroupStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.launch

class ConversationGroupDispatcher(
    private val store: ConversationGroupStore,
    private val listenerKeyTemplate: HybridListenerKey,
    onEvent: (String, String) -> Unit
) : Dispatcher(onEvent) {

    private object EventKeys {
        const val GROUP_LIST = "groupList"
    }

    override fun startObserving() {
        observerScope.launch {
            store.state.groupList.collect { value ->
                dispatchEvent(
                    key = listenerKeyTemplate.copy(name = EventKeys.GROUP_LIST),
                    data = mapOf(EventKeys.GROUP_LIST to value)
                )
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }

    override fun dispatchCurrentState(key: HybridListenerKey) {
        // Any other key name is ignored, and no event is sent for it.
        if (key.name == EventKeys.GROUP_LIST) {
            dispatchEvent(key, mapOf(EventKeys.GROUP_LIST to store.state.groupList.value))
        }
    }
}
