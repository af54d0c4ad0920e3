/*
 * Builds contact records for the given user ids from three lookups run one after another:
 * profiles, then friend relations for the returned ids, then the blacklist. Only the profile
 * lookup can fail the whole call, since the other two fall back to empty maps. Records keep the
 * order of the returned profiles. They are merged into the friend list before the completion
 * handler receives them.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo
import io.trtc.tuikit.atomicxcore.api.contact.ContactOnlineStatus
import io.trtc.tuikit.atomicxcore.api.contact.GetContactInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun ContactStoreImpl.loadContactInfos(userIds: List<String>, completion: GetContactInfoCompletionHandler) {
    try {
        val profileInfos = suspendCancellableCoroutine<List<V2TIMUserFullInfo>> { c ->
            V2TIMManager.getInstance().getUsersInfo(userIds, object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                override fun onSuccess(data: List<V2TIMUserFullInfo>?) { c.resume(data ?: emptyList()) }
                override fun onError(code: Int, desc: String?) { c.resumeWithException(AtomicException(code, desc)) }
            })
        }

        // Relations are queried for the ids in the returned profiles, not the requested ids. A
        // profile with a null userID is left out of that query.
        val profileIds = profileInfos.mapNotNull { it.userID }
        // Friend relations are optional: any failure falls back to no relations.
        val relationMap = if (profileIds.isNotEmpty()) {
            try {
                suspendCancellableCoroutine<Map<String, V2TIMFriendInfoResult>> { c ->
                    V2TIMManager.getFriendshipManager().getFriendsInfo(profileIds,
                        fetchFriendInfo { c.resume(it) })
                }
            } catch (e: Throwable) {
                emptyMap()
            }
        } else emptyMap()

        // Blacklist is optional as well: any failure falls back to an empty blacklist.
        val blacklistResult = try {
            suspendCancellableCoroutine<Map<String, ContactInfo>> { c ->
                V2TIMManager.getFriendshipManager().getBlackList(BlacklistFetchCallback(c, this, Ref.IntRef()))
            }
        } catch (e: Throwable) {
            emptyMap<String, ContactInfo>()
        }

        val resultList = profileInfos.map { profileInfo ->
            val userId = profileInfo.userID ?: ""
            val relationInfo = relationMap[userId]
            // isFriend is true only when a relation entry exists and its relation field equals 3.
            // A missing entry gives false.
            val isFriend = relationInfo?.relation == 3
            val contactInfo = ContactInfo(
                userId,
                profileInfo.faceUrl,
                profileInfo.nickName,
                profileInfo.selfSignature,
                ContactOnlineStatus.UNKNOWN
            ).apply {
                this.isFriend = isFriend
                friendRemark = relationInfo?.friendInfo?.friendRemark
                // Membership is a key lookup by user id in the fetched blacklist map.
                isInBlacklist = blacklistResult.containsKey(userId)
            }
            contactInfo
        }
        // The merge runs before the completion, so the friend list is already updated when the
        // caller receives the results.
        mergeFriendInfos(resultList)
        completion.onSuccess(resultList)
    } catch (e: AtomicException) {
        // Only the profile lookup reaches this handler, since the relation and blacklist lookups
        // catch every Throwable.
        completion.onFailure(e.code, e.desc)
    }
}

/**
 * The friend-query callback: hands on each result's relation keyed by its user id; a failed query
 * hands on no relations.
 */
private fun fetchFriendInfo(onResult: (Map<String, V2TIMFriendInfoResult>) -> Unit) =
    object : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
        override fun onSuccess(results: List<V2TIMFriendInfoResult>?) {
            // Results with no friendInfo or a null userID are dropped. If a userID repeats,
            // associateBy keeps the last result.
            onResult((results ?: emptyList()).filter { it.friendInfo?.userID != null }
                .associateBy { it.friendInfo.userID })
        }

        // The error code is discarded, which matches the caller's fall-back to no relations.
        override fun onError(code: Int, desc: String?) = onResult(emptyMap())
    }

/** Merges the loaded contacts that are friends into the friend list. */
private fun ContactStoreImpl.mergeFriendInfos(list: List<ContactInfo>) = mergeFriends(ArrayList(list))
