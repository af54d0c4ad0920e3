/*
 * Fetches the blacklist and replaces the published blacklist with it. It then reports the outcome
 * to the optional completion handler.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun ContactStoreImpl.syncBlackList(completion: CompletionHandler?) {
    try {
        val blacklistMap = suspendCancellableCoroutine<Map<String, ContactInfo>> { c ->
            V2TIMManager.getFriendshipManager().getBlackList(BlacklistFetchCallback(c, this, Ref.IntRef()))
        }
        // Only the map's values are published; the user-id keys are dropped.
        blackListFlow.value = blacklistMap.values.toList()
        completion?.onSuccess()
    } catch (e: AtomicException) {
        // Only AtomicException is caught. On failure, blackListFlow keeps its previous value.
        completion?.onFailure(e.code, e.desc)
    }
}
