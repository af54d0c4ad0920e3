/*
 * Loads history around an optional cursor by fetching older and newer pages concurrently, joining
 * older messages, the cursor and unseen newer ones into one list, and reporting it on the main
 * thread. Each fetch is wrapped in runCatching, so one failing side still yields a partial list.
 * Quote targets are resolved before the listener runs and processed after it.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMMessage
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadDirection
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun MessageListStoreImpl.loadMessageHistory(
    scope: CoroutineScope,
    option: MessageLoadOption,
    handler: CompletionHandler
) {
    val messageTypeCodes = option.toMessageTypeCodes()
    val olderOption = buildListOption(option, messageTypeCodes, MessageLoadDirection.OLDER)
    val newerOption = buildListOption(option, messageTypeCodes, MessageLoadDirection.NEWER)
    // Both requests start before either is awaited, so they run at the same time on the given
    // scope.
    val olderDeferred = scope.async {
        runCatching {
            getHistoryMessages(olderOption).toList()
        }
    }
    val newerDeferred = scope.async {
        runCatching {
            getHistoryMessages(newerOption)
        }
    }

    val olderToList = olderDeferred.await()
    val newerResult = newerDeferred.await()
    val olderFailed = olderToList.isFailure
    val newerFailed = newerResult.isFailure

    // Only a double failure ends the load, and the listener is not notified in that case.
    if (olderFailed && newerFailed) {
        withContext(Dispatchers.Main) {
            handler.onFailure(
                MessageListError.LOAD_MESSAGES_FAILED,
                "Both olderDeferred and newDeferred failed. olderDeferredError: ${olderToList.exceptionOrNull()?.message ?: "Unknown"}, newDeferredError: ${newerResult.exceptionOrNull()?.message ?: "Unknown"}"
            )
        }
        return
    }

    // A failed side counts as empty: if the newer fetch fails and 20 older messages arrive, the
    // list is those 20 plus the cursor.
    val olderMessages = olderToList.getOrDefault(emptyList())
    val newerMessages = newerResult.getOrDefault(emptyList())
    val rawMessageList = ArrayList<V2TIMMessage>()
    val cursorRawMessage = option.cursor?.rawMessage
    val hasCursorMessage = !cursorRawMessage?.msgID.isNullOrEmpty()
    rawMessageList.addAll(olderMessages)
    if (hasCursorMessage) {
        cursorRawMessage?.let { rawMessageList.add(it) }
    }

    // Skip newer messages whose id already appears among the older ones or the cursor
    val seen = mutableSetOf<String>()
    rawMessageList.forEach { message ->
        val id = message.msgID
        if (!id.isNullOrEmpty()) {
            seen.add(id)
        }
    }
    // Newer messages without an id are always kept, since they cannot be matched against the seen
    // set.
    newerMessages.forEach { message ->
        if (message.msgID.isNullOrEmpty() || !seen.contains(message.msgID)) {
            rawMessageList.add(message)
        }
    }

    val modelList = convertToMessageInfoList(rawMessageList)
    val quoteTargets = resolveQuoteTargets(modelList)

    withContext(Dispatchers.Main) {
        handler.onSuccess()
        // Scroll direction is BOTH when the older page is empty, otherwise UP.
        messageListListener?.onLoadMessagesSucceeded(
            modelList,
            if (olderMessages.isEmpty()) ScrollDirection.BOTH else ScrollDirection.UP,
            option
        )
    }
    processMessageList(quoteTargets)
}
