/*
 * Mutes through muteMemberSuspend with the given groupId and duration, turning success into
 * onSuccess and an AtomicException into onFailure with its code and message.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal suspend fun GroupMemberStoreImpl.updateGroupMemberDurationTask(groupId: String, duration: Long, callback: CompletionHandler?) {
        try {
            muteMemberSuspend(groupId, duration)
            callback?.onSuccess()
        } catch (e: AtomicException) {
            callback?.onFailure(e.code, e.message)
        }
    }
