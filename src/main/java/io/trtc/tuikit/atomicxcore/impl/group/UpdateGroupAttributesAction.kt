/*
 * Loads the requested attribute keys of a joined group from the SDK. The returned map is stored as
 * that group's groupAttributes in store.groupList, and the outcome goes to the optional handler.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine

internal class UpdateGroupAttributesAction(
    private val store: GroupStoreImpl,
    private val callback: CompletionHandler?,
    private val groupId: String,
    private val keys: List<String>
) {
    suspend fun execute() {
        // The group must already be in the cached list. Otherwise the call fails with code -1 and
        // makes no SDK call.
        if (!store.groupList.value.any { it.groupID == groupId }) {
            callback?.onFailure(-1, "Group $groupId not found in joinedGroupList")
            return
        }
        try {
            val attributeMap = suspendCancellableCoroutine<Map<String, String>> { cont ->
                V2TIMManager.getGroupManager().getGroupAttributes(groupId, keys, GroupMapCallback(cont))
            }
            // The whole map is replaced rather than merged, so keys that are not returned are
            // dropped. If the group disappeared during the wait, no entry matches and nothing
            // changes.
            store.groupList.update { list ->
                list.map { info ->
                    if (info.groupID == groupId) info.copy(groupAttributes = attributeMap)
                    else info
                }
            }
            callback?.onSuccess()
        } catch (error: AtomicException) {
            callback?.onFailure(error.code, error.reason)
        }
    }
}
