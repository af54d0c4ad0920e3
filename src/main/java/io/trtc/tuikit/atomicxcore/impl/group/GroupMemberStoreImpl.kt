/*
 * Keeps one group's member list and paging flag as state flows, loads members page by page from
 * the IM SDK group manager, and runs member actions such as invite, kick, mute, role change and
 * name card change. Each public method launches on a main-dispatcher scope and calls a suspend
 * wrapper that awaits an SDK callback through suspendCancellableCoroutine. It then reports
 * success, or an AtomicException as onFailure, to the handler on the main thread. loadMembers must
 * run before loadMoreMembers, because the first load sets the role filter and the sequence cursor
 * that later pages reuse. Group and friend listeners are registered when the store is built.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GetMemberInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupMember
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberFilterRole
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberState
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberStore
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.FriendListenerWrapper
import io.trtc.tuikit.atomicxcore.impl.common.GroupListenerWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class GroupMemberStoreImpl(internal val groupID: String) : GroupMemberStore() {
    companion object {
        const val NO_INDEX = 0

        /**
         * Basic member info supplies only the ID, nickname, name card and avatar. Role, friend
         * remark and mute end are copied only from full info, so plain info leaves them at the
         * GroupMember defaults.
         */
        internal fun V2TIMGroupMemberInfo.toGroupMember(): GroupMember {
            val member = GroupMember(
            userID = this.userID,
            nickname = this.nickName,
            nameCard = this.nameCard,
            avatarURL = this.faceUrl
            )

            if (this is V2TIMGroupMemberFullInfo) {
                member.role = GroupMemberRole.parse(this.role)
                member.friendRemark = this.friendRemark
                member.muteUntil = this.muteUntil
            }

            return member
        }
    }

    /**
     * Launched work starts on the main thread, so the suspend wrappers issue SDK calls from there.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    internal val _members = MutableStateFlow<List<GroupMember>>(emptyList())
    internal val _isLoading = MutableStateFlow(false)
    /** True while a next page of members is left to load (a non-zero sequence). */
    internal val _hasMoreMembers = MutableStateFlow(false)

    private val _state = GroupMemberState(memberList = _members.asStateFlow(), hasMoreMembers = _hasMoreMembers.asStateFlow())

    override val state: GroupMemberState
    get() = _state

    @Volatile
    private var groupListener = GroupEventListener(this)
    @Volatile
    private var friendListener = FriendInfoListener(this)

    /** Role filter of the first page, reused for later pages. */
    private var currentRole: GroupMemberFilterRole = GroupMemberFilterRole.ALL

    /**
     * This is the paging cursor passed to getGroupMemberList. loadMore treats 0 as having no next
     * page to request.
     */
    internal var sequence: Long = 0L
        set(value) {
            field = value
            // Every write, including the reset in loadMemberList, republishes the paging flag: for
            // example, setting 0 gives false and setting 42 gives true.
            _hasMoreMembers.value = value != 0L
        }
    /**
     * Registration happens at construction, so SDK group and friend events reach this store
     * through the wrappers from then on.
     */
    init {
        val friendListenerWrapper = FriendListenerWrapper(friendListener)
        val groupListenerWrapper = GroupListenerWrapper(groupListener)
        V2TIMManager.getInstance().addGroupListener(groupListenerWrapper)
        V2TIMManager.getFriendshipManager().addFriendListener(friendListenerWrapper)
    }

    /**
     * Reports one GROUP_MEMBER metric per call, then loads the first page. Only an AtomicException
     * is turned into onFailure.
     */
    override fun loadMembers(roleList: List<GroupMemberFilterRole>, handler: CompletionHandler?) {
        DataReport.reportAtomicMetrics(AtomicMetrics.GROUP_MEMBER)
        coroutineScope.launch {
            try {
                loadMemberList(roleList, handler)
            } catch (e: AtomicException) {
                withContext(Dispatchers.Main) {
                    handler?.onFailure(e.code, e.desc)
                }
            }
        }
    }

    /**
     * Unlike loadMembers, this sends no metrics report. When no cursor is pending, the handler
     * gets onSuccess without any request.
     */
    override fun loadMoreMembers(handler: CompletionHandler?) {
        coroutineScope.launch {
            try {
                loadMore(handler)
            } catch (e: AtomicException) {
                withContext(Dispatchers.Main) {
                    handler?.onFailure(e.code, e.desc)
                }
            }
        }
    }

    /**
     * The looked-up members are handed to completion.onSuccess on the main thread rather than
     * being returned.
     */
    override fun getMemberInfo(userIDList: List<String>, completion: GetMemberInfoCompletionHandler) {
        coroutineScope.launch {
            try {
                val members = fetchMemberInfo(userIDList, completion)
                withContext(Dispatchers.Main) { completion.onSuccess(members) }
            } catch (e: AtomicException) {
                withContext(Dispatchers.Main) {
                    completion.onFailure(e.code, e.desc)
                }
            }
        }
    }

    /**
     * This follows the same launch, await and report-on-main pattern as the other actions. The
     * list the SDK returns for the invite is not passed to the handler.
     */
    override fun addMember(userIDList: List<String>, handler: CompletionHandler?) {
        coroutineScope.launch {
            try {
                inviteMembersSuspend(userIDList)
                withContext(Dispatchers.Main) {
                    handler?.onSuccess()
                }
            } catch (e: AtomicException) {
                withContext(Dispatchers.Main) {
                    handler?.onFailure(e.code, e.desc)
                }
            }
        }
    }

    /**
     * Success is reported after the SDK confirms the kick. This method does not edit _members
     * itself.
     */
    override fun deleteMember(userIDList: List<String>, handler: CompletionHandler?) {
        coroutineScope.launch {
            try {
                kickMembersSuspend(userIDList)
                withContext(Dispatchers.Main) {
                    handler?.onSuccess()
                }
            } catch (e: AtomicException) {
                withContext(Dispatchers.Main) {
                    handler?.onFailure(e.code, e.desc)
                }
            }
        }
    }

    override fun setSelfNameCard(nameCard: String, handler: CompletionHandler?) {
        coroutineScope.launch {
            try {
                setSelfNameCardSuspend(nameCard)
                withContext(Dispatchers.Main) {
                    handler?.onSuccess()
                }
            } catch (e: AtomicException) {
                withContext(Dispatchers.Main) {
                    handler?.onFailure(e.code, e.desc)
                }
            }
        }
    }

    /**
     * The mute length is taken in seconds and narrowed to Int in muteMemberSuspend for the SDK
     * call.
     */
    override fun muteMember(userID: String, seconds: Long, handler: CompletionHandler?) {
        coroutineScope.launch {
            try {
                muteMemberSuspend(userID, seconds)
                withContext(Dispatchers.Main) {
                    handler?.onSuccess()
                }
            } catch (e: AtomicException) {
                withContext(Dispatchers.Main) {
                    handler?.onFailure(e.code, e.desc)
                }
            }
        }
    }

    override fun setMemberRole(userID: String, role: GroupMemberRole, handler: CompletionHandler?) {
        coroutineScope.launch {
            try {
                setMemberRoleSuspend(userID, role)
                withContext(Dispatchers.Main) {
                    handler?.onSuccess()
                }
            } catch (e: AtomicException) {
                withContext(Dispatchers.Main) {
                    handler?.onFailure(e.code, e.desc)
                }
            }
        }
    }

    /**
     * Each suspend wrapper suspends until the callback object resumes the continuation. The type
     * argument is the value that callback yields, such as List<*> for invite and kick results.
     */
    internal suspend fun inviteMembersSuspend(userIDList: List<String>) = suspendCancellableCoroutine<List<*>> { continuation ->
        V2TIMManager.getGroupManager().inviteUserToGroup(
            groupID,
            userIDList,
            GroupListCallback(continuation)
        )
    }

    private suspend fun kickMembersSuspend(userIDList: List<String>) = suspendCancellableCoroutine<List<*>> { continuation ->
        V2TIMManager.getGroupManager().kickGroupMember(
            groupID,
            userIDList,
            "",
            0,
            GroupListCallback(continuation)
        )
    }

    internal suspend fun muteMemberSuspend(userID: String, seconds: Long) = suspendCancellableCoroutine<Unit> { continuation ->
        V2TIMManager.getGroupManager().muteGroupMember(
            groupID,
            userID,
            seconds.toInt(),
            GroupMuteCallback(continuation)
        )
    }

    /**
     * role.value is the integer passed to the SDK for the chosen role.
     */
    internal suspend fun setMemberRoleSuspend(
        userID: String,
        role: GroupMemberRole
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        V2TIMManager.getGroupManager().setGroupMemberRole(
            groupID,
            userID,
            role.value,
            GroupUpdateCallback(continuation)
        )
    }

    /**
     * A fresh full-info object is sent with only the user ID and name card set, naming the
     * signed-in user as the target.
     */
    internal suspend fun setSelfNameCardSuspend(nameCard: String) = suspendCancellableCoroutine<Unit> { continuation ->
        val info = V2TIMGroupMemberFullInfo()
        // If no user is logged in, the fallback keeps the assignment non-null.
        info.userID = V2TIMManager.getInstance().loginUser ?: ""
        info.nameCard = nameCard

        V2TIMManager.getGroupManager().setGroupMemberInfo(
            groupID,
            info,
            GroupSetupCallback(continuation)
        )
    }

    /**
     * Paging is reset before the request, so a new load always starts from the first page. For
     * example, after two pages the sequence returns to 0 and hasMoreMembers to false until the
     * sequence is set again.
     */
    private suspend fun loadMemberList(roleList: List<GroupMemberFilterRole>, handler: CompletionHandler?) {
        sequence = 0
        // The loading flag is set on the main thread before the request and is not cleared in this
        // method.
        withContext(Dispatchers.Main) { _isLoading.value = true }
        // Only the first role in roleList is used; an empty list falls back to ALL.
        currentRole = roleList.firstOrNull() ?: GroupMemberFilterRole.ALL
        // A sequence of 0 asks the SDK for the first page.
        requestMemberList(currentRole, 0)
        withContext(Dispatchers.Main) { handler?.onSuccess() }
    }

    private suspend fun loadMore(handler: CompletionHandler?) {
        // With no pending cursor there is nothing to fetch. This covers both calling before
        // loadMembers and calling after the last page.
        if (sequence == 0L) {
            withContext(Dispatchers.Main) {
                handler?.onSuccess()
            }
            return
        }
        withContext(Dispatchers.Main) { _isLoading.value = true }
        // Later pages use the same role filter as the first page.
        requestMemberList(currentRole, sequence)
        withContext(Dispatchers.Main) { handler?.onSuccess() }
    }

    /**
     * GetMembersInfoCallback receives this store as well as the continuation. Failures surface as
     * AtomicException to getMemberInfo.
     */
    private suspend fun fetchMemberInfo(userIDList: List<String>, completion: GetMemberInfoCompletionHandler) = suspendCancellableCoroutine { continuation ->
        V2TIMManager.getGroupManager().getGroupMembersInfo(
            groupID,
            userIDList,
            GetMembersInfoCallback(continuation, this)
        )
    }

    /**
     * Appends only members whose userID is not yet listed and keeps existing entries and their
     * order. For example, current [A, B] with incoming [B, C] becomes [A, B, C]. The compareAndSet
     * loop retries on a newer list if another writer changed it meanwhile.
     */
    internal fun mergeMemberInfos(memberInfoArray: List<V2TIMGroupMemberInfo>) {
        while (true) {
            val current = _members.value
            val existingIds = current.map { it.userID }.toSet()
            val newMembers = memberInfoArray
                .filterNot { existingIds.contains(it.userID) }
                .map { it.toGroupMember() }
            // Reusing current when nothing is new leaves the flow's value equal, so collectors see
            // no new emission.
            val updated = if (newMembers.isEmpty()) current else current + newMembers
            if (_members.compareAndSet(current, updated)) {
                break
            }
        }
    }

    // Returns null when the request fails.
    private suspend fun requestMemberListOrNull(
        role: GroupMemberFilterRole,
        nextSequence: Long
    ): List<*>? = runCatching { requestMemberList(role, nextSequence) as List<*> }.getOrNull()

    /**
     * Fetches one page for the role, starting at nextSequence. MemberListCallback receives the
     * role and this store together with the continuation.
     */
    internal suspend fun requestMemberList(
        role: GroupMemberFilterRole,
        nextSequence: Long
    ) = suspendCancellableCoroutine { continuation ->
        val filter = when (role) {
            GroupMemberFilterRole.OWNER -> 1
            GroupMemberFilterRole.ADMIN -> 2
            GroupMemberFilterRole.MEMBER -> 4
            GroupMemberFilterRole.ALL -> 0
        }

        V2TIMManager.getGroupManager().getGroupMemberList(
            groupID,
            filter,
            nextSequence,
            MemberListCallback(role, this, continuation)
        )
    }

    /** One page of members with this role from this sequence; throws AtomicException on failure. */
    internal suspend fun fetchMemberList(role: GroupMemberFilterRole, nextSequence: Long): List<GroupMember>? =
        requestMemberList(role, nextSequence)
}
