/*
 * Fetches member info for the given user IDs in the store's group and passes the resulting list to
 * the handler. It turns the IM SDK's callback-based getGroupMembersInfo into a cancellable
 * suspension, handing the continuation and the store to GetMembersInfoCallback. Only an
 * AtomicException that surfaces from the suspension is routed to onFailure; other exceptions
 * escape to the caller.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.group.GetMemberInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupMember
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class GetMemberInfoContinuation(
    private val manager: GroupMemberStoreImpl,
    private val members: List<String>,
    private val handler: GetMemberInfoCompletionHandler,
) {
    suspend fun invokeSuspend() {
        try {
            // Suspends until the callback resumes it or the coroutine is cancelled. Cancellation
            // surfaces as a CancellationException, which the catch below does not handle.
            val memberList = suspendCancellableCoroutine<List<GroupMember>> { continuation ->
                V2TIMManager.getGroupManager().getGroupMembersInfo(
                    manager.groupID,
                    members,
                    GetMembersInfoCallback(continuation, manager)
                )
            }
            handler.onSuccess(memberList)
        } catch (e: AtomicException) {
            handler.onFailure(e.code, e.message)
        }
    }

}
