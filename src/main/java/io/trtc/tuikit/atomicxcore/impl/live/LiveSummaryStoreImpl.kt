package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryData
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryState
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * liveId and liveListManager are internal so the polling job and the statistics callback can use
 * them.
 */
class LiveSummaryStoreImpl(internal val liveId: String) : LiveSummaryStore(), RoomLifecycleListener {

    @JvmField internal val summaryFlow = MutableStateFlow(LiveSummaryData())
    @JvmField internal val logger =
        ViewHandleFactory.createLogger("LiveSummaryStoreImpl", "file", "AtomicXCore-Live", "LiveSummaryStoreImpl")
    internal val liveListManager = TUIRoomEngine.sharedInstance()
        .getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER) as TUILiveListManager
    private val observer = LiveStatisticsObserver(this)
    private val scope = CoroutineScope(Dispatchers.IO)

    private var summaryJob: Job? = null
    private val summaryState = LiveSummaryState(summaryFlow)

    override val liveSummaryState: LiveSummaryState get() = summaryState

    override fun beforeEnterRoom(roomID: String) {
        logger.info("API: beforeEnterRoom called with roomID=$roomID")
        liveListManager.addObserver(observer)
    }

    override fun afterEnterRoom(info: Any) {
        logger.info("API: afterEnterRoom called with info=$info")
        // One statistics fetch once entry completes. The result is handled by
        // LiveStatisticsCallbackImpl.
        liveListManager.getLiveStatistics(liveId, LiveStatisticsCallbackImpl(this))
    }

    /**
     * Replaces any running statistics polling with a new one. The old job is cancelled and
     * cleared first, so a failed start does not leave the stopped job in place.
     */
    fun restartPolling() {
        summaryJob?.cancel()
        summaryJob = null
        summaryJob = scope.launch { LiveSummaryPollingJob(this@LiveSummaryStoreImpl).run() }
    }

    override fun didLeaveRoom(roomID: String) {
        logger.info("API: didLeaveRoom called with roomID=$roomID")
        // The observer is detached and any polling job is cancelled. The job is then set to null
        // so a later room starts without a stale handle. The store is dropped from the factory on
        // leaving, so its scope is cancelled too: a statistics reply still in flight then starts no
        // new polling.
        liveListManager.removeObserver(observer)
        summaryJob?.cancel()
        summaryJob = null
        scope.cancel()
    }
}
