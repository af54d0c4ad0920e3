/*
 * Serves as the single store that fronts the room engine's live-list extension and keeps the
 * app-facing live state. Each public call logs, may report metrics and set the view scene, sends
 * JSON switches through the engine's experimental API, and then passes the engine request to a
 * callback object built with this store. The three MutableStateFlows hold the fetched list, the
 * current live ID and the current LiveInfo. They are exposed unchanged through liveState and the
 * @JvmField aliases. The init block registers LiveRoomObserver and LiveListObserver with this
 * instance, so engine events write back into these same flows. endLive and leaveLive tell the
 * internal RoomLeaveObserver listeners first, then clear the ViewStore room, then ask the engine
 * to stop or leave.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener
import io.trtc.tuikit.atomicxcore.api.live.LiveListState
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.MetaDataCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.ComponentType
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.ListenerManager
import io.trtc.tuikit.atomicxcore.impl.common.LiveLogger
import io.trtc.tuikit.atomicxcore.impl.common.ViewStore
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException
import org.json.JSONObject

class LiveListStoreImpl : LiveListStore() {
    /**
     * Starts empty, and reset empties it again.
     */
    val liveListStateFlow = MutableStateFlow<List<LiveInfo>>(emptyList())
    val currentLiveIdFlow = MutableStateFlow("")
    /**
     * The default LiveInfo with VideoDynamicGrid9Seats is the "no current live" value, and reset
     * and LiveRoomObserver restore exactly this value.
     */
    val liveInfoStateFlow = MutableStateFlow(LiveInfo(seatTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats))
    @JvmField
    val logger = LiveLogger.create(TAG)

    /** The flows under the names the Java callbacks read (liveInfoState, liveList, currentLiveId). */
    @JvmField
    val liveInfoState = liveInfoStateFlow
    @JvmField
    val liveList = liveListStateFlow
    @JvmField
    val currentLiveId = currentLiveIdFlow

    /**
     * Public LiveListListener set; LiveRoomObserver reports kick-outs and dismissed rooms through
     * it.
     */
    val listenerManager = ListenerManager<LiveListListener>()
    /**
     * Internal observers that get onWillLeaveRoom from endLive and leaveLive before the ViewStore
     * room is cleared and the engine is called.
     */
    val internalListenerManager = ListenerManager<RoomLeaveObserver>()

    companion object {
        private const val TAG = "LiveListStoreImpl"
        // Lazy singleton, built on first access. Each construction runs init and adds two more
        // engine observers, so every caller should share this one instance.
        val instance by lazy { LiveListStoreImpl() }
        /** The same instance under the names other callers read it by. */
        val shared: LiveListStoreImpl get() = instance
        val defaultInstance: LiveListStoreImpl get() = instance
        // Read by createLive and joinLive when they report the component, so a value set before
        // those calls is the one reported.
        var componentId = 26

        @JvmStatic
        fun applyModifiedFields(
            oldLiveInfo: LiveInfo,
            newLiveInfo: LiveInfo,
            modifyFlagList: List<TUILiveListManager.LiveModifyFlag>
        ): LiveInfo {
            // One flag drives both seatTemplate and seatLayoutTemplateID, so the two never come
            // from different sources.
            val templateModified = modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.SEAT_LAYOUT_TEMPLATE_ID)
            
            return oldLiveInfo.copy(
                liveName = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.NAME)) newLiveInfo.liveName else oldLiveInfo.liveName,
                notice = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.NOTICE)) newLiveInfo.notice else oldLiveInfo.notice,
                isMessageDisable = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.DISABLE_MESSAGE)) newLiveInfo.isMessageDisable else oldLiveInfo.isMessageDisable,
                isPublicVisible = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.PUBLISH)) newLiveInfo.isPublicVisible else oldLiveInfo.isPublicVisible,
                seatMode = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.TAKE_SEAT_MODE)) newLiveInfo.seatMode else oldLiveInfo.seatMode,
                seatTemplate = if (templateModified) newLiveInfo.seatTemplate else oldLiveInfo.seatTemplate,
                coverURL = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.COVER_URL)) newLiveInfo.coverURL else oldLiveInfo.coverURL,
                backgroundURL = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.BACKGROUND_URL)) newLiveInfo.backgroundURL else oldLiveInfo.backgroundURL,
                categoryList = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.CATEGORY)) newLiveInfo.categoryList else oldLiveInfo.categoryList,
                activityStatus = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.ACTIVITY_STATUS)) newLiveInfo.activityStatus else oldLiveInfo.activityStatus,
                seatLayoutTemplateID = if (templateModified) newLiveInfo.seatLayoutTemplateID else oldLiveInfo.seatLayoutTemplateID
            )
        }
    }

    /**
     * Wraps the same flow objects, so a write through the Impl fields shows at once to readers of
     * liveState.
     */
    override val liveState = LiveListState(
        liveListStateFlow,
        currentLiveIdFlow,
        liveInfoStateFlow
    )

    val roomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance()
    val liveListManager: TUILiveListManager

    init {
        // liveListManager is assigned before the observers receive this store, so they never see
        // it unset.
        liveListManager = roomEngine.getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER) as TUILiveListManager
        roomEngine.addObserver(LiveRoomObserver(this))
        liveListManager.addObserver(LiveListObserver(this))
    }

    /**
     * Sends {"api":"enableLiveQos","params":{"enable":…}} with a null callback, so the engine's
     * result is never observed. A JSONException from put is logged, and the engine call is then
     * skipped.
     */
    fun setLiveQosEnabled(enable: Boolean) {
        val roomEngineApi = JSONObject()
        val params = JSONObject()
        try {
            roomEngineApi.put("api", "enableLiveQos")
            params.put("enable", enable)
            roomEngineApi.put("params", params)
            roomEngine.callExperimentalAPI(roomEngineApi.toString(), null)
        } catch (e: JSONException) {
            logger.error("enableLiveQos:${e.message}")
        }
    }

    override fun addLiveListListener(listener: LiveListListener) {
        logger.info("API: addLiveListListener called with listener=$listener")
        listenerManager.addListener(listener)
    }

    override fun removeLiveListListener(listener: LiveListListener) {
        logger.info("API: removeLiveListListener called with listener=$listener")
        listenerManager.removeListener(listener)
    }

    /**
     * The scene is set before the engine call, and the start result goes to CreateLiveCallback.
     * That callback also receives liveInfo.metaData separately from the converted engine info.
     */
    override fun createLive(liveInfo: LiveInfo, completion: LiveInfoCompletionHandler?) {
        logger.info("API: createLive: $liveInfo")
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_LIST)
        DataReport.reportComponent(componentId)
        ViewStore.instance.setScene(liveInfo.liveID, ComponentType.LIVE)
        // enableUnlimitedRoom is sent only for layouts that LiveInfoConverter does not judge
        // audio-only.
        if (!LiveInfoConverter.isAudioOnlyLayout(liveInfo)) {
            val roomEngineApi = JSONObject()
            val params = JSONObject()
            try {
                roomEngineApi.put("api", "enableUnlimitedRoom")
                params.put("enable", true)
                roomEngineApi.put("params", params)
                roomEngine.callExperimentalAPI(roomEngineApi.toString(), null)
            } catch (e: JSONException) {
                logger.error("enableUnlimitedRoom:${e.message}")
            }
        }
        // QoS is switched on for every layout, but endLive, leaveLive and the observer turn it off
        // only for non-audio-only layouts.
        setLiveQosEnabled(true)
        val metaData = liveInfo.metaData
        liveListManager.startLive(LiveInfoConverter.toRoomLiveInfo(liveInfo, null), CreateLiveCallback(this, metaData, completion))
    }

    /**
     * Same as createLive, including the metrics and the experimental switches.
     */
    override fun startLive(liveInfo: LiveInfo, completion: LiveInfoCompletionHandler?) {
        createLive(liveInfo, completion)
    }

    /**
     * Works from the current liveInfoStateFlow. If no live is current, the listeners and clearRoom
     * still run with whatever liveID the default holds.
     */
    override fun endLive(completion: StopLiveCompletionHandler?) {
        logger.info("API: endLive: ${liveInfoStateFlow.value.liveID}")
        if (!LiveInfoConverter.isAudioOnlyLayout(liveInfoStateFlow.value)) {
            setLiveQosEnabled(false)
        }
        // Captured once, so a listener that changes the flow during notification cannot change
        // which room is cleared.
        val currentLiveId = liveInfoStateFlow.value.liveID
        // Internal listeners run before the ViewStore is cleared and before stopLive is requested.
        internalListenerManager.notifyListeners {
            it.onWillLeaveRoom(currentLiveId)
        }
        ViewStore.instance.clearRoom(currentLiveId)
        liveListManager.stopLive(EndLiveCallback(this, completion))
    }

    override fun fetchLiveInfo(liveID: String, completion: LiveInfoCompletionHandler?) {
        logger.info("API: getLiveInfo: liveID = $liveID")
        // The engine result goes to GetLiveInfoCallback; the flows are not touched here.
        liveListManager.getLiveInfo(liveID, GetLiveInfoCallback(this, completion))
    }

    override fun fetchLiveList(cursor: String?, count: Int, completion: CompletionHandler?) {
        logger.info("API: fetchLiveList: cursor=$cursor, count=$count")
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_LIST)
        // The cursor is also handed to the callback along with the engine's page result.
        liveListManager.fetchLiveList(cursor, count, LiveListFetchCallback(this, cursor, completion))
    }

    /**
     * Follows createLive's setup without the enableUnlimitedRoom switch: it reports, sets the
     * scene and enables QoS before asking the engine to join.
     */
    override fun joinLive(liveID: String, completion: LiveInfoCompletionHandler?) {
        logger.info("API: joinLive: $liveID")
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_LIST)
        DataReport.reportComponent(componentId)
        ViewStore.instance.setScene(liveID ?: "", ComponentType.LIVE)
        setLiveQosEnabled(true)
        liveListManager.joinLive(liveID, JoinLiveInfoCallback(this, completion))

    }

    /**
     * Tears down the same way as endLive, but calls the engine's leaveLive instead of stopLive.
     */
    override fun leaveLive(completion: CompletionHandler?) {
        logger.info("API: leaveLive: ${liveInfoStateFlow.value.liveID}")
        if (!LiveInfoConverter.isAudioOnlyLayout(liveInfoStateFlow.value)) {
            setLiveQosEnabled(false)
        }
        val currentLiveId = liveInfoStateFlow.value.liveID
        internalListenerManager.notifyListeners {
            it.onWillLeaveRoom(currentLiveId)
        }
        ViewStore.instance.clearRoom(currentLiveId)
        liveListManager.leaveLive(LeaveLiveCallback(this, completion))
    }

    override fun queryMetaData(keys: List<String>, completion: MetaDataCompletionHandler?) {
        logger.info("API: queryMetaData: $keys")
        // Metadata is read through the room engine, not the live-list manager.
        roomEngine.getRoomMetadata(keys, QueryMetaDataCallback(this, completion))
    }

    /**
     * Translates each public ModifyFlag into its engine flag. For example, [LIVE_NAME,
     * SEAT_TEMPLATE] becomes [NAME, SEAT_LAYOUT_TEMPLATE_ID]. An empty list produces an empty
     * engine list, which is still sent. The callback receives the untranslated public list.
     */
    override fun updateLiveInfo(liveInfo: LiveInfo, modifyFlagList: List<LiveInfo.ModifyFlag>, completion: CompletionHandler?) {
        logger.info("API: updateLiveInfo: $liveInfo")
        val roomInfo: TUILiveListManager.LiveInfo = LiveInfoConverter.toRoomLiveInfo(liveInfo, modifyFlagList)
        val roomModifyFlag = mutableListOf<TUILiveListManager.LiveModifyFlag>()
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.LIVE_NAME)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.NAME)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.NOTICE)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.NOTICE)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.IS_MESSAGE_DISABLE)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.DISABLE_MESSAGE)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.IS_PUBLIC_VISIBLE)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.PUBLISH)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.SEAT_MODE)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.TAKE_SEAT_MODE)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.COVER_URL)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.COVER_URL)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.BACKGROUND_URL)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.BACKGROUND_URL)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.CATEGORY_LIST)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.CATEGORY)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.ACTIVITY_STATUS)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.ACTIVITY_STATUS)
        }
        // Both public template flags map to one engine flag, and it is added once even when both
        // are present.
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.SEAT_TEMPLATE) || modifyFlagList.contains(LiveInfo.ModifyFlag.SEAT_LAYOUT_TEMPLATE_ID)) {
            roomModifyFlag.add(TUILiveListManager.LiveModifyFlag.SEAT_LAYOUT_TEMPLATE_ID)
        }
        liveListManager.setLiveInfo(roomInfo, roomModifyFlag, UpdateLiveInfoCallback(this, modifyFlagList, completion))
    }

    override fun updateLiveMetaData(metaData: HashMap<String, String>, completion: CompletionHandler?) {
        logger.info("API: updateLiveMetaData: $metaData")
        // Writes through the room engine's admin metadata setter.
        roomEngine.setRoomMetadataByAdmin(metaData, UpdateLiveMetaDataCallback(this, completion))
    }

    /**
     * Restores the three flows to their initial values. Listeners, observers and the engine
     * session are left as they are.
     */
    override fun reset() {
        logger.info("API: reset")
        liveListStateFlow.value = emptyList()
        currentLiveIdFlow.value = ""
        liveInfoStateFlow.value = LiveInfo(seatTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats)
    }
}
