/*
 * Waits a set time, then asks the IM SDK's group manager for the group application list. It hands
 * the store, the optional completion handler and a shared Int holder to
 * GroupApplicationListCallback. The class is also a suspend function value, so it can be launched
 * directly as a coroutine body.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class LoadGroupApplicationsAction(
    private val delayMillis: Long,
    private val store: GroupStoreImpl,
    private val callback: CompletionHandler?,
    private val resultSink: Ref.IntRef
) : suspend (CoroutineScope) -> Unit {
    suspend fun execute() {
        // delay is cancellable, so if the coroutine is cancelled while waiting, no request is ever
        // sent.
        delay(delayMillis)
        V2TIMManager.getGroupManager().getGroupApplicationList(
            GroupApplicationListCallback(
                store,
                callback,
                resultSink
            )
        )
    }

    /** Launched from Java (GroupApplicationListCallback) as a coroutine body. */
    override suspend fun invoke(scope: CoroutineScope) = execute()
}
