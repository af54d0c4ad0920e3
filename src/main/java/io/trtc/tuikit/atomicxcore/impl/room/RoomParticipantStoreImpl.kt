/*
 * Keeps one room's participant-side state in Kotlin state flows and passes admin, device and
 * messaging actions on to the shared room engine. beforeEnterRoom registers four engine and
 * extension observers and launches two collector jobs on the main dispatcher. afterEnterRoom
 * stores the RoomInfo and queries the admin and muted lists, and leaveRoom removes the observers,
 * clears device requests and cancels both jobs. Fetched pages first land in LinkedHashMap caches
 * keyed by user ID, and applyUpdate then copies each cache, in insertion order, into its flow. The
 * pending list is derived by mergeParticipants from the invitation and scheduled caches, minus
 * users already in participantList.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.ParticipantRole
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantState
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStatus
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomType
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.CompletionCallbackWrapper
import io.trtc.tuikit.atomicxcore.impl.common.CompletionHandlerAdapter
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.GsonHolder
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener
import io.trtc.tuikit.atomicxcore.impl.room.log.RoomLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.StringReader
import java.nio.charset.StandardCharsets
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.coroutineContext

/**
 * The roomID argument is only handed to two observers; fetches take the room ID and type from
 * roomInfo, which afterEnterRoom stores.
 */
internal class RoomParticipantStoreImpl(roomID: String) : RoomParticipantStore(), RoomLifecycleListener {

    /**
     * A process-wide engine instance, so every observer added in beforeEnterRoom has to be removed
     * in leaveRoom or it keeps receiving events for this store.
     */
    private val roomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance()

    /**
     * Jobs launched on this scope are cancelled one by one in leaveRoom; the scope itself is not
     * cancelled in this class.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    // ── State flows ──

    @JvmField internal val _participantList = MutableStateFlow(emptyList<RoomParticipant>())
    /**
     * Holds the cursor of the last participant page, and stays empty until a page reports one.
     */
    @JvmField internal val _participantListCursor = MutableStateFlow("")
    /**
     * Camera-on list and screen sharer; the store does not compute these itself.
     */
    private val _participantListWithVideo = MutableStateFlow(emptyList<RoomParticipant>())
    private val _participantWithScreen = MutableStateFlow<RoomParticipant?>(null)
    /** The participants with the camera on, and the one sharing the screen, as their Java collectors set them. */
    @JvmField internal val onlineFlow: MutableStateFlow<List<RoomParticipant>> = _participantListWithVideo
    /**
     * Same object as _participantWithScreen, so a write through either name reaches state's
     * screen-share flow.
     */
    @JvmField internal val currentSpeaker: MutableStateFlow<RoomParticipant?> = _participantWithScreen
    /**
     * Audience cache output; getAudienceList replaces it page by page.
     */
    @JvmField internal val _audienceList = MutableStateFlow(emptyList<RoomUser>())
    @JvmField internal val _audienceListCursor = MutableStateFlow("")
    @JvmField internal val _adminList = MutableStateFlow(emptyList<RoomUser>())
    @JvmField internal val _messageDisabledUserList = MutableStateFlow(emptyList<RoomUser>())
    /**
     * These two flows are written through deviceRequestRegistry, which is built around them below.
     */
    private val _pendingDeviceApplications = MutableStateFlow(emptyList<DeviceRequestInfo>())
    private val _pendingDeviceInvitations = MutableStateFlow(emptyList<DeviceRequestInfo>())
    @JvmField internal val _pendingParticipantList = MutableStateFlow(emptyList<RoomParticipant>())
    /**
     * StateFlow emits only when the new value is not equal to the old one, so changing this map in
     * place emits nothing; assign a new map for collectors to see the change.
     */
    private val _userMuteState = MutableStateFlow<MutableMap<String, Boolean>>(mutableMapOf())
    private val _userDeviceState = MutableStateFlow<MutableMap<String, DeviceStatus>>(mutableMapOf())
    /**
     * A default RoomParticipant until the local user's data is filled in.
     */
    @JvmField internal val _localParticipant = MutableStateFlow(RoomParticipant())
    /** The engine's latest network report and voice volume per user (RoomEventObserver sets them). */
    @JvmField internal val networkQualityMap = MutableStateFlow<Map<String, io.trtc.tuikit.atomicxcore.api.device.NetworkInfo>>(emptyMap())
    @JvmField internal val voiceVolumeMap = MutableStateFlow<Map<String, Int>>(emptyMap())

    @JvmField internal val logger = RoomLogger("RoomParticipantStoreImpl")

    /**
     * Page size for the attendee and invitation fetches; the participant list request sends only a
     * cursor.
     */
    private val pageSize = 50

    // ── In-memory participant caches ──

    @JvmField internal val participantList = LinkedHashMap<String, RoomParticipant>()
    /**
     * Invitees keyed by userID; fetchInvitationList fills it and removeInvitedParticipant drains
     * it when the user joins.
     */
    @JvmField internal val invitationList = LinkedHashMap<String, RoomParticipant>()
    /**
     * Scheduled attendees keyed by userID; filled only for STANDARD rooms by fetchAttendeeList.
     */
    @JvmField internal val scheduledList = LinkedHashMap<String, RoomParticipant>()
    /**
     * Audience cache, which getAudienceList fully replaces with each page.
     */
    @JvmField internal val audienceList = LinkedHashMap<String, RoomUser>()
    @JvmField internal val adminList = LinkedHashMap<String, RoomUser>()
    @JvmField internal val messageDisabledUserList = LinkedHashMap<String, RoomUser>()

    /**
     * While true, getParticipantList fails at once with FREQ_LIMIT and sends no request.
     */
    internal var isRequestLimited = false

    // ── Infrastructure ──

    @JvmField internal val listenerRegistry = ListenerRegistry<RoomParticipantListener>()
    private val roomEngineEventHandler = RoomParticipantEventObserver(this, roomID)
    // Device requests, kick-outs, network quality and volumes come as typed engine callbacks.
    private val requestEventHandler = RoomEventObserver(this)
    private val managerEventHandler = ScheduleAttendeesObserver(this, roomID)
    private val invitationEventHandler = InvitationObserver(this, roomID)
    /**
     * The registry owns the per-user request maps and writes the pending lists into the two
     * private flows above, which state exposes.
     */
    @JvmField internal val deviceRequestRegistry = DeviceRequestRegistry(_pendingDeviceApplications, _pendingDeviceInvitations)
    /**
     * A second name for the same registry object.
     */
    @JvmField internal val deviceRequestState: DeviceRequestRegistry = deviceRequestRegistry

    /**
     * Both extension lookups run at construction, so the managers exist before any lifecycle call
     * adds observers to them.
     */
    private val conferenceListManager =
            roomEngine.getExtension(TUICommonDefine.ExtensionType.CONFERENCE_LIST_MANAGER)
                    as TUIConferenceListManager
    private val conferenceInvitationManager =
            roomEngine.getExtension(TUICommonDefine.ExtensionType.CONFERENCE_INVITATION_MANAGER)
                    as TUIConferenceInvitationManager

    /**
     * Null outside a room; transferOwner, getParticipantList and both paged fetches read it.
     */
    private var roomInfo: RoomInfo? = null
    /**
     * Cleared by leaveRoom.
     */
    internal var isRoomActive = false
    /**
     * Kept so leaveRoom can cancel the collectors; both are null before entering and after
     * leaving.
     */
    private var cacheSync: Job? = null
    private var dataSync: Job? = null

    /**
     * Most flows go out read-only through asStateFlow, while the camera and screen flows are
     * passed as they are, which works because a MutableStateFlow is a StateFlow.
     */
    override val state = RoomParticipantState(
            _participantList.asStateFlow(),
            _participantListCursor.asStateFlow(),
            _audienceList.asStateFlow(),
            _audienceListCursor.asStateFlow(),
            _adminList.asStateFlow(),
            _messageDisabledUserList.asStateFlow(),
            _participantListWithVideo,
            _participantWithScreen,
            _pendingDeviceApplications.asStateFlow(),
            _pendingDeviceInvitations.asStateFlow(),
            _userMuteState.asStateFlow(),
            _userDeviceState.asStateFlow(),
            _pendingParticipantList.asStateFlow(),
            _localParticipant.asStateFlow()
    )

    // ── Lifecycle ──

    override fun beforeEnterRoom(roomID: String) {
        logger.log(0, "beforeEnterRoom roomID: $roomID")
        roomEngine.addObserver(roomEngineEventHandler)
        roomEngine.addObserver(requestEventHandler)
        conferenceInvitationManager.addObserver(invitationEventHandler)
        conferenceListManager.addObserver(managerEventHandler)
        // Observers are registered before the collectors are launched; the two launch bodies start
        // only once the main dispatcher runs them.
        cacheSync = scope.launch { startCacheSync() }
        // Neither job ends on its own, because collecting a StateFlow does not complete; only
        // leaveRoom stops them.
        dataSync = scope.launch { startDataSync() }
    }

    override fun afterEnterRoom(info: Any) {
        // Any other argument type returns early and leaves roomInfo null, so getParticipantList
        // would then fail as not in room.
        val context = info as? RoomInfo ?: return
        logger.log(0, "afterEnterRoom roomID: ${context.roomID}," + "roomType:${context.roomType}")
        roomInfo = context
        // Both queries send empty parameters, and their results are not handled in this method.
        roomEngine.query("roomParticipantState.queryAdminList", "")
        roomEngine.query("roomParticipantState.queryMessageDisabledUserList", "")
    }

    override fun leaveRoom(roomID: String) {
        logger.log(0, "leaveRoom roomID: $roomID")
        roomInfo = null
        isRoomActive = false
        roomEngine.removeObserver(roomEngineEventHandler)
        roomEngine.removeObserver(requestEventHandler)
        conferenceInvitationManager.removeObserver(invitationEventHandler)
        conferenceListManager.removeObserver(managerEventHandler)
        // After this clearing, cancelOpenDeviceRequest and the respond methods report that no
        // request exists until new requests are recorded.
        deviceRequestRegistry.localApplications.clear()
        deviceRequestRegistry.receivedApplications.clear()
        deviceRequestRegistry.sentInvitations.clear()
        deviceRequestRegistry.receivedInvitations.clear()
        deviceRequestRegistry.pendingInvitations.value = emptyList()
        deviceRequestRegistry.pendingApplications.value = emptyList()
        // Cancelling and nulling both jobs lets the next beforeEnterRoom start fresh collectors.
        cacheSync?.cancel()
        cacheSync = null
        dataSync?.cancel()
        dataSync = null
    }

    // ── Container actions ──

    override fun addRoomParticipantListener(listener: RoomParticipantListener) {
        listenerRegistry.addListener(listener)
    }

    override fun removeRoomParticipantListener(listener: RoomParticipantListener) {
        listenerRegistry.removeListener(listener)
    }

    override fun setAdmin(userID: String, callback: CompletionHandler?) {
        // Granting admin maps to the engine's MANAGER role and revoking maps to GENERAL_USER; the
        // callback is adapted for the engine.
        roomEngine.changeUserRole(userID, TUIRoomDefine.Role.MANAGER, CompletionHandlerAdapter(callback))
    }

    override fun revokeAdmin(userID: String, callback: CompletionHandler?) {
        roomEngine.changeUserRole(userID, TUIRoomDefine.Role.GENERAL_USER, CompletionHandlerAdapter(callback))
    }

    override fun transferOwner(userID: String, callback: CompletionHandler?) {
        // When roomInfo is null the type is null, so the request passes this check and goes to the
        // engine.
        val roomType = roomInfo?.roomType
        if (roomType == RoomType.WEBINAR) {
            logger.log(2, "Webinar room does not support transfer owner")
            callback?.onFailure(
                    TUICommonDefine.Error.OPERATION_NOT_SUPPORTED_IN_CURRENT_ROOM_TYPE.value,
                    "Webinar room does not support transfer owner"
            )
            return
        }
        roomEngine.changeUserRole(userID, TUIRoomDefine.Role.ROOM_OWNER, CompletionHandlerAdapter(callback))
    }

    override fun disableAllMessages(isDisable: Boolean, callback: CompletionHandler?) {
        roomEngine.disableSendingMessageForAllUser(isDisable, CompletionHandlerAdapter(callback))
    }

    override fun disableUserMessage(userID: String, isDisable: Boolean, callback: CompletionHandler?) {
        roomEngine.disableSendingMessageByAdmin(userID, isDisable, CompletionHandlerAdapter(callback))
    }

    override fun disableAllDevices(device: DeviceType, isDisable: Boolean, callback: CompletionHandler?) {
        roomEngine.disableDeviceForAllUserByAdmin(
                device.toMediaDevice(),
                isDisable,
                CompletionHandlerAdapter(callback)
        )
    }

    override fun closeParticipantDevice(userID: String, device: DeviceType, callback: CompletionHandler?) {
        roomEngine.closeRemoteDeviceByAdmin(
                userID,
                device.toMediaDevice(),
                CompletionHandlerAdapter(callback)
        )
    }

    override fun kickUser(userID: String, callback: CompletionHandler?) {
        // The metric is reported before the call, whether the kick succeeds or not.
        DataReport.reportAtomicMetrics(AtomicMetrics.ROOM_PARTICIPANT)
        roomEngine.kickRemoteUserOutOfRoom(userID, CompletionHandlerAdapter(callback))
    }

    override fun updateParticipantNameCard(userID: String, nameCard: String, callback: CompletionHandler?) {
        roomEngine.changeUserNameCard(userID, nameCard, CompletionHandlerAdapter(callback))
    }

    override fun updateParticipantMetaData(
            userID: String,
            metaData: HashMap<String, String>,
            callback: CompletionHandler?
    ) {
        // Each value is encoded as UTF-8 bytes, e.g. "é" becomes two bytes; an empty map sends an
        // empty map.
        val tuiMetaData = HashMap<String, ByteArray>()
        for ((key, value) in metaData) {
            tuiMetaData[key] = value.toByteArray(StandardCharsets.UTF_8)
        }
        roomEngine.setCustomInfoForUser(userID, tuiMetaData, CompletionHandlerAdapter(callback))
    }

    override fun muteMicrophone() {
        roomEngine.muteLocalAudio()
    }

    override fun unmuteMicrophone(callback: CompletionHandler?) {
        roomEngine.unmuteLocalAudio(CompletionHandlerAdapter(callback))
    }

    override fun requestToOpenDevice(device: DeviceType, timeout: Int, callback: CompletionHandler?) {
        // The engine returns the request object right away, before the admin answers.
        val request = roomEngine.applyToAdminToOpenLocalDevice(
                device.toMediaDevice(), timeout, DeviceRequestCallback(this, device, callback)
        )
        // Keyed by device only, so a second application for the same device replaces the first,
        // and cancel then targets the newest.
        deviceRequestRegistry.localApplications[device] = request
    }

    override fun approveOpenDeviceRequest(device: DeviceType, userID: String, callback: CompletionHandler?) {
        respondToDeviceRequest(device, userID, true, callback)
    }

    override fun rejectOpenDeviceRequest(device: DeviceType, userID: String, callback: CompletionHandler?) {
        respondToDeviceRequest(device, userID, false, callback)
    }

    override fun cancelOpenDeviceRequest(device: DeviceType, callback: CompletionHandler?) {
        // Looks up the application recorded by requestToOpenDevice for this device.
        val request = deviceRequestRegistry.localApplications[device]
        if (request == null) {
            logger.log(1, "No device application is requesting")
            callback?.onFailure(TUICommonDefine.Error.FAILED.value, "No device application is requesting")
            return
        }
        // The entry is removed only on success, so after a failed cancel it stays and the call can
        // be retried.
        roomEngine.cancelRequest(
                request.requestId,
                CompletionHandlerAdapter(
                        callback, onSuccess = {
                    deviceRequestRegistry.localApplications.remove(device)
                }
                )
        )
    }

    override fun inviteToOpenDevice(
            userID: String,
            device: DeviceType,
            timeout: Int,
            callback: CompletionHandler?
    ) {
        val request = roomEngine.openRemoteDeviceByAdmin(
                userID, device.toMediaDevice(), timeout,
                DeviceInviteRequestCallback(this, device, callback, userID)
        )
        // Each user's requests sit in a UserDeviceRequests object, so the map is copied, changed
        // and stored again; inviting "u1" for CAMERA and then MICROPHONE leaves one object holding
        // two entries.
        val invitations = deviceRequestRegistry.sentInvitations[userID] ?: UserDeviceRequests(userID, emptyMap())
        val updatedInvitations = invitations.requests.toMutableMap()
        updatedInvitations[device] = request
        deviceRequestRegistry.sentInvitations[userID] = UserDeviceRequests(invitations.userId, updatedInvitations)
        // The new request is appended to the pending-invitation flow as DeviceRequestInfo.
        deviceRequestRegistry.pendingInvitations.update { it + request.toDeviceRequestInfo() }
    }

    override fun cancelOpenDeviceInvitation(userID: String, device: DeviceType, callback: CompletionHandler?) {
        val request = deviceRequestRegistry.getInvitation(userID, device)
        if (request == null) {
            logger.log(1, "No invitation is sent")
            callback?.onFailure(TUICommonDefine.Error.FAILED.value, "No invitation is sent")
            return
        }
        // On success only this device's entry is dropped from the user's sent invitations, via
        // removeDeviceRequest.
        roomEngine.cancelRequest(
                request.requestId,
                CompletionHandlerAdapter(
                        callback, onSuccess = {
                    removeDeviceRequest(deviceRequestRegistry.sentInvitations, userID, device)
                }
                )
        )
    }

    /**
     * Both accept and decline go through respondToDeviceInvitation, which differ only in the flag
     * sent.
     */
    override fun acceptOpenDeviceInvitation(userID: String, device: DeviceType, callback: CompletionHandler?) {
        respondToDeviceInvitation(userID, device, true, callback)
    }

    override fun declineOpenDeviceInvitation(userID: String, device: DeviceType, callback: CompletionHandler?) {
        respondToDeviceInvitation(userID, device, false, callback)
    }

    override fun getAudienceList(cursor: String, callback: ListResultCompletionHandler<RoomUser>?) {
        DataReport.reportAtomicMetrics(AtomicMetrics.ROOM_PARTICIPANT)
        // Sent to the engine as a JSON object with one "cursor" field.
        val params = mapOf("cursor" to (cursor ?: ""))
        val paramsString = GsonHolder.gson.toJson(params)
        roomEngine.call("roomParticipantStore.getAudienceList", paramsString) { code, message, data ->
            if (code == 0) {
                // Failed parsing yields an empty list and an empty cursor rather than an error.
                val audiences = parseList(data, "audienceList", RoomUser::class.java)
                val nextCursor = parseCursor(data)
                // FULL replaces the audience cache with this page alone, so loading page two drops
                // page one's users from the cache and the flow.
                applyUpdate(ParticipantUpdateType.FULL, audiences, audienceList, _audienceList) { it.userID }
                _audienceListCursor.update { nextCursor }
                // The callback gets only the users of this page, together with the next cursor.
                callback?.onSuccess(audiences, nextCursor)
            } else {
                callback?.onFailure(code, message)
            }
        }
    }

    override fun getParticipantList(cursor: String, callback: ListResultCompletionHandler<RoomParticipant>) {
        DataReport.reportAtomicMetrics(AtomicMetrics.ROOM_PARTICIPANT)
        val roomID = roomInfo?.roomID
        // A null roomInfo and an empty room ID both fail with OPERATION_INVALID_BEFORE_ENTER_ROOM.
        if (roomID.isNullOrEmpty()) {
            logger.log(2, "getParticipantList failed, not in room")
            callback?.onFailure(
                    TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM.value, "not in room"
            )
            return
        }
        if (isRequestLimited) {
            logger.log(2, "getParticipantList failed, request limit")
            callback?.onFailure(TUICommonDefine.Error.FREQ_LIMIT.value, "request limit")
            return
        }
        val targetCursor = cursor ?: ""
        // Runs asynchronously on the main scope; each fetch below suspends until its engine
        // callback resumes it.
        scope.launch {
            fetchParticipantList(targetCursor)
            // Only the first page (empty cursor) refreshes invitations and scheduled attendees;
            // later pages fetch participants only.
            if (targetCursor.isEmpty()) {
                fetchInvitationList(roomID)
                fetchAttendeeList(roomID)
            }
            // Re-merging after the fetches drops anyone now in participantList from the pending
            // list.
            mergeParticipants()
            // Reports the whole accumulated list and whatever cursor the response handler stored,
            // not just the new page.
            callback?.onSuccess(_participantList.value, _participantListCursor.value)
        }
    }

    override fun promoteAudienceToParticipant(userID: String, callback: CompletionHandler?) {
        val params = mapOf("userID" to userID)
        // Parameters go as a JSON object with a single userID field; demote below uses the same
        // shape.
        roomEngine.call("roomParticipantStore.promoteToParticipant", GsonHolder.gson.toJson(params),
                CompletionCallbackWrapper(callback))
    }

    override fun demoteParticipantToAudience(userID: String, callback: CompletionHandler?) {
        val params = mapOf("userID" to userID)
        roomEngine.call("roomParticipantStore.demoteToAudience", GsonHolder.gson.toJson(params),
                CompletionCallbackWrapper(callback))
    }

    override fun searchUsers(keyword: String, callback: ListResultCompletionHandler<RoomUser>) {
        DataReport.reportAtomicMetrics(AtomicMetrics.ROOM_PARTICIPANT)
        val params = mapOf("keyword" to keyword)
        val paramsString = GsonHolder.gson.toJson(params)
        // Search results only go to the callback; no cache or flow is changed.
        roomEngine.call("roomParticipantStore.searchUser", paramsString) { code, message, data ->
            if (code == 0) {
                val users = parseList(data, "userList", RoomUser::class.java)
                val nextCursor = parseCursor(data)
                callback?.onSuccess(users, nextCursor)
            } else {
                callback?.onFailure(code, message)
            }
        }
    }

    // ── Cache sync ──

    private suspend fun startCacheSync() {
        // StateFlow emits its current value first, so one merge runs at start; after that a merge
        // runs only when the list size changes, e.g. swapping one participant for another at size
        // 3 triggers nothing.
        _participantList
                .map { it.size }
                .distinctUntilChanged()
                .collect { mergeParticipants() }
    }

    // ── Data sync ──

    private suspend fun startDataSync() {
        // The camera-on list and the screen sharer follow the participant list, while this sync runs.
        CoroutineScope(coroutineContext).launch { _participantList.collect(CameraOnParticipantsCollector(this@RoomParticipantStoreImpl)) }
        // These launches use coroutineContext, which carries the dataSync job, so both collectors
        // are its children and stop when leaveRoom cancels it.
        CoroutineScope(coroutineContext).launch { _participantList.collect(ScreenShareParticipantCollector(this@RoomParticipantStoreImpl)) }
        // Running as well as startCacheSync means one size change can merge twice;
        // mergeParticipants depends only on the caches, so the second run builds the same list.
        _participantList
                .map { it.size }
                .distinctUntilChanged()
                .collect { mergeParticipants() }
    }

    // ── Paged fetching ──

    private suspend fun fetchParticipantList(cursor: String) {
        // A fresh query starts from an empty cache
        if (cursor.isEmpty()) {
            participantList.clear()
        }
        val params = mapOf("cursor" to cursor)
        // The coroutine stays suspended until ParticipantListResponseHandler resumes this
        // continuation.
        suspendCoroutine<Unit> { continuation ->
            roomEngine.call(
                    "roomParticipantStore.getParticipantList",
                    GsonHolder.gson.toJson(params),
                    ParticipantListResponseHandler(this, continuation)
            )
        }
    }

    // Pages through the scheduled attendees until the server returns an empty cursor
    private suspend fun fetchAttendeeList(roomID: String) {
        // For other room types this returns before clearing, so scheduledList keeps whatever it
        // held.
        if (roomInfo?.roomType != RoomType.STANDARD) {
            return
        }
        var cursor = ""
        // Cleared before the first page so the cache holds only this run's results.
        scheduledList.clear()
        // Each pass suspends for one page; the loop ends only when a page comes back with an empty
        // cursor.
        do {
            val result = suspendCoroutine<TUIConferenceListManager.ScheduledAttendeesResult> { continuation ->
                conferenceListManager.fetchAttendeeList(
                        roomID, cursor, pageSize, ScheduledAttendeesCallbackBridge(continuation, this)
                )
            }
            for (userInfo in result.scheduleAttendees) {
                // Every fetched attendee is marked SCHEDULED, whether or not they have joined;
                // mergeParticipants filters out the joined ones.
                val status = RoomParticipantStatus.SCHEDULED
                // Engine roles map one to one: ROOM_OWNER to OWNER, MANAGER to ADMIN, GENERAL_USER
                // to GENERAL_USER.
                val role = when (userInfo.userRole) {
                    TUIRoomDefine.Role.ROOM_OWNER -> ParticipantRole.OWNER
                    TUIRoomDefine.Role.MANAGER -> ParticipantRole.ADMIN
                    TUIRoomDefine.Role.GENERAL_USER -> ParticipantRole.GENERAL_USER
                }
                val metaData = userInfo.roomCustomInfo.toStringMap()
                val microphoneStatus = userInfo.hasAudioStream.toDeviceStatus()
                val cameraStatus = userInfo.hasVideoStream.toDeviceStatus()
                val screenShareStatus = userInfo.hasScreenStream.toDeviceStatus()
                val participant = RoomParticipant(
                        userInfo.userId,
                        userInfo.userName,
                        userInfo.avatarUrl,
                        userInfo.nameCard,
                        role,
                        status,
                        microphoneStatus,
                        cameraStatus,
                        screenShareStatus,
                        userInfo.isMessageDisabled,
                        metaData
                )
                // If a user appears on two pages, the later entry wins but keeps the first one's
                // position.
                scheduledList[participant.userID] = participant
            }
            cursor = result.cursor
            logger.log(0, "fetchAttendeeList page, cursor: $cursor")
        } while (cursor.isNotEmpty())
    }

    // Pages through the sent invitations until the server returns an empty cursor
    private suspend fun fetchInvitationList(roomID: String) {
        // As with attendees, non-STANDARD rooms leave invitationList as it was.
        if (roomInfo?.roomType != RoomType.STANDARD) {
            return
        }
        var cursor = ""
        invitationList.clear()
        do {
            val result = suspendCoroutine<TUIConferenceInvitationManager.InvitationListResult> { continuation ->
                conferenceInvitationManager.getInvitationList(
                        roomID, cursor, pageSize, InvitationListCallbackBridge(continuation, this)
                )
            }
            for (invitation in result.invitationList) {
                // The invitee's RoomParticipant carries the invitation's own status, not
                // SCHEDULED.
                val participant = invitation.invitee.toRoomParticipant(invitation.status)
                invitationList[participant.userID] = participant
            }
            cursor = result.cursor
            logger.log(0, "fetchInvitationList page, cursor: $cursor")
        } while (cursor.isNotEmpty())
    }

    // ── Private helpers ──

    // Pending participants are invitees and scheduled attendees who are not in the room yet
    fun mergeParticipants() {
        // Order is invitees first, then scheduled attendees not already invited; e.g.
        // participantList {a}, invitationList {a, b}, scheduledList {b, c} gives [b from
        // invitations, c].
        val merged = mutableListOf<RoomParticipant>()
        val keys = mutableSetOf<String>()
        participantList.keys.forEach { keys.add(it) }
        for ((key, info) in invitationList) {
            if (keys.add(key)) merged.add(info)
        }
        for ((key, info) in scheduledList) {
            if (keys.add(key)) merged.add(info)
        }
        // A new list is assigned each time, so collectors receive it whenever its contents differ.
        _pendingParticipantList.value = merged
    }

    fun removeScheduledParticipant(userID: String) {
        // Does nothing when the user is absent, so the pending flow is untouched.
        if (scheduledList.containsKey(userID)) {
            scheduledList.remove(userID)
            // Filters the flow directly instead of re-merging, keeping the order of the rest.
            removeFromStateList(_pendingParticipantList, userID)
        }
    }

    fun removeInvitedParticipant(userID: String) {
        if (invitationList.containsKey(userID)) {
            invitationList.remove(userID)
            removeFromStateList(_pendingParticipantList, userID)
        }
    }

    /**
     * Called after participant list changes to keep the pending list in step.
     */
    fun onParticipantListChanged(type: ParticipantUpdateType, participants: List<RoomParticipant>) {
        when (type) {
            ParticipantUpdateType.FULL -> mergeParticipants()
            // Users who join are deleted from both caches, so they do not return to pending after
            // they leave until a later fetch adds them back.
            ParticipantUpdateType.ADD -> {
                for (participant in participants) {
                    removeInvitedParticipant(participant.userID)
                    removeScheduledParticipant(participant.userID)
                }
            }
            else -> {}
        }
    }

    /**
     * Generic cache-and-flow update: FULL rebuilds, ADD and REPLACE upsert by key, REMOVE deletes
     * by key, and any other type changes nothing.
     */
    fun <T> applyUpdate(
            type: ParticipantUpdateType,
            items: List<T>,
            cache: LinkedHashMap<String, T>,
            flow: MutableStateFlow<List<T>>,
            keyOf: (T) -> String
    ) {
        when (type) {
            ParticipantUpdateType.FULL -> {
                // With duplicate keys the last item wins at the first one's position, e.g. [x, y,
                // x'] gives {x', y}.
                val fresh = LinkedHashMap<String, T>()
                for (item in items) {
                    fresh[keyOf(item)] = item
                }
                // The cache is cleared and refilled in place, because callers and other classes
                // hold this same map object.
                cache.clear()
                cache.putAll(fresh)
                flow.update { fresh.values.toList() }
            }
            ParticipantUpdateType.ADD, ParticipantUpdateType.REPLACE -> {
                // Upserting into a LinkedHashMap keeps an existing key's position, e.g. cache {a,
                // b} plus ADD [b', c] gives [a, b', c].
                for (item in items) {
                    cache[keyOf(item)] = item
                }
                flow.update { cache.values.toList() }
            }
            ParticipantUpdateType.REMOVE -> {
                for (item in items) {
                    // Keys not in the cache are ignored.
                    cache.remove(keyOf(item))
                }
                flow.update { cache.values.toList() }
            }
            else -> {}
        }
    }

    private fun respondToDeviceRequest(
            device: DeviceType,
            userID: String,
            approve: Boolean,
            callback: CompletionHandler?
    ) {
        // Looks up the received application by user first, then by device.
        val request = deviceRequestRegistry.receivedApplications[userID]?.requests?.get(device)
        if (request == null) {
            logger.log(1, "Not receiving requests")
            callback?.onFailure(TUICommonDefine.Error.FAILED.value, "Not receiving requests")
            return
        }
        // Answers with an empty reason string; only on success is the handled entry removed.
        roomEngine.responseRemoteRequest(
                request.requestId,
                approve,
                "",
                CompletionHandlerAdapter(
                        callback, onSuccess = {
                    removeDeviceRequest(deviceRequestRegistry.receivedApplications, userID, device)
                }
                )
        )
    }

    private fun respondToDeviceInvitation(
            userID: String, device: DeviceType, accept: Boolean, callback: CompletionHandler?
    ) {
        // Same lookup as respondToDeviceRequest, but in the received invitations.
        val request = deviceRequestRegistry.receivedInvitations[userID]?.requests?.get(device)
        if (request == null) {
            logger.log(1, "Not receiving invitations")
            callback?.onFailure(TUICommonDefine.Error.FAILED.value, "Not receiving invitations")
            return
        }
        roomEngine.responseRemoteRequest(
                request.requestId,
                accept,
                "",
                CompletionHandlerAdapter(
                        callback, onSuccess = {
                    removeDeviceRequest(deviceRequestRegistry.receivedInvitations, userID, device)
                }
                )
        )
    }

    private fun removeDeviceRequest(
            requestMap: MutableMap<String, UserDeviceRequests>,
            userID: String,
            device: DeviceType
    ) {
        // An unknown user makes this a no-op.
        val entry = requestMap[userID] ?: return
        // Only the device key goes; the user's entry stays, possibly with an empty map, e.g.
        // {CAMERA, MICROPHONE} minus CAMERA leaves {MICROPHONE}.
        requestMap[userID] = UserDeviceRequests(entry.userId, entry.requests - device)
    }

    private fun removeFromStateList(flow: MutableStateFlow<List<RoomParticipant>>, userId: String) {
        // Removes every entry with that userID.
        flow.update { list -> list.filter { it.userID != userId } }
    }

    // Reads the list stored under the given key; any malformed input yields an empty list
    private fun <T> parseList(json: String, key: String, elementClass: Class<T>): List<T> {
        // Streams only the top-level object and stops at the first matching key, skipping earlier
        // fields, e.g. in {"cursor":"x","audienceList":[...]} the cursor is skipped.
        return runCatching {
            JsonReader(StringReader(json)).use { reader ->
                if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                    return@use emptyList<T>()
                }
                reader.beginObject()
                while (reader.hasNext()) {
                    if (reader.nextName() == key) {
                        // The element type is erased at runtime, so the List<T> type is built from
                        // elementClass.
                        val type = TypeToken.getParameterized(List::class.java, elementClass).type
                        // A JSON null under the key also gives an empty list.
                        return@use GsonHolder.gson.fromJson<List<T>>(reader, type) ?: emptyList()
                    }
                    reader.skipValue()
                }
                // Reached only when the key is missing.
                reader.endObject()
                emptyList<T>()
            }
        }.getOrDefault(emptyList())
    }

    // Reads the "cursor" field; any malformed input yields an empty cursor
    private fun parseCursor(json: String): String {
        return runCatching {
            JsonReader(StringReader(json)).use { reader ->
                if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                    return@use ""
                }
                reader.beginObject()
                while (reader.hasNext()) {
                    if (reader.nextName() == "cursor") {
                        // Any exception while reading, such as an object in this field, falls back
                        // to an empty cursor through runCatching.
                        return@use GsonHolder.gson.fromJson<String>(reader, String::class.java) ?: ""
                    }
                    reader.skipValue()
                }
                reader.endObject()
                ""
            }
        }.getOrDefault("")
    }

    /** The participant page list and its cursor, which the list fetch reports. */
    internal val audienceFlow: MutableStateFlow<List<RoomParticipant>> get() = _participantList
    /**
     * Both getters return the participant list flow and its cursor flow themselves, so writes
     * through them change state's participant list.
     */
    internal val audienceCursor: MutableStateFlow<String> get() = _participantListCursor

    /**
     * Static forwarders so that callers outside the class can reach the private suspend fetches.
     */
    companion object {
        /** Static forms of the paged fetches, as RoomListFetchCoroutine and the Java continuations call them. */
        @JvmStatic
        suspend fun fetchParticipantPage(store: RoomParticipantStoreImpl, cursor: String) = store.fetchParticipantList(cursor)

        /**
         * The STANDARD room check and the clearing of the cache still apply through this path.
         */
        @JvmStatic
        suspend fun fetchInvitationList(store: RoomParticipantStoreImpl, roomID: String) = store.fetchInvitationList(roomID)

        @JvmStatic
        suspend fun fetchScheduledAttendees(store: RoomParticipantStoreImpl, roomID: String) = store.fetchAttendeeList(roomID)

        /**
         * A user-list answer of the engine handed to [callback]: on success the "userList" users
         * and the next "cursor" (both empty if missing), else the error code and message.
         */
        @JvmStatic
        fun handleUserListResult(callback: ListResultCompletionHandler<RoomUser>?, code: Int, message: String?, data: String?) {
            // A non-zero code fails at once; a null message becomes an empty string.
            if (code != 0) {
                callback?.onFailure(code, message ?: "")
                return
            }
            // Uses org.json rather than the streaming reader, so null or invalid data gives a null
            // object, then an empty user list and an empty cursor.
            val json = runCatching { org.json.JSONObject(data ?: "") }.getOrNull()
            val type = TypeToken.getParameterized(List::class.java, RoomUser::class.java).type
            // The array is turned back into text and parsed by Gson; a parse failure yields an
            // empty list instead of a failure callback.
            val users: List<RoomUser> = json?.optJSONArray("userList")
                ?.let { runCatching { GsonHolder.gson.fromJson<List<RoomUser>>(it.toString(), type) }.getOrNull() }
                ?: emptyList()
            callback?.onSuccess(users, json?.optString("cursor").orEmpty())
        }
    }
}
