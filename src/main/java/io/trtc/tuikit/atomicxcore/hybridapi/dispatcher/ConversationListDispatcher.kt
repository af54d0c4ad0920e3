/*
 * Relays conversation list state to hybrid listeners. Once observation starts, three coroutines
 * collect the store's conversation list, has-more flag and total unread count, and each new value
 * becomes an event under a key named after that field. When a key is added, dispatchCurrentState
 * sends it the current value of the field its name selects. Both paths go through the base
 * Dispatcher's dispatchEvent, which picks the registered keys that match.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.conversation.ConversationInfo
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationListStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import kotlinx.coroutines.launch

class ConversationListDispatcher(
  private val store: ConversationListStore,
  val listenerKeyTemplate: HybridListenerKey,
  onEvent: (eventName: String, eventBody: String) -> Unit
) : Dispatcher(onEvent) {

  override fun startObserving() {
    val state = store.state
    // Each copy keeps the template's other fields and swaps only the name, so the template's
    // roomID and listenerID still decide which registered keys receive the event.
    val baseKey = listenerKeyTemplate

    observerScope.launch {
      state.conversationList.collect { conversationList: List<ConversationInfo>? ->
        dispatchEvent(baseKey.copy(name = "conversationList"), mapOf("conversationList" to conversationList))
      }
    }

    observerScope.launch {
      state.hasMoreConversations.collect { hasMoreConversations: Boolean ->
        dispatchEvent(baseKey.copy(name = "hasMoreConversations"), mapOf("hasMoreConversations" to hasMoreConversations))
      }
    }

    observerScope.launch {
      state.totalUnreadCount.collect { totalUnreadCount: Int ->
        dispatchEvent(baseKey.copy(name = "totalUnreadCount"), mapOf("totalUnreadCount" to totalUnreadCount))
      }
    }
  }

  override fun stopObserving() {
    keys.clear()
  }

  /**
   * A key name other than the three fields falls through the when and sends nothing.
   */
  override fun dispatchCurrentState(key: HybridListenerKey) {
    val state = store.state
    when (key.name) {
      "totalUnreadCount" -> {
        val value = state.totalUnreadCount.value
        dispatchEvent(key, mapOf("totalUnreadCount" to value))
      }
      "hasMoreConversations" -> {
        val value = state.hasMoreConversations.value
        dispatchEvent(key, mapOf("hasMoreConversations" to value))
      }
      "conversationList" -> {
        val value = state.conversationList.value
        dispatchEvent(key, mapOf("conversationList" to value))
      }
    }
  }
}
