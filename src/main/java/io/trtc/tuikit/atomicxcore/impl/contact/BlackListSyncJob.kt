package io.trtc.tuikit.atomicxcore.impl.contact

import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun ContactStoreImpl.syncBlackList(completion: CompletionHandler?) {
    try {
        val blacklistMap = suspendCancellableCoroutine<Map<String, ContactInfo>> { c ->
            var receivedSeq = 0
            V2TIMManager.getFriendshipManager().getBlackList(fetchBlackListUsers { result, seq ->
                receivedSeq = seq
                c.resume(result)
            })
        }
        // The whole stored blacklist is replaced, not merged.
        blackListFlow.value = blacklistMap.values.toList()
        completion?.onSuccess()
    } catch (e: AtomicException) {
        completion?.onFailure(e.code, e.desc)
    }
}
