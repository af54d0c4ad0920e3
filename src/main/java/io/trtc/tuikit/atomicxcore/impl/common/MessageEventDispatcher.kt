/*
 * Routes named message events to the message-list stores registered for them, holding each store
 * only through a weak reference. addObserver files an observer under an event name. dispatchEvent
 * looks up that name, prunes cleared references, reads the event data and rewrites the store's
 * messageListFlow and pinnedMessageFlow by replacing whole lists. Most events carry a Map<String,
 * Any>, while the two media-download events carry typed event objects. Most handlers act only on
 * HISTORY stores, and several also require the store's conversationID to match the event's.
 */
package io.trtc.tuikit.atomicxcore.impl.common

import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.api.message.AudioMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageListType
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus
import io.trtc.tuikit.atomicxcore.api.message.TextMessagePayload
import io.trtc.tuikit.atomicxcore.impl.message.MessageDeletionResult
import io.trtc.tuikit.atomicxcore.impl.message.MessageListStoreImpl
import io.trtc.tuikit.atomicxcore.impl.message.filterDeletedMessages
import io.trtc.tuikit.atomicxcore.impl.message.MessageMediaDownloadEventData
import io.trtc.tuikit.atomicxcore.impl.message.MessageMediaDownloadProgressEventData
import io.trtc.tuikit.atomicxcore.impl.message.MessageStoreListener
import io.trtc.tuikit.atomicxcore.impl.message.TextTranslationJsonWriter
import io.trtc.tuikit.atomicxcore.impl.message.VoiceToTextInjector
import kotlinx.coroutines.flow.update
import loginext.LoginStoreExt
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object MessageEventDispatcher {
    /**
     * dispatchEvent matches these values as string literals in its when, so changing a constant
     * without changing the matching case stops that event from being handled.
     */
    const val EVENT_MESSAGE_PIN_STATE_CHANGED = "message_pin"
    const val EVENT_MESSAGE_REVOKED = "message_revoke"
    const val EVENT_MESSAGE_DELETED = "message_delete"

    /**
     * Keyed by event name. The copy-on-write lists let dispatch iterate while entries are removed,
     * and the weak references mean registration alone does not keep an observer reachable.
     */
    @JvmField
    val observers = ConcurrentHashMap<String, CopyOnWriteArrayList<WeakReference<EventObserver>>>()

    // Drops cleared references, then registers the observer once per event name.
    @JvmStatic
    fun addObserver(name: String, observer: EventObserver) {
        val list = observers.getOrPut(name) { CopyOnWriteArrayList() }
        list.removeIf { it.get() == null }
        // Identity comparison (===), so two distinct observers that are equal by equals() are both
        // registered.
        if (list.none { it.get() === observer }) {
            list.add(WeakReference(observer))
        }
    }

    @JvmStatic
    fun dispatchEvent(name: String, data: Any) {
        // An event name with no registrations returns without doing anything.
        val list = observers[name] ?: return
        // The copy-on-write iterator walks a snapshot, so removing a cleared reference inside the
        // loop throws no ConcurrentModificationException and does not disturb the rest of the
        // walk.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val weakRef = iterator.next()
            val observer = weakRef.get()
            if (observer == null) {
                list.remove(weakRef)
                continue
            }
            // Every registered observer must be a MessageStoreListener; any other type makes this
            // cast throw.
            val store = (observer as MessageStoreListener).store
            // userInfo is null when data is not a Map, and handlers that need it skip the
            // observer. The entry types are not checked by this cast; each key is cast on read.
            val userInfo = data as? Map<String, Any>
            when (name) {
                "message_pin" -> {
                    if (userInfo == null) continue
                    val groupId = userInfo["groupID"] as? String
                    // The pin event applies to any list type. For example, groupID "g1" matches a
                    // store whose conversationID is "group_g1". A store with a non-group
                    // conversation yields a null target and is skipped. A missing or empty groupID
                    // applies the event to every store.
                    if (!groupId.isNullOrEmpty()) {
                        val groupTargetId = store.conversationID.takeIf { it.startsWith("group_") }
                            ?.removePrefix("group_")
                        if (groupId != groupTargetId) continue
                    }
                    // A missing or mistyped key moves on to the next observer through continue; it
                    // does not end the dispatch.
                    val messageId = userInfo["messageID"] as? String ?: continue
                    val isPinned = userInfo["isPinned"] as? Boolean ?: continue
                    store.updatePinned(messageId, isPinned, null)
                }

                "message_revoke" -> {
                    if (store.messageListType != MessageListType.HISTORY || userInfo == null) continue
                    val messageId = userInfo["messageID"] as? String ?: continue
                    // The current login user from LoginStore is passed to applyRevoke along with
                    // the message ID.
                    val user = LoginStoreExt.getLoginUser(LoginStore.shared)
                    store.applyRevoke(messageId, user, null)
                }

                "message_delete" -> {
                    if (store.messageListType != MessageListType.HISTORY || userInfo == null) continue
                    val messageIDList = userInfo["messageIDList"] as? List<*> ?: continue
                    if (messageIDList.isEmpty()) continue

                    val currentMessages = store.messageListFlow.value
                    val currentPinned = store.pinnedMessageFlow.value
                    val deletionResult = if (messageIDList.isEmpty()) {
                        MessageDeletionResult(currentMessages, currentPinned, false)
                    } else {
                        // IDs that are not Strings are dropped, so ["a", 5] becomes {"a"}.
                        val idSet = messageIDList.filterIsInstance<String>().toSet()
                        val remainingMessages = filterDeletedMessages(currentMessages, idSet)
                        val remainingPinned = filterDeletedMessages(currentPinned, idSet)
                        // The lists are compared by content. When no ID matched anything, the
                        // result is marked as having no deletions and neither flow is touched.
                        if (remainingMessages == currentMessages && remainingPinned == currentPinned) {
                            MessageDeletionResult(currentMessages, currentPinned, false)
                        } else {
                            MessageDeletionResult(remainingMessages, remainingPinned, true)
                        }
                    }
                    if (!deletionResult.hasDeletedMessages) continue

                    // The two flows are updated one after the other, so a collector can observe
                    // the new message list before the pinned list changes.
                    store.messageListFlow.update { deletionResult.messageList }
                    store.pinnedMessageFlow.update { deletionResult.pinnedMessageList }

                }

                "onMessageSendBegin" -> {
                    if (store.messageListType != MessageListType.HISTORY) continue
                    if (userInfo == null) continue
                    val conversationId = userInfo["conversationID"] as? String ?: continue
                    val message = userInfo["message"] as? MessageInfo ?: continue
                    val target = conversationId
                    // Only the store showing this exact conversation takes the sent message.
                    if (target != store.conversationID) continue

                    store.messageListFlow.update { list ->
                        val mutable = list.filter { it.msgID != message.msgID }
                        var msg = message
                        val quoteMsgId = message.quoteInfo?.msgID
                        // The quote's status, sender, type and payload are refreshed from the
                        // quoted message when it is in the current list. Otherwise the quoteInfo
                        // stays as it was sent. A non-empty quoteMsgId implies quoteInfo is
                        // non-null.
                        if (!quoteMsgId.isNullOrEmpty()) {
                            val quoteMsg = list.find { it.msgID == quoteMsgId }
                            if (quoteMsg != null) {
                                val qi = msg.quoteInfo
                                msg = msg.copy(
                                    quoteInfo = qi?.copy(
                                        status = quoteMsg.status,
                                        sender = quoteMsg.from,
                                        messageType = quoteMsg.messageType,
                                        messagePayload = quoteMsg.messagePayload
                                    )
                                )
                            }
                        }
                        mutable + msg
                    }
                }

                "onMessageSendProgress" -> {
                    if (store.messageListType != MessageListType.HISTORY) continue
                    if (userInfo == null) continue
                    val conversationId = userInfo["conversationID"] as? String ?: continue
                    val messageId = userInfo["messageID"] as? String ?: continue
                    // Progress must arrive boxed as an Int; a Long or another numeric type skips
                    // the event.
                    val progress = userInfo["progress"] as? Int ?: continue
                    if (conversationId != store.conversationID) continue

                    store.messageListFlow.update { list ->
                        list.map {
                            // Every entry with the matching ID gets the progress. If no entry
                            // matches, map returns an equal list, and the StateFlow does not emit
                            // equal values.
                            if (it.msgID == messageId) {
                                it.copy(uploadMediaProgress = progress)
                            } else it
                        }
                    }
                }

                "onMessageSendSuccess" -> {
                    // Success and failure share one handler in the store, which gets the raw
                    // userInfo (possibly null) plus the resulting status.
                    store.onMessageSendEvent(userInfo, MessageStatus.SEND_SUCCESS)
                }

                "onMessageSendFailed" -> {
                    store.onMessageSendEvent(userInfo, MessageStatus.SEND_FAIL)
                }

                "onChatHistoryMessageCleared", "onConversationHistoryMessageCleared" -> {
                    // Both clear events empty the message and pinned lists of the matching HISTORY
                    // store.
                    if (store.messageListType != MessageListType.HISTORY) continue
                    if (userInfo == null) continue
                    val conversationId = userInfo["conversationID"] as? String ?: continue
                    if (conversationId != store.conversationID) continue
                    store.messageListFlow.update { emptyList<MessageInfo>() }
                    store.pinnedMessageFlow.update { emptyList<MessageInfo>() }
                }

                "message_media_download" -> {
                    // This event reads the typed data object, not userInfo, so a Map payload is
                    // ignored.
                    val downloadInfo = data as? MessageMediaDownloadEventData ?: continue

                    if (store.messageListType != MessageListType.HISTORY) continue
                    if (downloadInfo.messageID.isEmpty()) continue

                    store.messageListFlow.update { currentList ->
                        currentList.map { message ->
                            if (message.msgID == downloadInfo.messageID) {
                                // A finished download forces progress to 100 and replaces the
                                // payload with the downloaded one.
                                message.copy(
                                    downloadMediaProgress = 100,
                                    messagePayload = downloadInfo.messagePayload
                                )
                            } else message
                        }
                    }
                }

                "message_media_download_progress" -> {
                    val downloadInfo = data as? MessageMediaDownloadProgressEventData ?: continue

                    if (store.messageListType != MessageListType.HISTORY) continue
                    if (downloadInfo.messageID.isEmpty()) continue

                    store.messageListFlow.update { currentList ->
                        val targetIndex = currentList.indexOfFirst { it.msgID == downloadInfo.messageID }
                        // Returning the same list instance leaves the flow value unchanged when
                        // the message is absent or its progress has not changed.
                        if (targetIndex == -1) return@update currentList

                        val currentMessage = currentList[targetIndex]
                        if (currentMessage.downloadMediaProgress == downloadInfo.downloadMediaProgress) {
                            return@update currentList
                        }

                        // Only the first message with that ID is replaced, unlike the map-based
                        // handlers, which update every match.
                        val newList = currentList.toMutableList()
                        newList[targetIndex] = currentMessage.copy(
                            downloadMediaProgress = downloadInfo.downloadMediaProgress
                        )
                        newList
                    }
                }

                "message_translate" -> {
                    if (store.messageListType != MessageListType.HISTORY) continue
                    if (userInfo == null) continue
                    val messageId = userInfo["messageID"] as? String ?: continue
                    val targetLanguage = userInfo["targetLanguage"] as? String ?: continue
                    // Unchecked cast: the map's keys and values are not verified to be Strings.
                    val translatedText = userInfo["translatedTextMap"] as? Map<String, String> ?: continue

                    store.messageListFlow.update { currentList ->
                        currentList.map { message ->
                            if (message.msgID == messageId) {
                                val payload = message.messagePayload as? TextMessagePayload
                                // The merge lets incoming entries override existing keys. For
                                // example, existing {k1: "a"} plus incoming {k1: "b", k2: "c"}
                                // gives {k1: "b", k2: "c"}.
                                val existing = payload?.translatedText?.toMutableMap() ?: mutableMapOf()
                                existing.putAll(translatedText)
                                val updatedPayload = payload?.copy(
                                    translateLanguage = targetLanguage,
                                    translatedText = existing
                                )
                                val updatedMessage = message.copy(messagePayload = updatedPayload)
                                // Only the incoming translations and target language are written
                                // to the message's local custom data, not the merged map.
                                MessageListStoreImpl.updateLocalCustomData(updatedMessage, TextTranslationJsonWriter(translatedText, targetLanguage))
                                updatedMessage
                            } else message
                        }
                    }
                }

                "voice_convert_to_text" -> {
                    if (store.messageListType != MessageListType.HISTORY) continue
                    if (userInfo == null) continue
                    val messageId = userInfo["messageID"] as? String ?: continue
                    val language = userInfo["language"] as? String ?: continue
                    val asrText = userInfo["asrText"] as? String ?: continue

                    store.messageListFlow.update { currentList ->
                        currentList.map { message ->
                            if (message.msgID == messageId) {
                                val payload = message.messagePayload as? AudioMessagePayload
                                val updatedMessage = message.copy(
                                    messagePayload = payload?.copy(
                                        asrLanguage = language,
                                        asrText = asrText
                                    )
                                )
                                // Empty recognized text still updates the in-memory payload but is
                                // not written to local custom data.
                                if (asrText.isNotEmpty()) {
                                    MessageListStoreImpl.updateLocalCustomData(updatedMessage, VoiceToTextInjector(asrText))
                                }
                                updatedMessage
                            } else message
                        }
                    }
                }
            }
        }
    }
}
