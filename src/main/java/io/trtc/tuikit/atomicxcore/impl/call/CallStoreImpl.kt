/*
 * Implements the call store by driving the call engine and keeping the call state in mutable
 * StateFlows. Public methods forward requests to the engine and pass callback objects that hold
 * this store. The engine observers registered in init, and those callbacks, write results back
 * into the flows through the internal fields and methods here. Read-only flows built from them are
 * exposed through observerState. Listener events go out through eventBus. resetState ends a call:
 * it stops the duration ticker, closes any open camera or microphone, and clears the per-call
 * flows. It sets the local status back to None, which calls and join require before they will
 * start.
 */
package io.trtc.tuikit.atomicxcore.impl.call

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.call.CallDirection
import io.trtc.tuikit.atomicxcore.api.call.CallInfo
import io.trtc.tuikit.atomicxcore.api.call.CallListener
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallParams
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus
import io.trtc.tuikit.atomicxcore.api.call.CallState
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.ComponentType
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Internal implementation of [CallStore].
 */
internal class CallStoreImpl : CallStore() {

    // region Handler / HandlerThread
    internal var handlerThread: HandlerThread? = null
    /**
     * The duration ticker reposts itself on this handler. resetState sets it to null, and the
     * ticker's null-safe postDelayed then stops rescheduling.
     */
    internal var handler: Handler? = null
    // endregion

    // region OfflinePush Configuration
    @JvmField internal val channelIds = OfflinePushChannelIds()
    // endregion

    // region Private StateFlow (Mutable)
    internal val _callInfo = MutableStateFlow(
        CallInfo("", "", "", LinkedHashSet<String>(), "", null, CallDirection.Unknown, 0L, 0L)
    )
    /**
     * Every update assigns a new set or map instead of changing the current one in place.
     * StateFlow only emits a value that is not equal to the previous one, so a collection changed
     * in place would not be seen by collectors.
     */
    private val _callSet = MutableStateFlow(LinkedHashSet<CallInfo>())
    private val _selfInfo = MutableStateFlow(
        CallParticipantInfo("", "", "", "", CallParticipantStatus.None, false, false)
    )
    /**
     * Internal so that the friend-info callback can add or rename participants. The order of the
     * LinkedHashSet is the order of allParticipants.
     */
    internal val _participants = MutableStateFlow(LinkedHashSet<CallParticipantInfo>())
    private val _historyMap = MutableStateFlow<Map<String, Int>>(LinkedHashMap())
    private val _timeoutMap = MutableStateFlow<Map<String, NetworkQuality>>(LinkedHashMap())
    private val _cursor = MutableStateFlow("")

    /** The call records queryRecentCalls loaded, read and replaced by the record callbacks. */
    @JvmField
    internal val callSet: MutableStateFlow<LinkedHashSet<CallInfo>> = _callSet
    internal val callInfo: MutableStateFlow<CallInfo> get() = _callInfo
    internal val selfInfo: MutableStateFlow<CallParticipantInfo> get() = _selfInfo
    internal val participants: MutableStateFlow<LinkedHashSet<CallParticipantInfo>> get() = _participants
    /** Each remote user's volume, replaced on every engine volume report. */
    internal val historyMap: MutableStateFlow<Map<String, Int>> get() = _historyMap
    /** Each user's network quality, merged on every engine quality report. */
    internal val timeoutMap: MutableStateFlow<Map<String, NetworkQuality>> get() = _timeoutMap

    /** The duration ticker's thread and handler, the ones resetState clears. */
    internal var durationThread: HandlerThread?
        get() = handlerThread
        set(value) { handlerThread = value }
    internal var durationHandler: Handler?
        get() = handler
        set(value) { handler = value }

    /** The list views of the state follow their sets and maps at once (Unconfined). */
    private val stateScope = CoroutineScope(Dispatchers.Unconfined)
    // endregion

    // region Public StateFlow (Read-only)
    private val state: CallState = CallState(
        activeCall = _callInfo.asStateFlow(),
        recentCalls = _callSet.map { it.toList() }.stateIn(stateScope, SharingStarted.Eagerly, emptyList()),
        cursor = _cursor.asStateFlow(),
        selfInfo = _selfInfo.asStateFlow(),
        allParticipants = _participants.map { it.toList() }.stateIn(stateScope, SharingStarted.Eagerly, emptyList()),
        speakerVolumes = _historyMap.map { volumes -> volumes.mapValues { it.value.toFloat() } }
            .stateIn(stateScope, SharingStarted.Eagerly, emptyMap()),
        networkQualities = _timeoutMap.asStateFlow()
    )
    // endregion

    // region Other Properties
    private val context: Context? = ContextProvider.getApplicationContext()
    /**
     * Every CallListener added through addListener. eventBus delivers to this same registry.
     */
    @JvmField internal val listenerRegistry = ListenerRegistry<CallListener>()

    /** Hands each posted listener event (a Function1 over CallListener) to every listener. */
    internal val eventBus = CallEventBus(listenerRegistry)
    // endregion

    // region Initialization
    init {
        // Both observers hold this store and push engine events and cloud events back into its
        // flows. They are attached once, when the shared instance is first built.
        val calEvent = CallEventObserver(this)
        val executeEvent = ExperimentalEventListener(this)
        TUICallEngine.createInstance(context).addObserver(calEvent)
        TUICallEngine.createInstance(context).getTRTCCloudInstance().addListener(executeEvent)

        // Observe login user info
        CoroutineScope(Dispatchers.Main).launch {
            // Runs for the life of the process on the main dispatcher and replaces selfInfo on
            // every login change. A null user gives empty id, name, remark and avatar.
            LoginStore.shared.loginState.loginUserInfo.collect { userInfo ->
                _selfInfo.value = CallParticipantInfo(
                    id = userInfo?.userID ?: "",
                    name = userInfo?.nickname ?: "",
                    remark = userInfo?.nickname ?: "",
                    avatarURL = userInfo?.avatarURL ?: ""
                )
            }
        }

        // Read smart cellular switch mode from SharedPreferences on init
        val prefs = ContextProvider.getApplicationContext()
            .getSharedPreferences("call_store_prefs", Context.MODE_PRIVATE)
        // Reapplies the cellular fallback setting saved by the last enableCellularFallback call,
        // and false when nothing was saved. The engine starts with the stored choice.
        val cached = prefs?.getBoolean("callEnableSmartCellularSwitchModeKey", false) ?: false
        enableCellularFallback(cached)
    }
    // endregion

    // region CallStore Implementation
    override val observerState: CallState get() = state

    override fun addListener(listener: CallListener) {
        listenerRegistry.add(listener)
    }

    override fun removeListener(listener: CallListener) {
        listenerRegistry.remove(listener)
    }

    // region Call Control Methods

    override fun calls(
        participantIds: List<String>,
        mediaType: CallMediaType,
        params: CallParams?,
        completion: CompletionHandler?
    ) {
        CallLogger.info("calls, participantIds: $participantIds mediaType: $mediaType params: $params")
        DataReport.reportAtomicMetrics(AtomicMetrics.CALL)
        // Any status other than None means a call is waiting or accepted, so a second outgoing
        // call is refused before the engine is touched.
        if (_selfInfo.value.status != CallParticipantStatus.None) {
            completion?.onFailure(TUICallDefine.ERROR_REQUEST_REFUSED, "calls failed: Status: Waiting/Accept. Do not call repeatedly")
            return
        }

        val userId = _selfInfo.value.id
        // The caller's own id is dropped and duplicates are removed, keeping the first occurrence.
        // For example, [a, me, b, a] with self id "me" becomes [a, b].
        val inviteeIdList = participantIds.filter { it != userId }

        val finalParticipantIds = inviteeIdList.toSet().toMutableList()
        TUICallEngine.createInstance(context).calls(
            finalParticipantIds,
            when (mediaType) {
                // Any media type other than Audio or Video is sent to the engine as Unknown.
                CallMediaType.Audio -> TUICallDefine.MediaType.Audio
                CallMediaType.Video -> TUICallDefine.MediaType.Video
                else                -> TUICallDefine.MediaType.Unknown
            },
            CallConverter.toTuiCallParams(params),
            CallInviteCallback(this, completion, finalParticipantIds, mediaType, userId, params)
        )
    }

    override fun join(callId: String, completion: CompletionHandler?) {
        CallLogger.info("join, callId: $callId")
        // Uses the same None-status guard as calls, so join fails while a call is waiting or
        // accepted.
        if (_selfInfo.value.status != CallParticipantStatus.None) {
            completion?.onFailure(
                TUICallDefine.ERROR_REQUEST_REFUSED,
                "join failed: Status: Waiting/Accept. Do not join repeatedly"
            )
            return
        }
        // The callId is registered with ComponentType.CALL on the default StoreFactory instance
        // before the engine join starts.
        StoreFactory.getDefaultInstance().setScene(callId, ComponentType.CALL)
        TUICallEngine.createInstance(context).join(
            callId,
            CallStartCallback(this, completion, callId)
        )
    }

    /**
     * accept, reject and hangup have no status check of their own. Each reports the engine's
     * result through the completion wrapped in CallActionCallback.
     */
    override fun accept(completion: CompletionHandler?) {
        CallLogger.info("accept")
        TUICallEngine.createInstance(context).accept(CallActionCallback(completion))
    }

    override fun reject(completion: CompletionHandler?) {
        CallLogger.info("reject")
        TUICallEngine.createInstance(context).reject(CallActionCallback(completion))
    }

    override fun hangup(completion: CompletionHandler?) {
        CallLogger.info("hangup")
        TUICallEngine.createInstance(context).hangup(CallActionCallback(completion))
    }

    /**
     * Unlike calls, the ids are passed on exactly as given, without removing self or duplicates.
     */
    override fun invite(participantIds: List<String>, params: CallParams?, completion: CompletionHandler?) {
        CallLogger.info("invite, participantIds: $participantIds params: $params")
        TUICallEngine.createInstance(context).inviteUser(
            participantIds,
            CallConverter.toTuiCallParams(params),
            InviteCallback(completion)
        )
    }
    // endregion

    // region History Methods

    override fun queryRecentCalls(cursor: String, count: Int, completion: CompletionHandler?) {
        CallLogger.info("queryRecentCalls, cursor: $cursor count $count")
        // A null filter is passed to the engine. CallRecordsCallback writes the records it returns
        // into callSet.
        TUICallEngine.createInstance(context).queryRecentCalls(null, CallRecordsCallback(this, completion))
    }

    override fun deleteRecentCalls(callIdList: List<String>, completion: CompletionHandler?) {
        CallLogger.info("deleteRecentCalls, callIdList: $callIdList")
        // CallInfoRemovalCallback holds this store, so it can update callSet after the engine
        // deletes the records.
        TUICallEngine.createInstance(context).deleteRecordCalls(
            callIdList,
            CallInfoRemovalCallback(this, completion)
        )
    }
    // endregion

    // region experimental Methods
    override fun callExperimentalAPI(jsonStr: String) {
        try {
            val json = JSONObject(jsonStr)
            // A missing "api" key reads as an empty string and falls through to the final branch.
            val api = json.optString("api", "")
            // {"api":"enableCellularFallback","params":{"enable":true}} is handled here. A missing
            // params object or enable flag is treated as false.
            if (api == "enableCellularFallback") {
                val params = json.optJSONObject("params")
                val enable = params?.optBoolean("enable", false) ?: false
                enableCellularFallback(enable)
            } else if (api == "setOfflinePushChannelIDs") {
                val params = json.optJSONObject("params")
                if (params != null) {
                    // A missing params object leaves the channel ids as they were.
                    parseChannelIds(params)
                }
            } else {
                // Any other api name is handed to the TRTC cloud instance as the unchanged JSON
                // string.
                TUICallEngine.createInstance(context).getTRTCCloudInstance().callExperimentalAPI(jsonStr)
            }
        } catch (e: Exception) {
            // Malformed JSON is caught here and only logged, so a bad string never reaches the
            // engine.
            CallLogger.error("callExperimentalAPI failed: ${e.message}")
        }
    }
    // endregion

    // endregion

    // region Internal Methods

    internal fun updateParticipantStatus(userId: String?, status: CallParticipantStatus) {
        // A null or empty id is ignored, so no participant with a blank id is created.
        if (userId.isNullOrEmpty()) return
        val existingParticipant = _participants.value.find { it.id == userId }
        // An id that is not yet in the set is not added now. FriendsInfoCallback adds it once the
        // profile lookup finishes or fails, so for a short time the status change is not visible
        // in allParticipants.
        if (existingParticipant == null) {
            // Unknown participant: fetch its profile before adding it
            val info = CallParticipantInfo()
            info.id = userId
            info.status = status
            val userIdList = ArrayList<String>()
            userIdList.add(info.id)
            // info carries the id and the new status. The callback fills in the name and avatar,
            // or adds info as it is on error.
            val friendsInfoCallback = FriendsInfoCallback(this, info)
            V2TIMManager.getFriendshipManager().getFriendsInfo(userIdList, FriendInfoCallback(friendsInfoCallback))
            return
        }
        // A known participant gets a copy with only its status changed, in its original place in
        // the set.
        _participants.update { participants ->
            participants.map {
                if (it.id == userId) {
                    it.copy(status = status)
                } else {
                    it
                }
            }.toCollection(LinkedHashSet())
        }
    }

    internal fun removeParticipant(userId: String?) {
        if (userId.isNullOrEmpty()) return
        // An unknown id leaves the contents unchanged, but a new set is still assigned.
        _participants.value = _participants.value.filter { it.id != userId }.toCollection(LinkedHashSet())
    }

    /**
     * Ends the per-call state. The recent-call records in callSet are not touched.
     */
    internal fun resetState() {
        // Remove handler runnables immediately to stop the ticker.
        handler?.removeCallbacksAndMessages(null)
        // The ticker is stopped first so that no tick can land after the duration is set to zero
        // below. quitSafely lets messages already due finish before the thread exits.
        handler = null
        handlerThread?.quitSafely()
        handlerThread = null

        // The duration is set to zero before the whole call info is replaced, so collectors see it
        // drop to zero first.
        _callInfo.update { it.copy(duration = 0L) }

        val device = DeviceStore.shared()
        // Only devices that are ON are closed, so devices that are already closed get no close
        // calls.
        if (device.deviceState.cameraStatus.value == DeviceStatus.ON) {
            device.closeLocalCamera()
        }
        if (device.deviceState.microphoneStatus.value == DeviceStatus.ON) {
            device.closeLocalMicrophone()
        }

        // The active call is replaced with a CallInfo built from its defaults.
        _callInfo.value = CallInfo()
        // The local identity fields are kept. The status goes back to None, which lets calls and
        // join proceed again, and both trailing flags are set to false.
        _selfInfo.update {
            it.copy(it.id, it.name, it.avatarURL, it.remark, CallParticipantStatus.None, false, false)
        }
        // The participants, the volumes and the network qualities are each replaced with empty
        // collections, so their derived flows emit empty values.
        _participants.value = LinkedHashSet()
        _historyMap.value = LinkedHashMap()
        _timeoutMap.value = LinkedHashMap()
    }

    // endregion

    // region private method

    private fun parseChannelIds(json: JSONObject) {
        // Each of the three keys is written only when present, so a partial object updates some
        // ids and keeps the rest. A key that is present with a non-string value is read as its
        // string form.
        if (json.has("xiaomiChannelID")) {
            channelIds.xiaomiChannelId = json.optString("xiaomiChannelID", "")
        }
        if (json.has("oppoChannelID")) {
            channelIds.oppoChannelId = json.optString("oppoChannelID", "")
        }
        if (json.has("fcmChannelID")) {
            channelIds.fcmChannelId = json.optString("fcmChannelID", "")
        }
    }

    private fun enableCellularFallback(enable: Boolean) {
        try {
            // Builds {"api":"setMultipathTransportConfig","params":{"enable":...}} for the TRTC
            // cloud experimental API.
            val params = JSONObject()
            params.put("enable", enable)
            val jsonStr = JSONObject().apply {
                put("api", "setMultipathTransportConfig")
                put("params", params)
            }.toString()
            val prefs = context?.getSharedPreferences("call_store_prefs", Context.MODE_PRIVATE)
            TUICallEngine.createInstance(context).getTRTCCloudInstance().callExperimentalAPI(jsonStr)
            // The flag is saved only after the engine call returns without throwing, so init
            // reapplies only a setting the engine accepted. A null context skips saving.
            prefs?.edit()?.putBoolean("callEnableSmartCellularSwitchModeKey", enable)?.apply()
            CallLogger.info("enableCellularFallback success with enable=$enable")
        } catch (e: Exception) {
            CallLogger.error("enableCellularFallback failed: ${e.message}")
        }
    }

    // endregion

    // region Companion
    companion object {
        /**
         * The synchronized lazy builds exactly one store, and init registers the engine observers
         * only at that moment.
         */
        @JvmField
        internal val sharedLazy: Lazy<CallStoreImpl> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CallStoreImpl() }

        /** The one call store, built on first use. */
        internal val sharedInstance: CallStoreImpl get() = sharedLazy.value

        /**
         * These static forwards let callers that hold a store reach its internal methods without
         * calling them directly.
         */
        internal fun resetState(store: CallStoreImpl) = store.resetState()

        internal fun updateParticipantStatus(store: CallStoreImpl, userId: String?, status: CallParticipantStatus) =
            store.updateParticipantStatus(userId, status)

        internal fun removeParticipant(store: CallStoreImpl, userId: String?) = store.removeParticipant(userId)
    }

    // endregion
}

/** Delivers a listener event, one of the Function1 notifiers over CallListener, to every listener. */
internal class CallEventBus(private val registry: ListenerRegistry<CallListener>) {
    /**
     * The cast is not checked: a posted function must accept a CallListener, or the call inside
     * notifyListeners throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun post(event: Function1<*, *>) {
        val action = event as (CallListener) -> Any?
        registry.notifyListeners { action(it) }
    }
}

/** The API's media type for an engine media type; null when unknown. */
internal fun TUICallDefine.MediaType?.toCallMediaType(): CallMediaType? = CallConverter.toCallMediaType(this)
