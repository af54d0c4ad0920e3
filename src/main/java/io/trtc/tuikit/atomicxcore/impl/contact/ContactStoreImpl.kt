/*
 * Holds the user's friends, blacklist, incoming friend applications and their unread count in
 * mutable state flows, and exposes read-only views of them through state. It drives the IM SDK
 * friendship manager to load and change that data. Most operations wrap one SDK callback in
 * suspendCancellableCoroutine and await it inside scope.launch, then patch the matching flow and
 * report to the CompletionHandler. SDK errors reach those coroutines as AtomicException and are
 * passed to onFailure. Application loading, accepting and refusing hand the store and the handler
 * to callback objects, and LoadApplicationsCallback writes the application list and unread count
 * straight into the store's flows.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMFriendshipManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo
import io.trtc.tuikit.atomicxcore.api.contact.ContactOnlineStatus
import io.trtc.tuikit.atomicxcore.api.contact.ContactState
import io.trtc.tuikit.atomicxcore.api.contact.ContactStore
import io.trtc.tuikit.atomicxcore.api.contact.FriendApplicationInfo
import io.trtc.tuikit.atomicxcore.api.contact.FriendApplicationType
import io.trtc.tuikit.atomicxcore.api.contact.GetContactInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.FriendListenerAdapter
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContactStoreImpl : ContactStore() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Coroutines launched here run on the main dispatcher, so the flow writes and handler calls
     * that follow each awaited SDK call happen on the main thread.
     */
    @JvmField internal val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The flows are internal JvmFields so that callbacks and listeners in this package can write
     * them directly; callers outside the package only see the read-only views built into
     * contactState.
     */
    @JvmField internal val friendsFlow = MutableStateFlow<List<ContactInfo>>(emptyList())
    @JvmField internal val blackListFlow = MutableStateFlow<List<ContactInfo>>(emptyList())
    @JvmField internal val applicationsFlow = MutableStateFlow<List<FriendApplicationInfo>>(emptyList())
    @JvmField internal val unreadCountFlow = MutableStateFlow(0)

    /**
     * The wrapper is built once, so every read of state returns the same object backed by the same
     * four flows.
     */
    private val contactState = ContactState(
        friendList = friendsFlow.asStateFlow(),
        friendApplicationList = applicationsFlow.asStateFlow(),
        friendApplicationUnreadCount = unreadCountFlow.asStateFlow(),
        blackList = blackListFlow.asStateFlow()
    )

    override val state: ContactState
        get() = contactState

    @Volatile private var friendshipListener = FriendshipEventListener(this)
    /**
     * Removal in resetListeners passes this same adapter instance, so the field must stay the one
     * that was registered.
     */
    @JvmField internal val friendListenerAdapter = FriendListenerAdapter(friendshipListener)
    @Volatile @JvmField internal var listenerRegistered = false
    private var initJob: Job? = null

    /**
     * Constructing the store subscribes it to SDK friend events and starts a friend-list fetch;
     * loadFriends gets a null handler, so a failure of this first load is reported to no one.
     */
    init {
        if (!listenerRegistered) {
            V2TIMManager.getFriendshipManager().addFriendListener(friendListenerAdapter)
            listenerRegistered = true
        }
        initJob?.cancel()
        initJob = scope.launch { loadFriends(null) }
    }

    /** Takes the friend listener off the SDK after a logout; it is added once per instance. */
    internal fun resetListeners() {
        // The flag makes a second call a no-op instead of removing the adapter twice.
        if (listenerRegistered) {
            V2TIMManager.getFriendshipManager().removeFriendListener(friendListenerAdapter)
            listenerRegistered = false
        }
    }

    override fun acceptFriendApplication(info: FriendApplicationInfo, handler: CompletionHandler?) {
        // Info built by a caller may lack rawApplication, so the cached application list is
        // searched by userID; the first cached entry with that userID is used.
        val application = info.rawApplication ?: applicationsFlow.value
            .find { it.userID == info.userID }?.rawApplication

        if (application == null) {
            // Without an SDK application object there is nothing to send, so the failure is
            // reported locally and no SDK call is made.
            handler?.onFailure(6017, "Friend application is invalid")
            return
        }

        V2TIMManager.getFriendshipManager().acceptFriendApplication(application,
            V2TIMFriendshipManager.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD,
            AcceptFriendApplicationCallback(this, info, handler))
    }

    override fun addFriend(userID: String, remark: String?, wording: String?, handler: CompletionHandler?) {
        // The request is always a two-way add with the fixed source "Android"; a null wording or
        // remark is passed on unchanged.
        val application = V2TIMFriendAddApplication(userID).apply {
            setAddWording(wording)
            setAddSource("Android")
            setFriendRemark(remark)
            setAddType(V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH)
        }
        V2TIMManager.getFriendshipManager().addFriend(application, AddFriendCallback(handler))
    }

    override fun addToBlacklist(userID: String, handler: CompletionHandler?) {
        scope.launch {
            try {
                addToBlacklistAwait(userID)
                // After the SDK confirms, the user is dropped from the local friend list, while
                // blackListFlow is left unchanged here and picks up the user on the next
                // loadBlackList.
                friendsFlow.update { list -> list.filter { it.userID != userID } }
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    override fun clearFriendApplicationUnreadCount(handler: CompletionHandler?) {
        V2TIMManager.getFriendshipManager().setFriendApplicationRead(ClearUnreadCallback(this, handler))
    }

    override fun deleteFriend(userID: String, handler: CompletionHandler?) {
        scope.launch {
            try {
                deleteFriendAwait(userID)
                friendsFlow.update { list -> list.filter { it.userID != userID } }
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    override fun getContactInfo(userIDList: List<String>, completion: GetContactInfoCompletionHandler) {
        scope.launch {
            try {
                // The fetched profiles go only to the completion and are not cached in any flow; a
                // null userID becomes an empty string, and the online status and remark are fixed
                // to UNKNOWN and null here.
                val users = suspendCancellableCoroutine<List<V2TIMUserFullInfo>> { cont ->
                    V2TIMManager.getInstance().getUsersInfo(userIDList, GetContactInfoCallback(cont))
                }
                val list = users.map { user ->
                    ContactInfo(
                        userID = user.userID ?: "",
                        avatarURL = user.faceUrl,
                        nickname = user.nickName,
                        aboutMe = user.selfSignature,
                        onlineStatus = ContactOnlineStatus.UNKNOWN,
                        friendRemark = null
                    )
                }
                completion.onSuccess(list)
            } catch (e: AtomicException) {
                completion.onFailure(e.code, e.message)
            }
        }
    }

    override fun loadBlackList(handler: CompletionHandler?) {
        scope.launch {
            try {
                val list = suspendCancellableCoroutine<List<V2TIMFriendInfo>> { cont ->
                    V2TIMManager.getFriendshipManager().getBlackList(LoadBlackListCallback(cont))
                }
                // The whole blacklist is replaced, so entries the SDK no longer returns disappear.
                blackListFlow.value = list.map { it.toContactInfo() }
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    override fun loadFriendApplications(handler: CompletionHandler?) {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(LoadApplicationsCallback(this, handler))
    }

    override fun loadFriends(handler: CompletionHandler?) {
        // The metric is reported on every call, including the one made from init, before the
        // request is sent.
        DataReport.reportAtomicMetrics(AtomicMetrics.CONTACT)
        scope.launch {
            try {
                val list = suspendCancellableCoroutine<List<V2TIMFriendInfo>> { cont ->
                    V2TIMManager.getFriendshipManager().getFriendList(LoadFriendListCallback(cont))
                }
                // Replacing the list outright drops friends the SDK no longer returns, unlike
                // mergeFriends, which only patches and appends.
                friendsFlow.value = list.map { it.toContactInfo() }
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    override fun refuseFriendApplication(info: FriendApplicationInfo, handler: CompletionHandler?) {
        val application = info.rawApplication ?: applicationsFlow.value
            .find { it.userID == info.userID }?.rawApplication

        if (application == null) {
            handler?.onFailure(6017, "Friend application is invalid")
            return
        }

        V2TIMManager.getFriendshipManager().refuseFriendApplication(application,
            RefuseFriendApplicationCallback(this, info, handler))
    }

    override fun removeFromBlacklist(userID: String, handler: CompletionHandler?) {
        scope.launch {
            try {
                removeFromBlacklistAwait(userID)
                // Only the blacklist entry is removed; the user is not put back into the friend
                // list.
                blackListFlow.update { list -> list.filter { it.userID != userID } }
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    override fun setFriendRemark(userID: String, remark: String, handler: CompletionHandler?) {
        scope.launch {
            try {
                setFriendRemarkAwait(userID, remark)
                // Only the entry with the matching userID gets the new remark; if the user is not
                // in the list, nothing changes and the handler still gets onSuccess.
                friendsFlow.update { list ->
                    list.map { if (it.userID == userID) it.copy(friendRemark = remark) else it }
                }
                handler?.onSuccess()
            } catch (e: AtomicException) {
                handler?.onFailure(e.code, e.message)
            }
        }
    }

    private suspend fun addToBlacklistAwait(userID: String) {
        // The single userID is wrapped in a one-element list because the SDK call takes a list.
        suspendCancellableCoroutine<Unit> { cont ->
            V2TIMManager.getFriendshipManager().addToBlackList(listOf(userID), FriendOperationResultCallback(cont))
        }
    }

    // On success the handled application is dropped from the list; otherwise the SDK's result info
    // is reported, falling back to the given message.
    @JvmName("handleApplicationResult")
    internal fun handleApplicationResult(
        result: V2TIMFriendOperationResult?,
        info: FriendApplicationInfo,
        handler: CompletionHandler?,
        defaultMessage: String
    ) {
        // A missing result is treated as code 0, that is, success. On success every cached
        // application from that userID is removed, not only the one handled. On failure with no
        // handler, nothing is reported and the list is kept.
        val resultCode = result?.resultCode ?: 0
        if (resultCode == 0) {
            applicationsFlow.value = applicationsFlow.value.filter { it.userID != info.userID }
            handler?.onSuccess()
        } else if (handler != null) {
            handler.onFailure(resultCode, result?.resultInfo ?: defaultMessage)
        }
    }

    internal suspend fun deleteFriendAwait(userID: String) {
        suspendCancellableCoroutine<Unit> { cont ->
            V2TIMManager.getFriendshipManager().deleteFromFriendList(listOf(userID),
                V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, FriendOperationResumeCallback(cont))
        }
    }

    // Merges the friends among the given contacts into the friend list, keeping known fields
    // where the new info has none.
    internal fun mergeFriends(list: ArrayList<ContactInfo>) {
        // Contacts whose isFriend is false are ignored. For example, an existing entry with
        // nickname "A" and avatar "x", merged with one having nickname null and avatar "y", ends
        // with nickname "A" and avatar "y".
        val friends = list.filter { it.isFriend }
        if (friends.isNotEmpty()) {
            friendsFlow.update { current ->
                val updated = current.toMutableList()
                for (info in friends) {
                    // Because new friends are appended to updated, a second entry for the same
                    // userID in one call merges into the first instead of adding a duplicate.
                    val index = updated.indexOfFirst { it.userID == info.userID }
                    if (index >= 0) {
                        val existing = updated[index]
                        updated[index] = existing.copy(
                            avatarURL = info.avatarURL ?: existing.avatarURL,
                            nickname = info.nickname ?: existing.nickname,
                            aboutMe = info.aboutMe ?: existing.aboutMe,
                            isFriend = true,
                            friendRemark = info.friendRemark ?: existing.friendRemark
                        )
                    } else {
                        // Unknown friends are appended at the end, keeping the order of the
                        // existing entries.
                        updated.add(info)
                    }
                }
                updated
            }
        }
    }

    internal suspend fun removeFromBlacklistAwait(userID: String) {
        suspendCancellableCoroutine<Unit> { cont ->
            V2TIMManager.getFriendshipManager().deleteFromBlackList(listOf(userID), FriendOperationResultCallbackAlt(cont))
        }
    }

    private suspend fun setFriendRemarkAwait(userID: String, remark: String) {
        suspendCancellableCoroutine<Unit> { cont ->
            val info = V2TIMFriendInfo()
            info.userID = userID
            info.friendRemark = remark
            V2TIMManager.getFriendshipManager().setFriendInfo(info, CompletionResumeCallback(cont))
        }
    }

    /**
     * A null userProfile leaves the avatar, nickname and signature null, and a null userID becomes
     * an empty string; the online status is always UNKNOWN.
     */
    fun V2TIMFriendInfo.toContactInfo(): ContactInfo {
        val userInfo = userProfile
        return ContactInfo(
            userID = userID ?: "",
            avatarURL = userInfo?.faceUrl,
            nickname = userInfo?.nickName,
            aboutMe = userInfo?.selfSignature,
            onlineStatus = ContactOnlineStatus.UNKNOWN,
            friendRemark = friendRemark
        )
    }

    @JvmName("toFriendApplicationInfos")
    internal fun List<V2TIMFriendApplication>.toFriendApplicationInfos(): List<FriendApplicationInfo> {
        // Only incoming applications are kept. The title falls back to the userID when the
        // nickname is null or empty, so nickname "" with userID "u1" gives title "u1". The SDK
        // object is kept so that accept and refuse can send it back.
        return filter { it.type == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN }.map { application ->
            FriendApplicationInfo(
                userID = application.userID ?: "",
                avatarURL = application.faceUrl,
                title = if (application.nickname.isNullOrEmpty()) application.userID else application.nickname,
                source = application.addSource,
                type = FriendApplicationType.parse(application.type),
                addWording = application.addWording,
                rawApplication = application
            )
        }
    }
}

private class LoadFriendListCallback(private val cont: CancellableContinuation<List<V2TIMFriendInfo>>) : V2TIMValueCallback<List<V2TIMFriendInfo>> {
    override fun onSuccess(res: List<V2TIMFriendInfo>?) {
        // A null result resumes with an empty list, which loadFriends then writes over the whole
        // friend list.
        cont.resume(res ?: emptyList())
    }

    override fun onError(code: Int, desc: String?) {
        // Wrapping the SDK error in AtomicException lets the catch in loadFriends pass its code
        // and message to the handler.
        cont.resumeWithException(AtomicException(code, desc))
    }
}

private class LoadApplicationsCallback(private val store: ContactStoreImpl, private val handler: CompletionHandler?) : V2TIMValueCallback<V2TIMFriendApplicationResult> {
    override fun onSuccess(result: V2TIMFriendApplicationResult?) {
        // with(store) is needed because toFriendApplicationInfos is an extension declared inside
        // ContactStoreImpl.
        val list = with(store) { (result?.friendApplicationList ?: emptyList<V2TIMFriendApplication>()).toFriendApplicationInfos() }
        store.applicationsFlow.value = list
        // When the SDK gives no result, the list is empty, so the count falls back to its size, 0;
        // otherwise the SDK's own unread count is used, even if it differs from the number of
        // incoming applications kept.
        store.unreadCountFlow.value = result?.unreadCount ?: list.size
        handler?.onSuccess()
    }

    override fun onError(code: Int, desc: String?) {
        // A null description is reported as an empty message; the cached applications and count
        // are left as they were.
        handler?.onFailure(code, desc ?: "")
    }
}

private class GetContactInfoCallback(private val cont: CancellableContinuation<List<V2TIMUserFullInfo>>) : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
    /**
     * A null profile list resumes with an empty list, so getContactInfo completes with no contacts
     * instead of failing.
     */
    override fun onSuccess(res: List<V2TIMUserFullInfo>?) {
        cont.resume(res ?: emptyList())
    }

    override fun onError(code: Int, desc: String?) {
        cont.resumeWithException(AtomicException(code, desc))
    }
}

private class LoadBlackListCallback(private val cont: CancellableContinuation<List<V2TIMFriendInfo>>) : V2TIMValueCallback<List<V2TIMFriendInfo>> {
    /**
     * A null blacklist resumes with an empty list, which empties blackListFlow in loadBlackList.
     */
    override fun onSuccess(res: List<V2TIMFriendInfo>?) {
        cont.resume(res ?: emptyList())
    }

    override fun onError(code: Int, desc: String?) {
        cont.resumeWithException(AtomicException(code, desc))
    }
}
