/*
 * Fetches the full friend list and publishes it as contact records, each one marked as a friend.
 * It then reports the outcome to the optional completion handler.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

    private suspend fun ContactStoreImpl.syncFriendList(completion: CompletionHandler?) {
        try {
            // A null list from a successful fetch becomes empty, so it clears the published friend
            // list.
            val friendList = suspendCancellableCoroutine<List<V2TIMFriendInfo>> { c ->
                V2TIMManager.getFriendshipManager().getFriendList(
                    object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
                    override fun onSuccess(data: List<V2TIMFriendInfo>?) { c.resume(data ?: emptyList()) }
                    override fun onError(code: Int, desc: String?) { c.resumeWithException(AtomicException(code, desc)) }
                })
            }
            // The published list is replaced, not merged, and isFriend is set to true on every
            // converted record.
            friendsFlow.value = friendList.map { it.toContactInfo().apply { isFriend = true } }
            completion?.onSuccess()
        } catch (e: AtomicException) {
            // On failure, friendsFlow keeps its previous value.
            completion?.onFailure(e.code, e.desc)
        }
    }
