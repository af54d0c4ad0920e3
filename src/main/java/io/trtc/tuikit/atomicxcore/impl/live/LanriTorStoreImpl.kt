/*
 * Keeps the co-host connection state of one live room and forwards each co-host action to the
 * shared room engine. Each public call logs itself, changes the local state flows at once, then
 * calls the engine's live-connection manager, handing it a callback object that holds this store
 * and the caller's completion. The six MutableStateFlows are the same objects that make up
 * lanriTorState, so any write here reaches whoever reads that state. beforeEnterRoom attaches the
 * request observer. didLeaveRoom resets every flow, drops all listeners and detaches the observer,
 * so a store is reused only by entering the room again.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import android.util.Log
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LanriTorLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.LanriTorListener
import io.trtc.tuikit.atomicxcore.api.live.LanriTorState
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStatus
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * liveID is fixed at construction, and the store acts on that single live room.
 */
class LanriTorStoreImpl(val liveID: String) : LanriTorStore(), RoomLifecycleListener {

    /**
     * connectionManager and liveListManager are both read from this engine instance while the
     * object is built.
     */
    val roomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance()
    @JvmField
    val connectionStatus = MutableStateFlow(LanriTorStatus.DISCONNECTED)
    @JvmField
    val connectedHosts = MutableStateFlow<List<SeatUserInfo>>(emptyList())
    @JvmField
    val candidateList = MutableStateFlow<List<SeatUserInfo>>(emptyList())
    @JvmField
    val hostLiveId = MutableStateFlow("")
    @JvmField
    val connectedUsers = MutableStateFlow<List<SeatUserInfo>>(emptyList())
    /**
     * Set to null by acceptHostConnection and rejectHostConnection before the engine replies.
     */
    @JvmField
    val pendingHostInfo = MutableStateFlow<SeatUserInfo?>(null)
    @JvmField
    val logger = ViewHandleFactory.createLogger("LanriTorStoreImpl", "file", "AtomicXCore-Live", "LanriTorStoreImpl")
    @JvmField
    val listeners = ListenerRegistry<LanriTorListener>()
    val connectionManager: TUILiveConnectionManager = roomEngine.liveConnectionManager
    /**
     * Passed as the count to fetchLiveList, so each candidate page asks for 20 lives.
     */
    val pageSize = 20
    /**
     * The cast runs during construction, so building the store throws if the engine's extension is
     * not a TUILiveListManager.
     */
    val liveListManager: TUILiveListManager =
        roomEngine.getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER) as TUILiveListManager

    /**
     * The same instance is given to addObserver and removeObserver, which lets didLeaveRoom detach
     * exactly what beforeEnterRoom attached.
     */
    val observer = LanriTorRequestObserver(this)

    /**
     * Built from the field flows themselves rather than copies, so the state and the fields always
     * hold the same values.
     */
    override val lanriTorState = LanriTorState(
        connectionStatus,
        connectedHosts,
        connectedUsers,
        pendingHostInfo,
        hostLiveId,
        candidateList
    )

    override fun addLanriTorListener(listener: LanriTorListener) {
        logger.sendLog(0, "API: addLanriTorListener called with listener=$listener")
        listeners.add(listener)
    }

    override fun removeLanriTorListener(listener: LanriTorListener) {
        logger.sendLog(0, "API: removeLanriTorListener called with listener=$listener")
        listeners.remove(listener)
    }

    override fun requestHostConnection(
        targetHostLiveID: String?,
        layoutTemplate: LanriTorLayoutTemplate,
        timeout: Int,
        extraInfo: String?,
        completion: CompletionHandler?
    ) {
        logger.sendLog(0,
            "API: requestHostConnection called with targetHostLiveID=$targetHostLiveID, layoutTemplate=$layoutTemplate, timeout=$timeout, extraInfo=$extraInfo, completion=$completion")
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_CO_HOST)
        // A null target becomes an empty liveID in the local entry, while the original value still
        // goes to requestConnection.
        val userInfo = SeatUserInfo().apply { liveID = targetHostLiveID ?: "" }
        // The entry is appended before the engine answers, so it is present while the request is
        // pending. Calling twice for one host adds two entries.
        connectedUsers.value = connectedUsers.value + userInfo
        // The layout template is sent before the connection request; a failure there is only
        // logged and does not stop the request.
        setLayoutTemplate(layoutTemplate)
        connectionManager.requestConnection(
            listOf(targetHostLiveID),
            timeout,
            extraInfo,
            HostConnectionCallback(this, targetHostLiveID, completion)
        )
    }

    override fun cancelHostConnection(toHostLiveID: String?, completion: CompletionHandler?) {
        logger.sendLog(0,
            "API: cancelHostConnection called with toHostLiveID=$toHostLiveID")
        // Removes every entry with that liveID, duplicates included, before the cancel reaches the
        // engine.
        connectedUsers.value = connectedUsers.value.filter { it.liveID != toHostLiveID }
        connectionManager.cancelConnectionRequest(
            listOf(toHostLiveID),
            CancelHostConnectionCallback(this, completion)
        )
    }

    override fun acceptHostConnection(fromHostLiveID: String?, completion: CompletionHandler?) {
        logger.sendLog(0,
            "API: acceptHostConnection called with fromHostLiveID=$fromHostLiveID")
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_CO_HOST)
        pendingHostInfo.value = null
        connectionManager.acceptConnection(
            fromHostLiveID,
            AcceptHostConnectionCallback(this, completion)
        )
    }

    override fun rejectHostConnection(fromHostLiveID: String?, completion: CompletionHandler?) {
        logger.sendLog(0,
            "API: rejectHostConnection called with fromHostLiveID=$fromHostLiveID")
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_CO_HOST)
        pendingHostInfo.value = null
        connectionManager.rejectConnection(
            fromHostLiveID,
            RejectHostConnectionCallback(this, completion)
        )
    }

    override fun exitHostConnection(completion: CompletionHandler?) {
        logger.sendLog(0, "API: exitHostConnection called")
        // Only connectedHosts is cleared here; connectionStatus and connectedUsers are left for
        // the callback or observer to change.
        connectedHosts.value = emptyList()
        connectionManager.disconnect(
            ExitHostConnectionCallback(this, completion)
        )
    }

    override fun beforeEnterRoom(roomID: String) {
        logger.sendLog(0,
            "API: beforeEnterRoom called with roomID=$roomID")
        connectionManager.addObserver(observer)
    }

    override fun afterEnterRoom(info: Any) {
        logger.sendLog(0, "API: afterEnterRoom called with info=$info")
    }

    override fun didLeaveRoom(roomID: String) {
        logger.sendLog(0,
            "API: didLeaveRoom called with roomID=$roomID")
        // Each flow returns to its initial value, so state from the old room is not visible after
        // leaving.
        connectionStatus.update { LanriTorStatus.DISCONNECTED }
        connectedHosts.update { emptyList() }
        candidateList.update { emptyList() }
        hostLiveId.update { "" }
        connectedUsers.update { emptyList() }
        pendingHostInfo.update { null }
        // Drop every registered listener
        listeners.listenerList.removeAll { true }
        // The observer is detached last, after state and listeners are gone.
        connectionManager.removeObserver(observer)
    }

    override fun getLanriTorCandidates(cursor: String, completion: CompletionHandler?) {
        logger.sendLog(0,
            "API: getLanriTorCandidates: cursor=$cursor, count=$pageSize")
        // The cursor goes to both the fetch and the callback, so the callback knows which page it
        // is handling.
        liveListManager.fetchLiveList(cursor, pageSize, LanriTorCandidatesCallback(this, cursor, completion))
    }

    override fun muteRemoteHostAudio(liveID: String, isMuted: Boolean, completion: CompletionHandler?) {
        logger.sendLog(0,
            "API: muteRemoteHostAudio called with liveID=$liveID, isMuted=$isMuted")
        roomEngine.liveConnectionManager.muteConnection(liveID, isMuted,
            MuteRemoteHostAudioCallback(this, completion))
    }

    /**
     * The request JSON has the shape
     * {"api":"setLanriTorLayoutTemplateId","params":{"templateId":<layoutTemplate.value>}}.
     */
    fun setLayoutTemplate(layoutTemplate: LanriTorLayoutTemplate) {
        // Any exception while building the JSON or calling the engine is caught and logged with
        // this object's hashCode, so the error never reaches requestHostConnection.
        try {
            val setLanriTorLayoutTemplateParams = JSONObject()
            setLanriTorLayoutTemplateParams.put("templateId", layoutTemplate.value)
            val setLanriTorLayoutTemplateRequest = JSONObject()
            setLanriTorLayoutTemplateRequest.put("api", "setLanriTorLayoutTemplateId")
            setLanriTorLayoutTemplateRequest.put("params", setLanriTorLayoutTemplateParams)
            // The engine's answer goes to the companion's logLayoutTemplateResponse, which only
            // logs it, at error level.
            roomEngine.callExperimentalAPI(setLanriTorLayoutTemplateRequest.toString(), ::logLayoutTemplateResponse)
        } catch (e: Exception) {
            Log.e("LanriTorStoreImpl", "${hashCode()} setLanriTorLayoutTemplateID:[Exception]")
        }
    }

    companion object {
        private fun logLayoutTemplateResponse(result: String) {
            Log.e("LanriTorStoreImpl", "setLanriTorLayoutTemplateID:[onResponse:[result:${result}]]")
        }
    }
}
