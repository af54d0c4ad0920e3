/*
 * Sets a member role through setMemberRoleSuspend and reports the outcome on the optional
 * callback; only an AtomicException becomes onFailure, and other exceptions reach the caller.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal suspend fun GroupMemberStoreImpl.updateGroupMemberRoleTask(groupId: String, role: GroupMemberRole, callback: CompletionHandler?) {
        try {
            setMemberRoleSuspend(groupId, role)
            callback?.onSuccess()
        } catch (e: AtomicException) {
            callback?.onFailure(e.code, e.message)
        }
    }
