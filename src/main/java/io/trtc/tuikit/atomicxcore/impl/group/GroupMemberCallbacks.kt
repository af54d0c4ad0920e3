package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.group.GroupMember
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberFilterRole
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import io.trtc.tuikit.atomicxcore.impl.group.GroupMemberStoreImpl.Companion.toGroupMember
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a member-info request with the members found. Given the store, the members are also
 * merged into its member list.
 */
internal class GetMembersInfoCallback(
    private val continuation: CancellableContinuation<List<GroupMember>>,
    private val store: GroupMemberStoreImpl? = null
) : V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
    override fun onSuccess(result: List<V2TIMGroupMemberFullInfo>?) {
        val members = result ?: emptyList()
        store?.mergeMemberInfos(members)
        continuation.resume(members.map { it.toGroupMember() })
    }

    override fun onError(code: Int, desc: String?) {
        continuation.resumeWithException(AtomicException(code, desc))
    }
}

/**
 * Resumes a member-list page request with the page's members for the requested role. The store
 * keeps the page's next sequence, from which loadMore goes on (0 when there is no more), and
 * merges the page into its member list.
 */
internal class MemberListCallback(
    private val role: GroupMemberFilterRole,
    private val store: GroupMemberStoreImpl,
    private val continuation: CancellableContinuation<List<GroupMember>>
) : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
    override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
        val members = result?.memberInfoList ?: emptyList()
        store.sequence = result?.nextSeq ?: 0L
        store.mergeMemberInfos(members)
        continuation.resume(members.map { it.toGroupMember() })
    }

    override fun onError(code: Int, desc: String?) {
        continuation.resumeWithException(AtomicException(code, desc))
    }
}
