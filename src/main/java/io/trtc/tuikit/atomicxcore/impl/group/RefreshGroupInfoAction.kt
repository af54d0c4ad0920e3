/*
 * Re-fetches one group's info from the SDK and swaps it into store.groupList at the same position.
 * The group's locally cached groupAttributes are carried over to the new entry. Failures surface
 * as AtomicException and are only logged, so callers get no error signal.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.common.IMLog
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RefreshGroupInfoAction(
    private val store: GroupStoreImpl,
    private val groupId: String
) {
    suspend fun execute() {
        try {
            // The attributes are read before the suspension; a group that is not in the list
            // yields null here.
            val existingAttributes = store.groupList.value
                .firstOrNull { it.groupID == groupId }
                ?.groupAttributes
            val v2GroupInfo = suspendCancellableCoroutine<V2TIMGroupInfo> { continuation ->
                V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), GroupInfoCallback(continuation))
            }
            var updatedInfo = store.toGroupInfo(v2GroupInfo)
            // This overrides whatever toGroupInfo produced, so an attribute map loaded earlier, as
            // UpdateGroupAttributesAction does, survives a refresh.
            updatedInfo = updatedInfo.copy(groupAttributes = existingAttributes)
            store.groupList.update { list ->
                val index = list.indexOfFirst { it.groupID == updatedInfo.groupID }
                // A missing group leaves the list as it is, so a refresh never adds a group;
                // update may rerun this lambda if the flow changed concurrently.
                if (index != -1) {
                    list.toMutableList().apply { set(index, updatedInfo) }
                } else {
                    list
                }
            }
        } catch (error: AtomicException) {
            IMLog.e("GroupStoreImpl", "refreshGroupInfo error: " + error.message)
        }
    }
}
