/*
 * Calls setSelfNameCardSuspend, then mirrors the change into the local _members list by writing
 * the groupId argument into nameCard on the logged-in user's entry.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlinx.coroutines.flow.update

internal suspend fun GroupMemberStoreImpl.updateSelfNameCardTask(groupId: String, callback: CompletionHandler?) {
        try {
            setSelfNameCardSuspend(groupId)
            // Runs only after the remote call returns, so a failure leaves the cached list
            // untouched and goes to onFailure.
            _members.update { members ->
                members.map { member ->
                    if (member.userID == V2TIMManager.getInstance().loginUser.orEmpty()) {
                        member.copy(nameCard = groupId)
                    } else {
                        member
                    }
                }
            }
            callback?.onSuccess()
        } catch (e: AtomicException) {
            callback?.onFailure(e.code, e.message)
        }
    }
