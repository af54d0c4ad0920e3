/*
 * RoomStoreImpl is the single room store that turns RoomStore calls into work for the room engine
 * and two of its extensions. Core room actions go to roomEngine.call as a named command with JSON
 * params, schedule actions go to the conference list manager, and call actions go to the
 * invitation manager. Join and create results are parsed into roomInfo, merged with the locally
 * known schedule fields, and dispatched through StoreFactory. Leave and end clear the room in
 * StoreFactory when they succeed. Three MutableStateFlows hold the shared state and are exposed
 * read-only through state, and the observers registered in init receive this same store.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.CallRejectionReason
import io.trtc.tuikit.atomicxcore.api.room.CallUserToRoomCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.CreateRoomOptions
import io.trtc.tuikit.atomicxcore.api.room.GetRoomInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomCall
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomListener
import io.trtc.tuikit.atomicxcore.api.room.RoomState
import io.trtc.tuikit.atomicxcore.api.room.RoomStore
import io.trtc.tuikit.atomicxcore.api.room.RoomType
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import io.trtc.tuikit.atomicxcore.api.room.ScheduleRoomOptions
import io.trtc.tuikit.atomicxcore.api.room.StartRecordingOptions
import io.trtc.tuikit.atomicxcore.api.room.UpdateRoomOptions
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.ComponentType
import io.trtc.tuikit.atomicxcore.impl.common.CompletionCallbackWrapper
import io.trtc.tuikit.atomicxcore.impl.common.CompletionHandlerAdapter
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.GsonHolder
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory
import io.trtc.tuikit.atomicxcore.impl.room.log.RoomLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.StringReader

/**
 * Created once through the lazy shared property; instance and defaultInstance are getters that
 * return that same object.
 */
internal class RoomStoreImpl : RoomStore() {
    companion object {
        /**
         * by lazy is synchronized by default, so the constructor, and with it the observer
         * registration in init, runs on the first access of shared.
         */
        val shared: RoomStoreImpl by lazy { RoomStoreImpl() }

        val instance: RoomStoreImpl get() = shared

        val defaultInstance: RoomStoreImpl get() = shared

        /**
         * JvmStatic lets Java call this as a static method; getRoomInfo also uses it as its engine
         * result handler.
         */
        @JvmStatic
        fun onGetRoomInfoResult(callback: GetRoomInfoCompletionHandler?, code: Int, message: String?, data: String?) {
            // On code 0, data is forced non-null, and a parse failure still reports success with a
            // default RoomInfo. On any other code, message is forced non-null before onFailure is
            // called.
            if (code == 0) {
                val roomInfo = parseRoomInfo(data!!)
                callback?.onSuccess(roomInfo)
                return
            }
            if (callback != null) {
                callback.onFailure(code, message!!)
            }
        }

        // Reads the "roomInfo" field of a JSON object; falls back to a default RoomInfo on any failure.
        private fun parseRoomInfo(params: String): RoomInfo {
            return try {
                val reader = JsonReader(StringReader(params))
                reader.use { jsonReader ->
                    if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                        jsonReader.beginObject()
                        while (jsonReader.hasNext()) {
                            val name = jsonReader.nextName()
                            // The first "roomInfo" key wins. For {"code":0,"roomInfo":{...}},
                            // "code" is skipped and the nested object is parsed. The return leaves
                            // use, which still closes the reader.
                            if (name == "roomInfo") {
                                // Gson returns null for a JSON null value, which also becomes a
                                // default RoomInfo.
                                return GsonHolder.instance.fromJson(jsonReader, RoomInfo::class.java) ?: RoomInfo()
                            } else {
                                jsonReader.skipValue()
                            }
                        }
                        // Reached only when the object has no "roomInfo" key.
                        jsonReader.endObject()
                    }
                }
                RoomInfo()
            } catch (e: Throwable) {
                RoomInfo()
            }
        }
    }
    /**
     * Page size sent with every paged request: pending calls, scheduled rooms and scheduled
     * attendees.
     */
    val pageSize: Int = 20
    /**
     * Written into the createAndJoinRoom options as the "layoutTemplate" property.
     */
    val layoutTemplateId: Int = 604

    private val roomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance()
    /**
     * Both extensions are fetched once, at construction; the casts assume getExtension returns
     * these manager types.
     */
    private val conferenceListManager: TUIConferenceListManager =
        roomEngine.getExtension(TUICommonDefine.ExtensionType.CONFERENCE_LIST_MANAGER) as TUIConferenceListManager
    private val invitationManager: TUIConferenceInvitationManager =
        roomEngine.getExtension(TUICommonDefine.ExtensionType.CONFERENCE_INVITATION_MANAGER) as TUIConferenceInvitationManager

    /**
     * JvmField exposes the registry as a plain field; addRoomListener and removeRoomListener
     * change it.
     */
    @JvmField
    internal val roomListenerManager = ListenerRegistry<RoomListener>()

    /**
     * Assigned only in init, after the observers are registered.
     */
    override val state: RoomState

    /**
     * Also reachable as conferenceList, so both names always refer to the same flow.
     */
    val users = MutableStateFlow<List<RoomInfo>>(emptyList())
    /**
     * Also reachable as conferenceCursor; it starts empty and is set back to empty by reset.
     */
    val message = MutableStateFlow("")
    val roomInfo = MutableStateFlow(RoomInfo())

    /** The scheduled rooms and their cursor, under the names the conference list callback uses. */
    @JvmField
    val conferenceList = users
    /**
     * Same object as message, so a cursor written here appears in the second flow of state.
     */
    @JvmField
    val conferenceCursor = message
    private val logger = RoomLogger("RoomStoreImpl")

    init {
        // Each observer gets this store while the constructor is still running, before state has
        // been assigned.
        val roomEngineObserver = RoomEventObserver(this)
        val conferenceListObserver = ConferenceListObserver(this)
        val invitationObserver = RoomInvitationObserver(this)

        roomEngine.addObserver(roomEngineObserver)
        conferenceListManager.addObserver(conferenceListObserver)
        invitationManager.addObserver(invitationObserver)

        // Read-only views of the three flows, in the order users, message, roomInfo.
        state = RoomState(
            users.asStateFlow(),
            message.asStateFlow(),
            roomInfo.asStateFlow()
        )
    }

    // Appends the users of currentUsers whose userID is not yet in uniqueUsers.
    fun filterUsers(uniqueUsers: List<RoomUser>, currentUsers: List<RoomUser>): List<RoomUser> {
        // Order is kept: all of uniqueUsers first, then the new ones in the order of currentUsers.
        // Duplicates within currentUsers are not removed: unique [A] and current [A,B,B] give
        // [A,B,B].
        val roomUserIDSet = uniqueUsers.map { it.userID }.toSet()
        val usersToAdd = currentUsers.filter { it.userID !in roomUserIDSet }
        return uniqueUsers + usersToAdd
    }

    fun updateRecordingInfo(roomInfo: RoomInfo) {
        // An update for a different room is ignored, and only recordingInfo is copied from the
        // argument.
        if (roomInfo.roomID == this.roomInfo.value.roomID) {
            this.roomInfo.update { it.copy(recordingInfo = roomInfo.recordingInfo) }
        }
    }

    // Takes the new room info but keeps the locally known schedule times and attendees.
    fun updateRoomInfoState(updated: RoomInfo) {
        // For example, current {roomID "r1", scheduleAttendees [u1]} and updated {roomID "r1",
        // name "n", scheduleAttendees []} give {roomID "r1", name "n", scheduleAttendees [u1]}.
        // update makes this read-modify-write atomic on the flow.
        roomInfo.update { current ->
            updated.copy(
                scheduledEndTime = current.scheduledEndTime,
                scheduledStartTime = current.scheduledStartTime,
                scheduleAttendees = current.scheduleAttendees
            )
        }
    }

    /**
     * Success path: parse, merge into roomInfo, dispatch, then call onSuccess, so listeners on
     * roomInfo see the new value before the caller is told.
     */
    private fun onJoinRoomResult(roomID: String, callback: CompletionHandler?, code: Int, message: String?, data: String?) {
        if (code == 0) {
            logger.log(0, "joinRoom onSuccess")
            val newRoomInfo = parseRoomInfo(data!!)
            updateRoomInfoState(newRoomInfo)
            // Dispatches the merged roomInfo.value, not the raw parsed object.
            StoreFactory.getDefaultInstance()
                .dispatchInfo(roomID, roomInfo.value)
            callback?.onSuccess()
        } else {
            logger.log(2, "joinRoom onError: $code, $message")
            callback?.onFailure(code, message!!)
        }
    }

    /**
     * roomID is the one captured when leaveRoom was called, not the value of roomInfo at the time
     * of the callback.
     */
    private fun onLeaveRoomResult(roomID: String, callback: CompletionHandler?, code: Int, message: String?) {
        if (code == 0) {
            logger.log(0, "leaveRoom onSuccess ${roomInfo.value}")
            // On success the room is cleared in StoreFactory; roomInfo itself is not reset here.
            StoreFactory.getDefaultInstance().clearRoom(roomID)
            callback?.onSuccess()
        } else {
            logger.log(2, "leaveRoom onError: $code, $message")
            callback?.onFailure(code, message!!)
        }
    }

    private fun onEndRoomResult(roomID: String, callback: CompletionHandler?, code: Int, message: String?) {
        if (code == 0) {
            logger.log(0, "endRoom onSuccess")
            // Same clearing as leave, using the roomID captured by endRoom.
            StoreFactory.getDefaultInstance().clearRoom(roomID)
            callback?.onSuccess()
        } else {
            logger.log(2, "endRoom onError: $code, $message")
            callback?.onFailure(code, message!!)
        }
    }

    /**
     * Same flow as onJoinRoomResult, with its own log text.
     */
    private fun onCreateAndJoinRoomResult(roomID: String, callback: CompletionHandler?, code: Int, message: String?, data: String?) {
        if (code == 0) {
            logger.log(0, "createAndJoinRoom onSuccess")
            val newRoomInfo = parseRoomInfo(data!!)
            updateRoomInfoState(newRoomInfo)
            StoreFactory.getDefaultInstance()
                .dispatchInfo(roomID, roomInfo.value)
            callback?.onSuccess()
        } else {
            logger.log(2, "createAndJoinRoom onError: $code, $message")
            callback?.onFailure(code, message!!)
        }
    }

    override fun createAndJoinRoom(
        roomID: String,
        roomType: RoomType,
        options: CreateRoomOptions,
        callback: CompletionHandler?
    ) {
        // Reports room usage to DataReport before the request is built.
        DataReport.reportAtomicMetrics(AtomicMetrics.ROOM)

        val gson: Gson = io.trtc.tuikit.atomicxcore.impl.common.GsonHolder.instance
        // Options become a JSON tree so layoutTemplate can be added. The params then look like
        // {"roomID":"r1","roomType":...,"options":{...,"layoutTemplate":604}}.
        val optionsJson = gson.toJsonTree(options).asJsonObject.apply {
            addProperty("layoutTemplate", layoutTemplateId)
        }

        val json = mapOf(
            "roomID" to roomID,
            "roomType" to roomType.value,
            "options" to optionsJson
        )
        // The scene is set before the engine call, so it stays set even when the call fails.
        StoreFactory.getDefaultInstance().setScene(roomID, ComponentType.ROOM)
        val params = gson.toJson(json)
        // The engine's code, message and data go to onCreateAndJoinRoomResult together with the
        // captured roomID.
        roomEngine.call("roomStore.createAndJoinRoom", params) { code, message, data ->
            onCreateAndJoinRoomResult(roomID, callback, code, message, data)
        }
    }

    override fun joinRoom(
        roomID: String,
        roomType: RoomType,
        password: String?,
        callback: CompletionHandler?
    ) {
        DataReport.reportAtomicMetrics(AtomicMetrics.ROOM)
        // The password goes under options, in the same nesting as createAndJoinRoom.
        val optionsMap = mapOf("password" to password)
        val paramsMap = mapOf(
            "roomID" to roomID,
            "roomType" to roomType.value,
            "options" to optionsMap
        )
        // As in createAndJoinRoom, the scene is registered before the engine call is made.
        StoreFactory.getDefaultInstance().setScene(roomID, ComponentType.ROOM)
        val params = GsonHolder.instance.toJson(paramsMap)
        roomEngine.call("roomStore.joinRoom", params) { code, message, data ->
            onJoinRoomResult(roomID, callback, code, message, data)
        }
    }

    override fun leaveRoom(callback: CompletionHandler?) {
        // Read before the call, so the callback clears the room that was current when leave was
        // requested.
        val roomID = roomInfo.value.roomID
        // leaveRoom and endRoom send an empty params string.
        roomEngine.call("roomStore.leaveRoom", "") { code, message, _ ->
            onLeaveRoomResult(roomID, callback, code, message)
        }
    }

    override fun endRoom(callback: CompletionHandler?) {
        // Captured before the call for the same reason as in leaveRoom.
        val roomID = roomInfo.value.roomID
        roomEngine.call("roomStore.endRoom", "") { code, message, _ ->
            onEndRoomResult(roomID, callback, code, message)
        }
    }

    override fun startRecording(options: StartRecordingOptions, callback: CompletionHandler?) {
        // The options object is serialized by Gson under the "options" key.
        val paramsMap = mapOf("options" to options)
        val params = GsonHolder.instance.toJson(paramsMap)
        // The engine result goes to callback through CompletionCallbackWrapper; no store state is
        // changed here.
        roomEngine.call("roomStore.startRecording", params, CompletionCallbackWrapper(callback))
    }

    override fun stopRecording(callback: CompletionHandler?) {
        roomEngine.call("roomStore.stopRecording", "", CompletionCallbackWrapper(callback))
    }

    override fun updateRoomInfo(
        roomID: String,
        options: UpdateRoomOptions,
        modifyFlagList: List<UpdateRoomOptions.ModifyFlag>,
        callback: CompletionHandler?
    ) {
        // Flags are combined with bitwise OR. Flags with values 1 and 4 give 5, and an empty list
        // gives 0.
        val modifyFlagValues = modifyFlagList.fold(0) { acc, flag -> acc or flag.value }
        val payload = mapOf(
            "roomID" to roomID,
            "options" to options,
            "modifyFlag" to modifyFlagValues
        )
        val params = GsonHolder.instance.toJson(payload)
        roomEngine.call("roomStore.updateRoomInfo", params, CompletionCallbackWrapper(callback))
    }

    /**
     * Unlike joinRoom, the result goes only to the callback and does not change roomInfo.
     */
    override fun getRoomInfo(roomID: String, callback: GetRoomInfoCompletionHandler?) {
        val paramsMap = mapOf("roomID" to roomID)
        val params = GsonHolder.instance.toJson(paramsMap)
        roomEngine.call("roomStore.getRoomInfo", params) { code, message, data ->
            onGetRoomInfoResult(callback, code, message, data)
        }
    }

    override fun addRoomListener(listener: RoomListener) {
        roomListenerManager.add(listener)
    }

    override fun removeRoomListener(listener: RoomListener) {
        roomListenerManager.remove(listener)
    }

    /**
     * Clears the three flows, which also empties conferenceList and conferenceCursor since they
     * are the same objects. Observers and room listeners stay registered.
     */
    override fun reset() {
        logger.log(0, "reset")
        users.value = emptyList()
        message.value = ""
        roomInfo.value = RoomInfo()
    }

    override fun scheduleRoom(
        roomID: String,
        options: ScheduleRoomOptions,
        callback: CompletionHandler?
    ) {
        // toConferenceInfo builds the request from roomID and options; the result reaches callback
        // through CompletionHandlerAdapter.
        conferenceListManager.scheduleConference(
            roomID.toConferenceInfo(options),
            CompletionHandlerAdapter(callback)
        )
    }

    override fun addScheduledAttendees(roomID: String, userIDList: List<String>, callback: CompletionHandler?) {
        conferenceListManager.addAttendeesByAdmin(
            roomID,
            userIDList,
            CompletionHandlerAdapter(callback)
        )
    }

    override fun removeScheduledAttendees(roomID: String, userIDList: List<String>, callback: CompletionHandler?) {
        conferenceListManager.removeAttendeesByAdmin(
            roomID,
            userIDList,
            CompletionHandlerAdapter(callback)
        )
    }

    override fun updateScheduledRoom(roomID: String, options: ScheduleRoomOptions, modifyFlagList: List<ScheduleRoomOptions.ModifyFlag>, callback: CompletionHandler?) {
        // Only ROOM_NAME, SCHEDULE_START_TIME and SCHEDULE_END_TIME are translated; any other flag
        // in the list adds nothing. An empty list still sends the update with no flags.
        val conferenceInfo = roomID.toConferenceInfo(options)
        val flags = mutableListOf<TUIConferenceListManager.ConferenceModifyFlag>()
        if (modifyFlagList.contains(ScheduleRoomOptions.ModifyFlag.ROOM_NAME)) {
            flags.add(TUIConferenceListManager.ConferenceModifyFlag.ROOM_NAME)
        }
        if (modifyFlagList.contains(ScheduleRoomOptions.ModifyFlag.SCHEDULE_START_TIME)) {
            flags.add(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_START_TIME)
        }
        if (modifyFlagList.contains(ScheduleRoomOptions.ModifyFlag.SCHEDULE_END_TIME)) {
            flags.add(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_END_TIME)
        }
        conferenceListManager.updateConferenceInfo(
            conferenceInfo,
            flags,
            CompletionHandlerAdapter(callback)
        )
    }

    override fun cancelScheduledRoom(roomID: String, callback: CompletionHandler?) {
        conferenceListManager.cancelConference(roomID, CompletionHandlerAdapter(callback))
    }

    override fun callUserToRoom(
        roomID: String,
        userIDList: List<String>,
        timeoutSec: Int,
        extraMessage: String?,
        callback: CallUserToRoomCompletionHandler?
    ) {
        // timeoutSec and extraMessage are passed through unchanged; per-user results reach
        // callback through InviteUsersCallbackAdapter.
        invitationManager.inviteUsers(
            roomID,
            userIDList,
            timeoutSec,
            extraMessage,
            InviteUsersCallbackAdapter(callback)
        )
    }

    override fun cancelCall(roomID: String, userIDList: List<String>, callback: CompletionHandler?) {
        invitationManager.cancelInvitation(
            roomID,
            userIDList,
            CompletionHandlerAdapter(callback)
        )
    }

    override fun acceptCall(roomID: String, callback: CompletionHandler?) {
        invitationManager.accept(roomID, CompletionHandlerAdapter(callback))
    }

    override fun rejectCall(roomID: String, reason: CallRejectionReason, callback: CompletionHandler?) {
        // The when is exhaustive over CallRejectionReason, so adding an enum value requires a new
        // branch here before the code compiles.
        val rejectedReason = when (reason) {
            CallRejectionReason.REJECTED -> TUIConferenceInvitationManager.RejectedReason.REJECT_TO_ENTER
            CallRejectionReason.IN_OTHER_ROOM -> TUIConferenceInvitationManager.RejectedReason.IN_OTHER_CONFERENCE
        }
        invitationManager.reject(roomID, rejectedReason, CompletionHandlerAdapter(callback))
    }

    override fun getPendingCalls(roomID: String, cursor: String, callback: ListResultCompletionHandler<RoomCall>) {
        // Fetches up to pageSize pending invitations starting at cursor.
        invitationManager.getInvitationList(
            roomID,
            cursor ?: "",
            pageSize,
            InvitationListCallbackAdapter(callback)
        )
    }

    override fun getScheduledRoomList(cursor: String, callback: ListResultCompletionHandler<RoomInfo>) {
        // Only conferences that are not started or running are requested.
        DataReport.reportAtomicMetrics(AtomicMetrics.ROOM)
        val cursorValue = cursor ?: ""
        // The adapter receives the cursor that was sent and this store, together with the caller's
        // callback.
        conferenceListManager.fetchScheduledConferenceList(
            listOf(
                TUIConferenceListManager.ConferenceStatus.NOT_STARTED,
                TUIConferenceListManager.ConferenceStatus.RUNNING
            ),
            cursorValue,
            pageSize,
            ScheduledConferenceListCallbackAdapter(cursorValue, this, callback)
        )
    }

    override fun getScheduledAttendees(roomID: String, cursor: String, callback: ListResultCompletionHandler<RoomUser>) {
        // Fetches up to pageSize attendees; the callback object receives the roomID and this
        // store.
        conferenceListManager.fetchAttendeeList(
            roomID,
            cursor ?: "",
            pageSize,
            ScheduledAttendeesCallback(roomID, this, callback)
        )
    }
}
