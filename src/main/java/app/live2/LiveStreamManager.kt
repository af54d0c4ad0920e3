package app.live2

import anchorlistener.AnchorMenuListener
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import logging.Logger2
import java.lang.ref.WeakReference

/**
 * The anchor's live: the live it runs and its room (closed microphones and cameras), its battle
 * and co-host parts, the followed users, the screens its menu tells of clicks, and ending the
 * live or its connections.
 */
class LiveStreamManager(liveInfo: LiveInfo) {
    @JvmField
    val logger = Logger2("KitFeatures", "LiveStreamManager")
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The screens told of the anchor menu's clicks; cleared references are dropped by the caller. */
    val listeners = ArrayList<WeakReference<AnchorMenuListener>>()

    @JvmField
    val roomState = RoomState(liveInfo)
    /** The room as the settings read it (roomId). */
    val roomInfo: RoomState get() = roomState
    @JvmField
    val microphoneClosedUsers: MutableStateFlow<LinkedHashSet<String>> = roomState.microphoneClosedUsers
    @JvmField
    val cameraClosedUsers: MutableStateFlow<LinkedHashSet<String>> = roomState.cameraClosedUsers

    @JvmField
    val lanriTorManager = AnchorLanriTorManager(liveInfo)
    @JvmField
    val lanriTorController = LanriTorController(liveInfo)
    val state = LiveState(liveInfo, lanriTorController.battleState)

    /** The live's parameters (liveParams) and configuration (roomInfo): both the live's info. */
    @JvmField
    val liveContext = LiveContext(liveInfo)
    @JvmField
    val liveConfig = LiveConfig(liveInfo)

    @JvmField
    val userState = UserState()

    /** The anchor's screen-share device status (OFF once sharing failed to start). */
    @JvmField
    val dispatcher = MutableSharedFlow<DeviceStatus>(extraBufferCapacity = 1)

    /** The live info the anchor prepares (its seat mode among others). */
    @JvmField
    val seatStore = SeatStore(liveInfo)
    @JvmField
    val userManager = FollowManager(userState)

    fun addListener(listener: AnchorMenuListener) {
        listeners.add(WeakReference(listener))
    }

    /**
     * Ends the live. With [battleLiveId] the anchor's battle in that live is left first.
     */
    fun endLive(battleLiveId: String?) {
        logger.info("endLive battleLiveId=$battleLiveId")
        if (battleLiveId != null) {
            BattleStore.create(battleLiveId).exitBattle(lanriTorController.battleState.battleId, NoResult(logger, "exitBattle"))
        }
        LiveListStore.shared().endLive(object : StopLiveCompletionHandler {
            override fun onSuccess(statisticsData: TUILiveListManager.LiveStatisticsData) {
                logger.info("endLive success")
            }

            override fun onFailure(code: Int, desc: String) {
                logger.error("endLive failed: $code $desc")
            }
        })
    }

    /** Ends every host connection of the live [liveId]. */
    fun endAllConnection(liveId: String) {
        logger.info("endAllConnection liveId=$liveId")
        LanriTorStore.create(liveId).exitHostConnection(NoResult(logger, "exitHostConnection"))
    }

    class SeatStore(liveInfo: LiveInfo) {
        @JvmField
        val liveInfo = MutableStateFlow(liveInfo)
    }

    class LiveState(val liveInfo: LiveInfo, val battleState: AnchorBattleState?)
    class LiveContext(@JvmField val liveParams: LiveInfo)
    class LiveConfig(@JvmField val roomInfo: LiveInfo)

    /** The users the anchor follows, and the user whose follow state is shown. */
    class UserState {
        val followingUsers = MutableStateFlow<Set<String>>(emptySet())
        val shownUserId = MutableStateFlow("")
        fun update(userId: String) {
            shownUserId.value = userId
        }
    }

    private class NoResult(private val logger: Logger2, private val what: String) : CompletionHandler {
        override fun onSuccess() {
            logger.info("$what success")
        }

        override fun onFailure(code: Int, desc: String) {
            logger.error("$what failed: $code $desc")
        }
    }
}
