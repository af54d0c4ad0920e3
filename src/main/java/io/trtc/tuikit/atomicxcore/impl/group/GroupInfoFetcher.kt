/*
 * Loads one group's profile and, when the current user has joined the group, its attributes. It
 * then stores the result and reports it through the handler.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.group.GetGroupInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun GroupStoreImpl.fetchGroupInfo(
    groupID: String,
    handler: GetGroupInfoCompletionHandler
) {
    // Failures that surface as AtomicException go to handler.onFailure, while other exceptions,
    // cancellation included, leave this function without calling the handler.
    try {
        val info = suspendCancellableCoroutine<V2TIMGroupInfo> { cont ->
            V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupID), GroupInfoCallback(cont))
        }
        val groupInfo = toGroupInfo(info)
        // Group attributes are only fetched when the current user has joined the group.
        if (info.joinTime > 0) {
            // runCatching would also catch coroutine cancellation, so that is rethrown. Any other
            // attribute failure still stores the profile, passing false instead of true.
            runCatching {
                val attrs = suspendCancellableCoroutine<Map<String, String>> { cont ->
                    V2TIMManager.getGroupManager().getGroupAttributes(groupID, null, GroupMapCallback(cont))
                }
                groupInfo.groupAttributes = attrs
                upsertGroup(groupInfo, true)
            }.onFailure {
                if (it is CancellationException) throw it
                upsertGroup(groupInfo, false)
            }
        }
        // When joinTime is 0 or less, nothing is stored, but the handler still receives the
        // profile.
        handler.onSuccess(groupInfo)
    } catch (e: AtomicException) {
        handler.onFailure(e.code, e.message)
    }
}
