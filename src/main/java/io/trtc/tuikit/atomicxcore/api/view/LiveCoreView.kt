/*
 * A live-stream view whose constructor starts automatic engine login, settles push or play mode
 * from the constructor argument or an XML attribute, and then has LiveCoreViewHelper add its layer
 * views. Attaching to a window launches LiveCoreViewLaunchCoroutine on the main dispatcher and
 * sets device focus to LIVE. Detaching cancels that job and calls the helper's after-enter
 * unsubscribe. Preview start and stop go through the engine's live-list extension, and preview
 * draws into the mix-stream layer's video view. Two inner listeners react to battles and to
 * leaving a room, and the leave handler tears down only when the left room is this view's liveID.
 */
package io.trtc.tuikit.atomicxcore.api.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.R
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.BattleEndedReason
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleListener
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
import io.trtc.tuikit.atomicxcore.impl.live.LiveListStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.RoomEngineLoginManager
import io.trtc.tuikit.atomicxcore.impl.live.RoomLeaveObserver
import io.trtc.tuikit.atomicxcore.impl.live.SeatLayout
import io.trtc.tuikit.atomicxcore.impl.view.live.ExperimentalApiHandler
import io.trtc.tuikit.atomicxcore.impl.view.live.LiveCoreViewHelper
import io.trtc.tuikit.atomicxcore.impl.view.live.LiveCoreViewLaunchCoroutine
import io.trtc.tuikit.atomicxcore.impl.view.live.LiveCoreViewRoomObserver
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.BackgroundSeatView
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.BattleWidgetsLayerView
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.ForegroundSeatView
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.MixStreamLayerView
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.SeatTemplateView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LiveCoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    viewType: CoreViewType = CoreViewType.PLAY_VIEW
) : LiveCoreViewDeprecated(context, attrs, defStyleAttr) {

    internal val logger: RtcLogger =
        ViewHandleFactory.createHandle("LiveCoreView", "file", "AtomicXCore-Live", "LiveCoreView")
    /**
     * The identity hash is put into log lines so that entries from different instances of this
     * view can be told apart.
     */
    internal val oid = this.hashCode()
    /**
     * Reading any of these lateinit layers before it is assigned throws
     * UninitializedPropertyAccessException. startPreviewLiveStream and the leave-room handler both
     * read them.
     */
    internal lateinit var layoutMultiStreamLayer: SeatTemplateView
    internal lateinit var layoutBackgroundWidgetsLayer: SeatTemplateView
    internal lateinit var layoutForegroundWidgetsLayer: SeatTemplateView
    internal lateinit var layoutMixStreamLayer: MixStreamLayerView
    internal lateinit var layoutBattleWidgetsLayerLayer: BattleWidgetsLayerView
    /**
     * Only the before-enter job is cancelled and replaced directly in this class, on each attach
     * and on detach.
     */
    internal var subscribeStateBeforeEnterRoomJob: Job? = null
    internal var subscribeStateAfterEnterRoomJob: Job? = null
    internal var liveCoreViewImplObserver: LiveCoreViewRoomObserver? = null
    /**
     * The resolved mode lives here. Inside init, a bare viewType means the constructor argument,
     * which shadows this field.
     */
    internal var viewType: CoreViewType = CoreViewType.PLAY_VIEW
    internal var lastSeatLayout: SeatLayout? = null
    internal var videoViewAdapter: io.trtc.tuikit.atomicxcore.api.view.VideoViewAdapter? = null
    /**
     * These defaults apply until the first onMeasure overwrites both values with the measured
     * size.
     */
    internal var viewWidth = 720
    internal var viewHeight = 1280
    internal val elevationBaseline = 4f
    internal var leaveRoomListenerImpl: LeaveRoomListenerImpl? = null
    /**
     * These four maps are keyed by String and are all cleared together when this view's room is
     * left.
     */
    internal val tuiVideoViewMap = HashMap<String, TUIVideoView>()

    internal val videoPlaceHolderMap = HashMap<String, TUIVideoView>()
    internal val foregroundViewMap = HashMap<String, ForegroundSeatView>()
    internal val backgroundViewMap = HashMap<String, BackgroundSeatView>()
    internal var battleListenerImpl: BattleListenerImpl? = null
    /**
     * The battle listener sets this to false when a battle ends.
     */
    internal var isBattleStartedWaitingSEI = false
    internal var isFullScreenLayout: Boolean = true

    init {
        RoomEngineLoginManager.startAutoLogin()
        logger.sendLog(0, "initAttributes OID:$oid,roomId:$liveID,viewType:$viewType")
        // A PUSH_VIEW argument wins outright. Otherwise the mode comes from the XML attribute, and
        // with null attrs the field stays PLAY_VIEW.
        if (viewType == CoreViewType.PUSH_VIEW) {
            this.viewType = CoreViewType.PUSH_VIEW
        } else {
            attrs?.let {
                val typedArray =
                    getContext().obtainStyledAttributes(attrs, R.styleable.LiveCoreView, 0, 0)
                try {
                    val viewTypeValue =
                        typedArray.getInt(R.styleable.LiveCoreView_viewType, CoreViewType.PLAY_VIEW.ordinal)
                    // Only an attribute value of 1 gives PUSH_VIEW. Any other value gives
                    // PLAY_VIEW, including the missing-attribute default, which is PLAY_VIEW's
                    // ordinal 0.
                    this.viewType = if (viewTypeValue == 1) CoreViewType.PUSH_VIEW else CoreViewType.PLAY_VIEW
                } finally {
                    logger.sendLog(0, "LiveCoreView initAttributes typedArray OID:$oid," +
                            "roomId:$liveID,viewType:$viewType")
                    typedArray.recycle()
                }
            }
        }
        // Layer views are added after the mode is settled, as the last step of construction.
        LiveCoreViewHelper.addLayerViews(this)
    }

    companion object {
        @JvmStatic
        fun callExperimentalAPI(jsonStr: String) {
            ExperimentalApiHandler.handleExperimentalApi(jsonStr)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logger.sendLog(0, "subscribeDataBeforeEnterRoom new OID:$oid")
        // The previous job is cancelled first, so repeated attaches never leave two launch
        // coroutines running at once.
        subscribeStateBeforeEnterRoomJob?.cancel()
        subscribeStateBeforeEnterRoomJob =
            CoroutineScope(Dispatchers.Main).launch(block = LiveCoreViewLaunchCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        logger.sendLog(0, "setFocusInternal new OID:$oid")
        DeviceStore.shared().setFocus(DeviceFocusOwner.LIVE)
    }

    override fun onDetachedFromWindow() {
        logger.sendLog(0, "unsubscribeDataBeforeEnterRoom new OID:$oid")
        // Subscriptions are cancelled before super.onDetachedFromWindow runs.
        subscribeStateBeforeEnterRoomJob?.cancel()
        LiveCoreViewHelper.unsubscribeAfterEnterRoom(this)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // measuredWidth and measuredHeight hold final values only after super.onMeasure has run.
        // For example, a full-screen 1080x2400 view replaces the 720x1280 defaults.
        val width = measuredWidth
        val height = measuredHeight
        viewWidth = width
        viewHeight = height
    }

    /**
     * The ID is only stored here. The leave handler compares it with the room being left.
     */
    fun setLiveID(liveID: String) {
        this.liveID = liveID
    }

    fun setVideoViewAdapter(adapter: io.trtc.tuikit.atomicxcore.api.view.VideoViewAdapter?) {
        videoViewAdapter = adapter
    }

    /**
     * The preview renders into the mix-stream layer's TUIVideoView, so that layer must already be
     * assigned.
     */
    fun startPreviewLiveStream(roomId: String, isMuteAudio: Boolean, callback: TUIRoomDefine.PlayCallback?) {
        DataReport.reportComponent(LiveListStoreImpl.componentId)
        (TUIRoomEngine.sharedInstance()
            .getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER) as TUILiveListManager).let { liveListManager ->
            liveListManager.startPreloadVideoStream(roomId, isMuteAudio, layoutMixStreamLayer.getTUIVideoView(), callback)
        }
    }

    /**
     * Stopping needs only the room ID. No view from this instance is passed.
     */
    fun stopPreviewLiveStream(roomId: String) {
        (TUIRoomEngine.sharedInstance()
            .getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER) as TUILiveListManager).let { liveListManager ->
            liveListManager.stopPreloadVideoStream(roomId)
        }
    }

    inner class BattleListenerImpl : BattleListener() {
        /**
         * Handling of the inviter and the invitees is delegated to
         * LiveCoreViewHelper.onBattleStart.
         */
        override fun onBattleStarted(battleInfo: BattleInfo, inviter: SeatUserInfo, invitees: List<SeatUserInfo>) {
            LiveCoreViewHelper.onBattleStart(this@LiveCoreView, inviter, invitees)
        }

        override fun onBattleEnded(battleInfo: BattleInfo, reason: BattleEndedReason?) {
            // Clearing the flag means a later battle start begins again from a false state.
            this@LiveCoreView.isBattleStartedWaitingSEI = false
        }
    }

    inner class LeaveRoomListenerImpl : RoomLeaveObserver() {
        override fun onWillLeaveRoom(liveID: String) {
            logger.sendLog(0, "oid:$oid, onWillLeaveRoomInternal liveCoreView-liveId:${this@LiveCoreView.liveID},"
                    + "leaveRoom-liveID:$liveID")
            // Leaves of other rooms are ignored. For example, with this view on "a", leaving "b"
            // changes nothing.
            if (liveID == this@LiveCoreView.liveID) {
                liveCoreViewImplObserver?.let {
                    // The observer is unregistered from the engine before the reference is
                    // dropped, so the engine no longer calls back into a torn-down view.
                    TUIRoomEngine.sharedInstance().removeObserver(it)
                }
                liveCoreViewImplObserver = null
                // Video views are released while the maps still hold their entries. The maps are
                // cleared further down.
                LiveCoreViewHelper.releaseVideoViews(this@LiveCoreView)
                lastSeatLayout = null
                // Layer children are removed and all four maps are cleared, so the next seat
                // layout starts from empty state.
                layoutMultiStreamLayer.removeAllViews()
                layoutBackgroundWidgetsLayer.removeAllViews()
                layoutForegroundWidgetsLayer.removeAllViews()
                layoutBattleWidgetsLayerLayer.removeAllViews()
                backgroundViewMap.clear()
                videoPlaceHolderMap.clear()
                tuiVideoViewMap.clear()
                foregroundViewMap.clear()
            }
        }
    }
}
