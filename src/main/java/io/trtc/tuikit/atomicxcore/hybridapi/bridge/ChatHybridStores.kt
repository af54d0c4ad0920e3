package io.trtc.tuikit.atomicxcore.hybridapi.bridge

/**
 * The hybrid event name: the listener key of the event, as JSON.
 */
typealias HybridEvent = String

/**
 * The chat stores that [ChatStoreManager] creates and serves, by the storeName of their
 * createStoreParams.
 */
object ChatHybridStores {
    val chatStoreNames: Set<String> = setOf(
        "Contact",
        "Group",
        "GroupMember",
        "ConversationGroup",
        "ConversationList",
        "MessageList",
        "MessageInput",
        "MessageAction",
        "Search"
    )
}
