/*
 * Fetches the joined-group list from the IM SDK, using GroupListCallback to turn the callback into
 * a suspension. It drops groups with an empty ID, converts the rest with store.toGroupInfo and
 * replaces store.groupList wholesale. An AtomicException becomes onFailure on the optional handler
 * with its code and reason.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LoadJoinedGroupsAction(
    private val store: GroupStoreImpl,
    private val callback: CompletionHandler?
) {
    suspend fun execute() {
        val groupsFlow = store.groupList
        try {
            val groups = suspendCancellableCoroutine<List<V2TIMGroupInfo>> { continuation ->
                V2TIMManager.getGroupManager().getJoinedGroupList(GroupListCallback(continuation))
            }
            // For example, IDs "a", "" and "b" produce a list of two entries.
            val filtered = groups.filter { it.groupID.isNotEmpty() }.map { group ->
                store.toGroupInfo(group)
            }
            // Assigning a new list replaces every cached group, so groups absent from this
            // response drop out of the store.
            groupsFlow.value = filtered
            callback?.onSuccess()
        } catch (error: AtomicException) {
            callback?.onFailure(error.code, error.reason)
        }
    }
}
