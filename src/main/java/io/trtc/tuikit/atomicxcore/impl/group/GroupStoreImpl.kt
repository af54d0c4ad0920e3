/*
 * Wraps the IM SDK group manager as a GroupStore, turning its callbacks into updates of shared
 * state flows that hold joined groups, group applications and the unread application count.
 * Building the store registers a group listener and starts a coroutine that reloads applications
 * whenever a logged-in user ID appears. Public methods either call the SDK directly with a
 * callback, or launch on the main-thread scope and await a suspend wrapper before reporting to the
 * caller's handler. Fetched or edited groups are merged into groupList through upsertGroup, while
 * loadJoinedGroups and loadApplications replace their whole list.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.CreateGroupCompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GetGroupInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationInfo
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationHandledResult
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationHandledStatus
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationType
import io.trtc.tuikit.atomicxcore.api.group.GroupCreateParams
import io.trtc.tuikit.atomicxcore.api.group.GroupEvent
import io.trtc.tuikit.atomicxcore.api.group.GroupInfo
import io.trtc.tuikit.atomicxcore.api.group.GroupInviteOption
import io.trtc.tuikit.atomicxcore.api.group.GroupJoinOption
import io.trtc.tuikit.atomicxcore.api.group.GroupMember
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole
import io.trtc.tuikit.atomicxcore.api.group.GroupState
import io.trtc.tuikit.atomicxcore.api.group.GroupStore
import io.trtc.tuikit.atomicxcore.api.group.GroupType
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.GroupListenerAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class GroupStoreImpl : GroupStore() {
    internal val loginStore = LoginStore.shared

    companion object {
        /** Read by LoginStatusCollector when the status becomes LOGINED (it keeps the value in an unused local). */
        const val INITIAL_VERSION = 0

        /**
         * A null info gives an empty userID and a null nickname and avatar, so callers never
         * receive a null GroupMember.
         */
        internal fun toGroupMember(info: V2TIMGroupMemberInfo?): GroupMember {
            return GroupMember(
                userID = info?.userID ?: "",
                nickname = info?.nickName,
                avatarURL = info?.faceUrl
            )
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.Main makes
     * each launched block, including the code after each suspension, run on the main thread.
     */
    @JvmField internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * These mutable flows back the read-only views exposed through state, and every writer in this
     * class replaces the whole value with update.
     */
    @JvmField internal val groupList = MutableStateFlow(emptyList<GroupInfo>())
    @JvmField internal val applicationList = MutableStateFlow(emptyList<GroupApplicationInfo>())
    @JvmField internal val unreadApplicationCount = MutableStateFlow(0)
    /**
     * extraBufferCapacity lets emitters run up to 64 events ahead of slow collectors before emit
     * suspends or tryEmit returns false; with no collector, events are dropped because there is no
     * replay.
     */
    internal val groupEventChannel = MutableSharedFlow<GroupEvent>(extraBufferCapacity = 64)
    override val state = GroupState(
        joinedGroupList = groupList.asStateFlow(),
        applicationList = applicationList.asStateFlow(),
        unreadApplicationCount = unreadApplicationCount.asStateFlow()
    )
    override val groupEventFlow = groupEventChannel.asSharedFlow()

    /**
     * This must be initialized before groupListenerAdapter, which wraps it in the next
     * initializer: Kotlin runs property initializers in declaration order, so swapping the two
     * would hand the adapter a null.
     */
    @Volatile
    private var eventHandler = GroupListenerImpl(this)
    @JvmField internal val groupListenerAdapter = GroupListenerAdapter(eventHandler)
    @Volatile
    @JvmField internal var listenerRegistered = false
    /**
     * This initializer runs before the init block below assigns the collecting job; if the field
     * were declared after init, its null initializer would overwrite that job.
     */
    private var syncJob: Job? = null

    /**
     * Registers the SDK listener and collects the logged-in user for the life of scope, so each
     * emitted user with a non-empty ID triggers loadApplications with no handler.
     */
    init {
        if (!listenerRegistered) {
            V2TIMManager.getInstance().addGroupListener(groupListenerAdapter)
            listenerRegistered = true
        }

        syncJob?.cancel()
        syncJob = scope.launch {
            loginStore.loginState.loginUserInfo
                .collect { userInfo ->
                    val userId = userInfo?.userID ?: ""
                    if (userId.isNotEmpty()) {
                        loadApplications(null)
                    }
                }
        }
    }

    /**
     * Fetches all group applications, converts them, and replaces applicationList and
     * unreadApplicationCount together; on error both keep their old values and only the handler is
     * told.
     */
    override fun loadApplications(handler: CompletionHandler?) {
        // This counter is captured by the success callback. For example, three returned entries
        // with two UNHANDLED give a count of 2.
        var unreadCount = 0
        V2TIMManager.getGroupManager().getGroupApplicationList(
            object : V2TIMValueCallback<V2TIMGroupApplicationResult> {
                override fun onSuccess(result: V2TIMGroupApplicationResult?) {
                    val groupApplications = result?.groupApplicationList ?: emptyList()
                    // An entry whose conversion throws becomes null and is dropped by mapNotNull,
                    // instead of failing the whole load.
                    val applications = groupApplications.mapNotNull { application ->
                        try {
                            if (application.handleStatus == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
                                unreadCount++
                            }

                            // The id joins groupID, type, addTime, fromUser and toUser with
                            // "_", as GroupApplicationListCallback builds it.
                            GroupApplicationInfo(
                                applicationID = "${application.groupID}_${application.applicationType}_${application.addTime}_${application.fromUser ?: ""}_${application.toUser ?: ""}",
                                groupID = application.groupID ?: "",
                                type = GroupApplicationType.parse(application.applicationType),
                                fromUser = application.fromUser ?: "",
                                fromUserNickname = application.fromUserNickName ?: "",
                                fromUserAvatarURL = application.fromUserFaceUrl ?: "",
                                toUser = application.toUser ?: "",
                                addTime = application.addTime,
                                requestMsg = application.requestMsg ?: "",
                                handledMsg = application.handledMsg ?: "",
                                handledStatus = GroupApplicationHandledStatus.parse(application.handleStatus),
                                handledResult = GroupApplicationHandledResult.parse(application.handleResult),
                                rawApplication = application
                            )
                        } catch (e: Throwable) {
                            null
                        }
                    }

                    // The list is replaced rather than merged, so applications missing from this
                    // result disappear from state.
                    applicationList.update { applications }
                    unreadApplicationCount.update { unreadCount }

                    handler?.onSuccess()
                }

                override fun onError(code: Int, desc: String?) {
                    handler?.onFailure(code, desc ?: "")
                }
            }
        )
    }

    /**
     * Uses the SDK object carried by info, or else searches the current applicationList, and
     * passes info.requestMsg to the SDK as the message. When neither yields an object, it fails at
     * once with code 6017 and the SDK is not called.
     */
    override fun acceptApplication(info: GroupApplicationInfo, handler: CompletionHandler?) {
        val application = info.rawApplication ?: run {
            findRawApplication(info)
        }

        if (application != null) {
            V2TIMManager.getGroupManager().acceptGroupApplication(
                application,
                info.requestMsg,
                AcceptApplicationCallback(this, handler, info)
            )
        } else {
            handler?.onFailure(6017, "rawApplication is null")
        }
    }

    /**
     * Follows the same lookup as acceptApplication, with the same 6017 failure when no SDK object
     * is found, but sends a refusal.
     */
    override fun refuseApplication(info: GroupApplicationInfo, handler: CompletionHandler?) {
        val application = info.rawApplication ?: run {
            findRawApplication(info)
        }

        if (application != null) {
            V2TIMManager.getGroupManager().refuseGroupApplication(
                application,
                info.requestMsg,
                RefuseGroupApplicationCallback(this, handler, info)
            )
        } else {
            handler?.onFailure(6017, "rawApplication is null")
        }
    }

    /**
     * The callback receives this store as well as the handler.
     */
    override fun clearApplicationUnreadCount(handler: CompletionHandler?) {
        V2TIMManager.getGroupManager().setGroupApplicationRead(
            ClearApplicationUnreadCallback(this, handler)
        )
    }

    /**
     * Each listed member ID becomes a member entry with role 200. A null memberList reaches the
     * SDK as null, not as an empty list, and groupList is not changed here.
     */
    override fun createGroup(params: GroupCreateParams, completion: CreateGroupCompletionHandler) {
        val v2Info = V2TIMGroupInfo().apply {
            groupType = params.groupType.value
            groupName = params.groupName
            groupID = params.groupID
            faceUrl = params.avatarURL
        }

        val members = params.memberList?.map { userID ->
            V2TIMCreateGroupMemberInfo().apply {
                this.userID = userID
                role = 200
            }
        }

        V2TIMManager.getGroupManager().createGroup(
            v2Info,
            members,
            CreateGroupCallback(completion)
        )
    }

    override fun dismissGroup(groupID: String, handler: CompletionHandler?) {
        V2TIMManager.getInstance().dismissGroup(groupID, DismissGroupCallback(handler))
    }

    override fun quitGroup(groupID: String, handler: CompletionHandler?) {
        V2TIMManager.getInstance().quitGroup(groupID, QuitGroupCallback(handler))
    }

    /**
     * A null message is sent to the SDK as an empty string.
     */
    override fun joinGroup(groupID: String, message: String?, handler: CompletionHandler?) {
        V2TIMManager.getInstance().joinGroup(groupID, message ?: "", JoinGroupCallback(handler))
    }

    /**
     * An empty groupID fails synchronously with 6017. After the transfer succeeds, the handler is
     * told before the self role changes. For example, if the current user is "alice" and
     * newOwnerID is "bob", alice's listed role becomes MEMBER, while newOwnerID "alice" gives
     * OWNER.
     */
    override fun changeOwner(groupID: String, newOwnerID: String, handler: CompletionHandler?) {
        if (groupID.isEmpty()) {
            handler?.onFailure(6017, "groupID is empty")
            return
        }

        scope.launch {
            try {
                transferOwnerInternal(groupID, newOwnerID)

                handler?.onSuccess()

                val newSelfRole = if (loginStore.loginState.loginUserInfo.value?.userID == newOwnerID) {
                    GroupMemberRole.OWNER
                } else {
                    GroupMemberRole.MEMBER
                }
                updateSelfRole(groupID, newSelfRole)
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    override fun muteAllMembers(groupID: String, isMuted: Boolean, handler: CompletionHandler?) {
        scope.launch {
            try {
                setAllMutedInternal(groupID, isMuted)
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    /**
     * A metric is reported on every call, including one rejected for an empty groupID. Success
     * needs a first result with resultCode 0. That result is merged with hasGroupAttributes false,
     * so previously loaded attributes survive. A null or empty results list is reported as code 0
     * with an empty message.
     */
    override fun getGroupInfo(groupID: String, completion: GetGroupInfoCompletionHandler) {
        DataReport.reportAtomicMetrics(AtomicMetrics.GROUP)
        if (groupID.isEmpty()) {
            completion.onFailure(
                6017,
                "groupID is empty"
            )
            return
        }

        scope.launch {
            V2TIMManager.getGroupManager().getGroupsInfo(
                listOf(groupID),
                object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                    override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
                        val result = results?.firstOrNull()
                        if (result != null && result.resultCode == 0) {
                            val groupInfo = toGroupInfo(result.groupInfo)
                            upsertGroup(groupInfo, false)
                            completion.onSuccess(groupInfo)
                        } else {
                            completion.onFailure(result?.resultCode ?: 0, result?.resultMessage ?: "")
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        completion.onFailure(code, desc ?: "")
                    }
                }
            )
        }
    }

    /**
     * Replaces groupList with the fetched groups, so groups no longer returned disappear, and
     * attributes merged earlier by loadGroupAttributes are not carried over.
     */
    override fun loadJoinedGroups(handler: CompletionHandler?) {
        DataReport.reportAtomicMetrics(AtomicMetrics.GROUP)
        scope.launch {
            V2TIMManager.getGroupManager().getJoinedGroupList(
                object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
                    override fun onSuccess(groups: List<V2TIMGroupInfo>?) {
                        val joinedGroups = groups?.map { toGroupInfo(it) } ?: emptyList()
                        groupList.update { joinedGroups }
                        handler?.onSuccess()
                    }

                    override fun onError(code: Int, desc: String?) {
                        handler?.onFailure(code, desc ?: "")
                    }
                }
            )
        }
    }

    /**
     * keys are passed to the SDK as given, including null. On success, a GroupInfo holding only
     * the ID and attributes is merged with hasGroupAttributes true, so the attributes replace the
     * stored ones while other fields keep their values. An unlisted group is appended carrying
     * only those two fields.
     */
    override fun loadGroupAttributes(groupID: String, keys: List<String>?, handler: CompletionHandler?) {
        scope.launch {
            V2TIMManager.getGroupManager().getGroupAttributes(
                groupID,
                keys,
                object : V2TIMValueCallback<Map<String, String>> {
                    override fun onSuccess(attributes: Map<String, String>?) {
                        upsertGroup(GroupInfo(groupID = groupID, groupAttributes = attributes), true)
                        handler?.onSuccess()
                    }

                    override fun onError(code: Int, desc: String?) {
                        handler?.onFailure(code, desc ?: "")
                    }
                }
            )
        }
    }

    override fun setJoinOption(groupID: String, option: GroupJoinOption, handler: CompletionHandler?) {
        scope.launch {
            try {
                setJoinOptionInternal(groupID, option)
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    override fun setInviteOption(groupID: String, option: GroupInviteOption, handler: CompletionHandler?) {
        scope.launch {
            try {
                setInviteOptionInternal(groupID, option)
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    override fun updateProfile(groupInfo: GroupInfo, handler: CompletionHandler?) {
        scope.launch {
            try {
                updateProfileInternal(groupInfo)
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    /**
     * Suspends until GroupTransferCallback resumes the continuation; the launching callers catch
     * AtomicException from this await.
     */
    private suspend fun transferOwnerInternal(groupID: String, newOwnerID: String) = suspendCancellableCoroutine<Unit> { continuation ->
        V2TIMManager.getGroupManager().transferGroupOwner(
            groupID,
            newOwnerID,
            GroupTransferCallback(continuation)
        )
    }

    /**
     * The request carries only groupID and isAllMuted, and the call suspends until the callback
     * resumes it.
     */
    internal suspend fun setAllMutedInternal(groupID: String, muted: Boolean) = suspendCancellableCoroutine<Unit> { continuation ->
        val v2Info = V2TIMGroupInfo().apply {
            this.groupID = groupID
            isAllMuted = muted
        }

        V2TIMManager.getGroupManager().setGroupInfo(
            v2Info,
            GroupSetupCallback(continuation)
        )
    }

    /**
     * Sends option.value as groupAddOpt in an otherwise empty request for this groupID.
     */
    internal suspend fun setJoinOptionInternal(groupID: String, option: GroupJoinOption) = suspendCancellableCoroutine<Unit> { continuation ->
        val v2Info = V2TIMGroupInfo().apply {
            this.groupID = groupID
            groupAddOpt = option.value
        }

        V2TIMManager.getGroupManager().setGroupInfo(
            v2Info,
            GroupMuteCallback(continuation)
        )
    }

    /**
     * Sends option.value as groupApproveOpt in an otherwise empty request for this groupID.
     */
    internal suspend fun setInviteOptionInternal(groupID: String, option: GroupInviteOption) = suspendCancellableCoroutine<Unit> { continuation ->
        val v2Info = V2TIMGroupInfo().apply {
            this.groupID = groupID
            groupApproveOpt = option.value
        }

        V2TIMManager.getGroupManager().setGroupInfo(
            v2Info,
            GroupUpdateCallback(continuation)
        )
    }

    /**
     * Only non-null name, notification and avatar values are copied onto the request; null ones
     * stay unset. groupList is not updated by this call.
     */
    internal suspend fun updateProfileInternal(groupInfo: GroupInfo) = suspendCancellableCoroutine<Unit> { continuation ->
        val v2Info = V2TIMGroupInfo().apply {
            groupID = groupInfo.groupID
            groupInfo.groupName?.let { groupName = it }
            groupInfo.notification?.let { notification = it }
            groupInfo.avatarURL?.let { faceUrl = it }
        }

        V2TIMManager.getGroupManager().setGroupInfo(v2Info, GroupTransferCallback(continuation))
    }

    /**
     * Enum-like SDK values go through each type's parse function; groupAttributes is not set by
     * this mapping.
     */
    internal fun toGroupInfo(info: V2TIMGroupInfo): GroupInfo {
        return GroupInfo(
            groupID = info.groupID,
            groupName = info.groupName,
            avatarURL = info.faceUrl,
            groupType = GroupType.parse(info.groupType),
            notification = info.notification,
            joinOption = GroupJoinOption.parse(info.groupAddOpt),
            inviteOption = GroupInviteOption.parse(info.groupApproveOpt),
            memberCount = info.memberCount,
            isAllMuted = info.isAllMuted,
            groupOwner = info.owner,
            selfRole = GroupMemberRole.parse(info.role)
        )
    }

    /**
     * Appends info when no entry has its ID. Otherwise it merges field by field, where a non-null
     * field in info wins and a null one keeps the stored value. For example, stored name "Team"
     * merged with a null name and memberCount 5 keeps "Team" and sets the count to 5.
     * groupAttributes is copied only when hasGroupAttributes is true, and then even a null map
     * replaces the stored one.
     */
    internal fun upsertGroup(info: GroupInfo, hasGroupAttributes: Boolean) {
        groupList.update { current ->
            val index = current.indexOfFirst { it.groupID == info.groupID }
            if (index == -1) {
                current + info
            } else {
                current.map { existing ->
                    if (existing.groupID == info.groupID) {
                        existing.copy(
                            groupName = info.groupName ?: existing.groupName,
                            avatarURL = info.avatarURL ?: existing.avatarURL,
                            groupType = info.groupType ?: existing.groupType,
                            notification = info.notification ?: existing.notification,
                            joinOption = info.joinOption ?: existing.joinOption,
                            inviteOption = info.inviteOption ?: existing.inviteOption,
                            memberCount = info.memberCount ?: existing.memberCount,
                            isAllMuted = info.isAllMuted ?: existing.isAllMuted,
                            groupOwner = info.groupOwner ?: existing.groupOwner,
                            selfRole = info.selfRole ?: existing.selfRole,
                            groupAttributes = if (hasGroupAttributes) info.groupAttributes else existing.groupAttributes
                        )
                    } else {
                        existing
                    }
                }
            }
        }
    }

    /**
     * Drops every entry with this ID; nothing changes when none matches.
     */
    internal fun removeGroup(groupID: String) {
        groupList.update { it.filterNot { group -> group.groupID == groupID } }
    }

    /**
     * Returns the first entry in list order whose applicationID matches, or which has the same
     * groupID, fromUser and toUser. Returns null when nothing matches or the match has no
     * rawApplication.
     */
    internal fun findRawApplication(info: GroupApplicationInfo): V2TIMGroupApplication? {
        val local = applicationList.value.find {
            if (it.applicationID == info.applicationID) {
                true
            } else {
                it.groupID == info.groupID &&
                    it.fromUser == info.fromUser &&
                    it.toUser == info.toUser
            }
        }

        return local?.rawApplication
    }

    /**
     * Returns early when the group is not listed, so a role is never added for an unknown group.
     */
    internal fun updateSelfRole(groupID: String, selfRole: GroupMemberRole) {
        val current = groupList.value
        val exists = current.any { it.groupID == groupID }

        if (!exists) return

        groupList.update {
            it.map { groupInfo ->
                if (groupInfo.groupID == groupID) {
                    groupInfo.copy(selfRole = selfRole)
                } else {
                    groupInfo
                }
            }
        }
    }

    /**
     * Accepts the listed application with this id from this applicant; throws AtomicException when
     * none is listed or the SDK refuses.
     */
    internal suspend fun acceptApplication(applicationID: String, applicantID: String) {
        // Unlike findRawApplication, this lookup needs both the ID and the applicant to match and
        // has no fallback.
        val application = applicationList.value.find {
            it.applicationID == applicationID && it.fromUser == applicantID
        }?.rawApplication ?: throw AtomicException(6017, "rawApplication is null")
        suspendCancellableCoroutine<Unit> { continuation ->
            V2TIMManager.getGroupManager().acceptGroupApplication(application, null, object : com.tencent.imsdk.v2.V2TIMCallback {
                override fun onSuccess() = continuation.resumeWith(Result.success(Unit))
                override fun onError(code: Int, desc: String?) =
                    continuation.resumeWith(Result.failure(AtomicException(code, desc)))
            })
        }
    }
}
