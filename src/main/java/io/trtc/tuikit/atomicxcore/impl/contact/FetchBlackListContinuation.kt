/*
 * Waits for a given delay, then asks the IM SDK friendship manager for the blacklist, passing the
 * continuation, store and counter to the callback object that handles the result.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal class FetchBlackListContinuation(
    private val sequence: Long,
    private val scope: CancellableContinuation<*>,
    private val repository: ContactStoreImpl,
    private val callback: Ref.IntRef,
) {
    suspend fun run() {
        // sequence is the delay in milliseconds, so zero fetches at once.
        delay(sequence)
        V2TIMManager.getFriendshipManager().getBlackList(
            BlacklistFetchCallback(
                scope,
                repository,
                callback,
            )
        )
    }
}
