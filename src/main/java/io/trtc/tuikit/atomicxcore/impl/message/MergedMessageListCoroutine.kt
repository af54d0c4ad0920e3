/*
 * Runs quote resolution and reaction fetching over the same message list concurrently, as two
 * async children. It then hands that list to the callback once both have finished.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.message.MergedMessageListCompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private suspend fun CoroutineScope.mergedMessageList(
    callback: MergedMessageListCompletionHandler,
    messages: List<MessageInfo>,
    store: MessageActionStoreImpl
) {
    val primaryTask = async { store.processMessagesPrimary(messages) }
    val secondaryTask = async { store.processMessagesSecondary(messages) }
    // Both are awaited before the callback; if either throws, await rethrows and onSuccess is not
    // reached.
    primaryTask.await()
    secondaryTask.await()
    // The input list itself is reported; the two passes return nothing here.
    callback.onSuccess(messages)
}

/** [mergedMessageList] as a coroutine body, as MergedMessageListCallback launches it. */
internal class MergedMessageListCoroutine(
    private val callback: MergedMessageListCompletionHandler,
    private val messages: List<MessageInfo>,
    private val store: MessageActionStoreImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.mergedMessageList(callback, messages, store)
}
