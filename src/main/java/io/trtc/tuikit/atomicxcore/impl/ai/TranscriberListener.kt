/*
 * Routes the SDK's realtime transcriber callbacks into the shared state of TranscriberStoreImpl.
 * Error, start and stop callbacks complete the pending start, update and stop handlers held on the
 * owner, clear them, and then notify listeners with a matching event. Message callbacks insert or
 * update an entry in messagesState, keyed by segmentId. They merge translations and fetch a
 * speaker's name through UserInfoFetchCallback when none is cached. A message with empty source
 * text removes its segment instead. Only inserts and updates produce a
 * ReceiveTranscriberMessageEvent.
 */
package io.trtc.tuikit.atomicxcore.impl.ai

import com.tencent.liteav.transcriber.AITranscriberManager
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberMessage
import io.trtc.tuikit.atomicxcore.api.ai.TranslationLanguage
import kotlinx.coroutines.flow.update

internal class TranscriberListener(
    private val owner: TranscriberStoreImpl,
) : AITranscriberManager.AITranscriberListener {
    companion object {
        /**
         * Copies the non-empty translated texts into map, keyed by the TranslationLanguage whose
         * value equals the SDK key. Null or empty texts are skipped, and so are keys with no
         * matching entry. Entries for other languages are kept, so repeated calls merge. For
         * example, a map that holds one language gains a second when the message brings that
         * second language.
         */
        private fun fillTranslations(
            map: MutableMap<TranslationLanguage, String>,
            message: AITranscriberManager.TranscriberMessage,
        ) {
            // A null translationTexts leaves map as it is.
            val textMap = message.translationTexts ?: return
            for ((key, value) in textMap) {
                val translatedText = value
                if (translatedText.isNullOrEmpty()) {
                    continue
                }
                val level = key
                TranslationLanguage.entries.firstOrNull { it.value == level }?.let { language ->
                    map[language] = translatedText
                }
            }
        }
    }

    /**
     * An error fails all three pending handlers with the same code, using an empty string for a
     * null message. It then nulls them, so no later callback can complete them a second time.
     */
    override fun onRealtimeTranscriberError(
        roomId: String?,
        taskId: String?,
        errorCode: Int,
        errorMsg: String?,
    ) {
        owner.logger.sendLog(0,
            "onRealtimeTranscriberError roomId:$roomId transcriberRobotId:$taskId error:$errorCode errorInfo:$errorMsg")
        owner.startRealtimeHandler?.onFailure(errorCode, errorMsg ?: "")
        owner.updateRealtimeHandler?.onFailure(errorCode, errorMsg ?: "")
        owner.stopRealtimeHandler?.onFailure(errorCode, errorMsg ?: "")
        owner.startRealtimeHandler = null
        owner.updateRealtimeHandler = null
        owner.stopRealtimeHandler = null
        owner.listeners.notify(RealtimeTranscriberErrorEvent(roomId, taskId, errorCode, errorMsg))
    }

    /**
     * A start completes both the pending start handler and the pending update handler. The stop
     * handler stays pending.
     */
    override fun onRealtimeTranscriberStarted(roomId: String?, taskId: String?) {
        owner.logger.sendLog(0,
            "onRealtimeTranscriberStarted roomId:$roomId transcriberRobotId:$taskId")
        owner.startRealtimeHandler?.onSuccess()
        owner.startRealtimeHandler = null
        owner.updateRealtimeHandler?.onSuccess()
        owner.updateRealtimeHandler = null
        owner.listeners.notify(RealtimeTranscriberStartedEvent(roomId, taskId))
    }

    override fun onRealtimeTranscriberStopped(roomId: String?, taskId: String?, reason: Int) {
        owner.logger.sendLog(0,
            "onRealtimeTranscriberStopped roomId:$roomId transcriberRobotId:$taskId reason:$reason")
        owner.stopRealtimeHandler?.onSuccess()
        owner.stopRealtimeHandler = null
        owner.listeners.notify(RealtimeTranscriberStoppedEvent(roomId, taskId, reason))
    }

    override fun onReceiveTranscriberMessage(roomId: String?, message: AITranscriberManager.TranscriberMessage?) {
        // Without a segmentId a message can't be matched to an entry, so it is reported and
        // dropped before any state changes.
        if (message == null || message.segmentId.isNullOrEmpty()) {
            TranscriberEventHelper.forwardToClient(
                owner.logger,
                "onReceiveTranscriberMessage message or segmentId is null",
                "message",
                2,
                "onReceiveTranscriberMessage message or segmentId is null"
            )
            return
        }
        // Set inside the update lambda only when an entry is added or changed. It stays null on
        // removal, so no event fires then.
        var latestMessage: TranscriberMessage? = null

        if (!message.sourceText.isNullOrEmpty()) {
            // The segment is added to removedSegmentIds while it has source text; the removal
            // branch below takes it out again.
            owner.removedSegmentIds.add(message.segmentId)
            owner.messagesState.update { messages ->
                val index = messages.indexOfFirst { it.segmentId == message.segmentId }
                val updatedMessages = if (index < 0) {
                    // Not found by segmentId — create new entry
                    val transTexts = mutableMapOf<TranslationLanguage, String>()
                    fillTranslations(transTexts, message)
                    val newItem = TranscriberMessage(
                        segmentId = message.segmentId,
                        speakerUserId = message.speakerUserId,
                        speakerUserName = owner.pendingMessages[message.speakerUserId] ?: "".also {
                            owner.imManager.getUsersInfo(listOf(message.speakerUserId),
                                UserInfoFetchCallback(owner, message.speakerUserId))
                            owner.pendingMessages[message.speakerUserId] = ""
                        },
                        sourceText = message.sourceText,
                        translationTexts = transTexts,
                        timestamp = message.timestamp,
                        isCompleted = message.isCompleted,
                    )
                    val newMessages = messages + newItem
                    latestMessage = newMessages.last()
                    newMessages
                } else {
                    // Found — update existing entry
                    val old = messages[index]
                    val mergedMap = old.translationTexts.toMutableMap().apply {
                        fillTranslations(this, message)
                    }
                    // copy keeps the existing speakerUserName, so a name already resolved survives
                    // updates. Translations are merged rather than replaced.
                    val updated = old.copy(
                        speakerUserId = message.speakerUserId,
                        sourceText = message.sourceText,
                        translationTexts = mergedMap,
                        timestamp = message.timestamp,
                        isCompleted = message.isCompleted,
                    )
                    val newMessages = messages.toMutableList().apply { this[index] = updated }
                    latestMessage = newMessages[index]
                    newMessages
                }
                updatedMessages
            }
        } else {
            // Empty source text removes the segment's entry. If there is no such entry, the list
            // stays the same.
            owner.messagesState.update { messages ->
                messages.filter { it.segmentId != message.segmentId }
            }
            owner.removedSegmentIds.remove(message.segmentId)
        }

        // The event carries the entry as stored, with the cached name and the merged translations.
        latestMessage?.let {
            owner.listeners.notify(ReceiveTranscriberMessageEvent(roomId, it))
        }
    }
}
