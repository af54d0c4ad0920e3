/*
 * Loads attributes for a group member store's groupID and merges them into the shared
 * GroupStoreImpl's group list.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupInfo
import io.trtc.tuikit.atomicxcore.api.group.GroupStore
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * This needs GroupStore.shared to be a GroupStoreImpl. The fetched attributes replace the stored
 * ones, and only an AtomicException reaches the handler.
 */
internal suspend fun GroupMemberStoreImpl.loadGroupAttributesContinuation(keys: List<String>, handler: CompletionHandler?) {
    try {
        val attributes = suspendCancellableCoroutine<Map<String, String>> { cont ->
            V2TIMManager.getGroupManager().getGroupAttributes(groupID, keys, GroupMapCallback(cont))
        }
        (GroupStore.shared as GroupStoreImpl).upsertGroup(GroupInfo(groupID = groupID, groupAttributes = attributes), true)
        handler?.onSuccess()
    } catch (e: AtomicException) {
        handler?.onFailure(e.code, e.message)
    }
}
