/*
 * Builds and runs the root screen of a voice room: it inflates the room layout, wires the top bar,
 * seat grid, bottom menu, barrage, gift and overlay panels, and keeps them in step with room,
 * seat, PK, auction, companion and game state. initStore creates the per-room stores for the
 * current liveID, and they must exist before addObserver subscribes listeners; removeObserver
 * undoes each of those subscriptions. Data arrives from IM message listeners, from TUICore events
 * handled in onNotifyEvent and from store listeners. It becomes local Barrage items, gift-lane
 * rows, fly banners or playback effects. onRoomEntered and onRoomStatusChanged lay out the screen
 * once a room is joined, and onDetachedFromWindow tears down every listener and panel, destroying
 * the room manager unless the room is shown minimized.
 */
package com.callanex.uikit.livekit.lantaren.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.lantaren.content.BarrageEventParser as ArrivalCodec
import app.lantaren.content.BarrageAppender as ArrivalInserter
import app.live.barrage.BarrageMessageAdapter
import barrageadapters.FlowMessageAdapter
import barrageui.BarrageItemTypeDelegate
import base.LiveRoomModel as RoomBaseView
import app.util.AnalyticsHolder
import callbacks.SeatHooks
import clicks.GameClickListener
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.component.barrage.BarrageStreamView
import com.callanex.uikit.livekit.component.gift.GiftPlayView
import com.callanex.uikit.livekit.component.karaoke.view.KaraokeControlView
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView
import com.callanex.uikit.livekit.lantaren.view.preview.AnchorPreviewView
import com.callanex.uikit.livekit.lantaren.view.topview.TopView
import com.brinobex.voice.VoiceApplication
import gift.playback.EventDeduplicator
import gift.playback.GiftPlaybackManager
import gift.playback.PreferenceChangeDispatcher as PrefsChangeListener
import app.common.DispatchLambda as EffectSettingCallback
import app.barrage.ui.BarrageGiftAdapter
import app.callbacks.DynamicHolder
import hooks.RoomGameRegistry
import app.report.AppUtils2
import app.roomlayout.updateChatLayout
import hooks.RoomOverlayHooks
import insets.GiftRunwayInsetsListener
import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import java.lang.ref.WeakReference
import java.util.Arrays
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livelist.LiveInfoReader
import logging.Logger2 as LiveKitLogger
import manager.VoiceRoomManager
import miniwindow.MiniWindowState
import roomcache.RoomEventCache
import roomgame.GameRefreshLoop
import roomgame.GameStartTask
import app.game.room.RoomGameLifecycle
import roomglobal.AuctionState
import app.redpacket.RedPacketManager
import app.callbacks2.CompanionState
import roomglobal.GlobalEffectQueue
import app.callbacks2.SeatState
import roomglobal.PkState
import app.callbacks2.SvgaPreloader
import app.lantaren.ui2.RoomInfoSheet as RoomInfoPanel
import app.lantaren.ui2.RoomInfoSnapshot as RoomInfoState
import app.lantaren.store.PendingAction as LiveStatus
import roomstate.RoomSceneRegistry
import app.lantaren.store.RoomType
import roomview.ArrivalFlyPanel
import roomview.AudienceListener
import app.lantaren.ui.CompanionCardPanel
import roomview.EffectCallback
import roomview.FlyPanel
import app.lantaren.ui.GiftLaneItem
import app.lantaren.ui.LantaRenGiftIm as GiftMessage
import app.lantaren.ui.GuestSeatListener
import app.lantaren.ui.HeadlineBanner
import app.lantaren.ui.HeartbeatBar
import roomview.IgnoreCompletion
import app.lantaren.ui.LiveStatusListener
import roomview.RoomBehavior
import roomview.RoomCloseCallback
import app.lantaren.ui.OfflineKickObserver as RoomEngineObserver
import roomview.RoomGameTask
import app.lantaren.ui.RoomLayoutScaler
import roomview.RoomParams
import roomview.RoomStateKind
import app.lantaren.ui.RoomLifecycleObserver as RootLifecycleObserver
import app.lantaren.ui.RoomStateLambda as RootViewAction
import app.lantaren.ui.LantaRenLambda as RootViewArgAction
import app.lantaren.ui.RoomActionClickListener as RootViewClickListener
import app.lantaren.ui.CompletionLambda as RootViewResultCallback
import app.lantaren.ui.MicrophoneAdminListener as SeatEventListener
import roomview.SeatGridObserver
import app.lantaren.ui.SeatLayoutChangeListener
import app.lantaren.ui.LaunchAllRoomTasksCoroutine as SubscribeStateTask
import roomview.TrtcCloudListener
import registry.KeyedRegistry
import runnables.PkPanelReadyTask
import app.norbetra.SeatLayoutType as SeatLayoutMode
import sysbarrage.SystemBarrageListener
import tasks.GameRefreshTrigger
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

/**
 * Root view for one room; it implements ITUINotification so the TUICore events registered in
 * addObserver are delivered to onNotifyEvent.
 */
class LantaRenRootView(
    context: Context,
    attrs: AttributeSet?
) : RoomBaseView(context, attrs, 0), ITUINotification {
    /**
     * Created lazily by obtainEffectManager and released and cleared on detach; it is never
     * created while effects are blocked in preferences.
     */
    var effectManager: GiftPlaybackManager? = null
    /**
     * Built in onAttachedToWindow once liveID and manager are known; onGiftMessage drops every
     * gift while this is null.
     */
    var giftDeduplicator: EventDeduplicator? = null
    /**
     * A non-null value marks the IM system barrage listener as registered; attach checks it so a
     * second listener is never added, and detach clears it.
     */
    var sysBarrageListener: SystemBarrageListener? = null
    var pendingUpdate = false
    var pendingLayout = false
    /**
     * Assigned in initStore, together with the stores below; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveAudienceStore: LiveAudienceStore
    lateinit var liveListStore: LiveListStore
    lateinit var selsaRaStore: SelsaRaStore
    lateinit var coGuestStore: CoGuestStore
    lateinit var deviceStore: DeviceStore
    /**
     * Dismissed on detach but not cleared.
     */
    var alertDialog: AtomicAlertDialog? = null
    /**
     * Set by setupRoomGame only after a controller is built; while it is non-null setupRoomGame
     * builds no other, and detach releases and clears it.
     */
    var gameController: RoomGameLifecycle? = null

    /** The room's headline runway; the resume observer refreshes it. Nothing creates one yet. */
    @JvmField
    var headlineBanner: HeadlineBanner? = null
    /**
     * Selects the GAME seat layout, hides the notice and rank buttons and puts the fly panel into
     * game mode.
     */
    var inGameMode = false
    /** Set once the entered room's notice was inserted, so it is shown once per view. */
    @JvmField
    var roomNoticeShown = false
    /** Mic state seen by the state collector: baseline taken, last "on" value, and a resync flag. */
    @JvmField
    var micBaselineTaken = false
    @JvmField
    var micOn = false
    @JvmField
    var micResync = false
    var roomInfoPanel: RoomInfoPanel? = null
    var constraintState: androidx.constraintlayout.widget.ConstraintSet? = null
    var roomInfoState: RoomInfoState? = null
    var lanriTorStore: LanriTorStore? = null
    /**
     * Dismissed and cleared on detach.
     */
    var dialog: Dialog? = null
    var battleStore: BattleStore? = null
    /** The seat panel; shown in seatGridContainer once the room is entered. */
    var seatGridView: app.norbetra.LanriTorPresenter? = null
    /** Whether the bottom bar has been found (gift effects may start from it). */
    fun isBottomMenuReady(): Boolean = ::bottomMenuView.isInitialized

    /** Made on the first seat tap (SeatClickHandler) and kept for later taps. */
    @JvmField
    var seatController: app.beltavex.SeatController? = null
    /** The seat tap's action sheet, made once and refilled for each tap. */
    @JvmField
    var seatActionSheet: app.beltavex.SeatActionSheet? = null
    lateinit var roomBehavior: RoomBehavior
    var companionMode = false
    /**
     * Read when minimizing, to supply a cover URL or room name that the live list leaves blank.
     */
    lateinit var roomParams: RoomParams
    var pkMode = false
    /**
     * Live ID for which a FREE seat mode update was already sent; ensureFreeSeatMode checks it so
     * each room is asked only once from this view.
     */
    var seatModeRequestLiveId: String? = null

    /**
     * Same context the view was built with; it is tested as Activity for finishing and destroyed
     * checks, and as LifecycleOwner for the lifecycle observers.
     */
    val hostContext: Context = context
    /**
     * Its entries are cleared on detach.
     */
    val flyRegistry = KeyedRegistry(RootViewAction(this, 4))
    /**
     * This observer and resumeLifecycleObserver are added to the host lifecycle on attach and
     * removed on detach.
     */
    val lifecycleObserver = RootLifecycleObserver(this, 0)
    /**
     * Registered on the voice_room_local preferences on attach and unregistered on detach.
     */
    val prefsListener = PrefsChangeListener(1, this)
    /**
     * Removed from GlobalEffectQueue listeners on detach.
     */
    val globalFlyListener = RootViewAction(this, 2)
    val roomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance()
    val resumeLifecycleObserver = RootLifecycleObserver(this, 1)

    lateinit var layoutRoot: ViewGroup
    lateinit var rootBg: ImageView
    lateinit var topView: TopView
    lateinit var seatGridContainer: FrameLayout
    /**
     * Optional panels: they are found by id and may be absent from the layout, so every use goes
     * through a null check.
     */
    val auctionPanel: FrameLayout?
    val auctionStagePanel: FrameLayout?
    val auctionBidPanel: FrameLayout?
    lateinit var bottomMenuView: BottomMenuView
    lateinit var barrageStreamView: BarrageStreamView
    lateinit var giftPlayView: GiftPlayView
    /**
     * The layer gift effects play on (the gift play view, once found); effects play only while it
     * shows.
     */
    val effectLayer: View?
        get() = if (::giftPlayView.isInitialized) giftPlayView else null
    /**
     * Looked up in init and not used again in this class.
     */
    val endView: RelativeLayout
    lateinit var anchorPreviewView: AnchorPreviewView
    lateinit var karaokeControlView: KaraokeControlView
    lateinit var redPacketEntry: View
    lateinit var redPacketBadge: TextView
    /**
     * Created in init only when both the panel and its text view exist in the layout.
     */
    var flyPanel: FlyPanel? = null
    var arrivalFlyPanel: ArrivalFlyPanel? = null
    var giftLanePanel: DynamicHolder? = null
    var heartbeatPanel: HeartbeatBar? = null
    var companionPanel: CompanionCardPanel? = null
    val floatScreenButton: View?
    val noticeButton: View?
    val roomRankButton: View?

    init {
        // Inflated with attachToRoot true, so the findViewById calls below search the inflated
        // tree.
        LayoutInflater.from(context)
            .inflate(R.layout.livekit_lantaren_root_view, this, true)
        layoutRoot = findViewById(R.id.cl_root)
        val compactLayoutCheck = RootViewAction(this, 0)
        val giftPanel = layoutRoot.findViewById<View>(R.id.panel_gift_runway)
        // Insets applied to the root are forwarded to the gift runway panel; requestApplyInsets
        // asks for a fresh pass so the panel gets insets even if they were dispatched before this
        // listener was set.
        ViewCompat.setOnApplyWindowInsetsListener(layoutRoot, GiftRunwayInsetsListener(giftPanel, 2))
        ViewCompat.requestApplyInsets(layoutRoot)
        // The scaler gets the gift panel, a compact-layout check and a fresh FloatRef as
        // its own mutable state.
        layoutRoot.addOnLayoutChangeListener(
            RoomLayoutScaler(giftPanel, compactLayoutCheck, layoutRoot, Ref.FloatRef())
        )
        rootBg = findViewById(R.id.root_bg)
        topView = findViewById(R.id.top_view)
        // The seat container is a RoomSeatStage: it gets its own layout-change listener and
        // compact-layout predicate before being stored as a plain FrameLayout.
        val stage = findViewById<RoomSeatStage>(R.id.seat_grid_container)
        stage.addOnLayoutChangeListener(SeatLayoutChangeListener(stage, this@LantaRenRootView, 0))
        stage.allowsCompactLayout = RootViewAction(this, 1)
        seatGridContainer = stage
        auctionPanel = findViewById(R.id.panel_auction)
        auctionStagePanel = findViewById(R.id.panel_auction_stage)
        auctionBidPanel = findViewById(R.id.panel_auction_bid)
        bottomMenuView = findViewById(R.id.bottom_menu)
        findViewById<RoomQuickPhrasesView>(R.id.room_quick_phrases).onSend = RootViewArgAction(this@LantaRenRootView, 0)
        barrageStreamView = findViewById(R.id.barrage_stream_view)
        findViewById<View>(R.id.room_gift_records).setOnClickListener(RootViewClickListener(this, 4))
        giftPlayView = findViewById(R.id.gift_play_view)
        endView = findViewById(R.id.rl_end_view)
        anchorPreviewView = findViewById(R.id.anchor_preview_view)
        karaokeControlView = findViewById(R.id.ktv_view)
        // Karaoke controls start hidden, and hideKaraokeControl keeps them hidden after a room is
        // entered.
        karaokeControlView.visibility = View.GONE

        redPacketEntry = findViewById(R.id.btn_red_packet_entry)
        redPacketBadge = findViewById(R.id.tv_red_packet_badge)
        redPacketEntry.setOnClickListener(RootViewClickListener(this, 5))

        val panelFly: View? = findViewById(R.id.panel_fly)
        val tvDanmaku: TextView? = findViewById(R.id.tv_danmaku)
        if (panelFly != null && tvDanmaku != null) {
            // Panel size scales with the viewport unit; with a unit of 1.5 the panel becomes 450
            // by 141 pixels, since 300 * 1.5 = 450 and 94 * 1.5 = 141.
            val u = AppViewport.unit(resources)
            panelFly.layoutParams = panelFly.layoutParams.apply {
                width = (300 * u).toInt()
                height = (94 * u).toInt()
            }
            val fly = FlyPanel(panelFly, tvDanmaku)
            val onVisibilityChanged = RootViewArgAction(this@LantaRenRootView, 1)
            fly.onVisibilityChanged = onVisibilityChanged
            // Called once with the current state so anything that depends on fly visibility is set
            // before the first real change.
            onVisibilityChanged.invoke(fly.isShowing())
            flyPanel = fly
        }
        val panelArrival: View? = findViewById(R.id.panel_arrival_fly)
        val tvArrival: TextView? = findViewById(R.id.tv_arrival_fly)
        if (panelArrival != null && tvArrival != null) {
            val u = AppViewport.unit(resources)
            panelArrival.layoutParams = panelArrival.layoutParams.apply {
                // Same scaling as the fly panel: a unit of 2 gives 672 by 92 pixels.
                width = (336f * u).toInt()
                height = (u * 46f).toInt()
            }
            arrivalFlyPanel = ArrivalFlyPanel(panelArrival, tvArrival)
        }
        val layout: LinearLayout? = findViewById(R.id.panel_gift_lane)
        if (layout != null) {
            giftLanePanel = DynamicHolder(layout)
        }
        val panelHeartbeat: View? = findViewById(R.id.panel_heartbeat)
        if (panelHeartbeat != null) {
            val hb = HeartbeatBar(panelHeartbeat)
            heartbeatPanel = hb
            // The active flag keeps the ticker and state listener from being added twice; detach
            // sets it false and removes both.
            if (!hb.active) {
                hb.active = true
                panelHeartbeat.viewTreeObserver.addOnGlobalLayoutListener(hb.ticker)
                SeatState.listeners.add(hb.stateListener)
                hb.refresh()
            }
        }
        val panelCompanion: View? = findViewById(R.id.panel_companion)
        if (panelCompanion != null) {
            val c = CompanionCardPanel(panelCompanion)
            companionPanel = c
            // Held weakly so the shared companion state does not keep this view's context alive.
            CompanionState.activityRef = WeakReference(panelCompanion.context)
            CompanionState.listeners.add(c.companionListener)
            SvgaPreloader.INSTANCE.init(panelCompanion.context)
            val assetsListener = c.assetsListener
            SvgaPreloader.listeners.add(assetsListener)
            // If the SVGA assets were loaded before the listener was added, it is called at once,
            // because no later load event would reach it.
            if (SvgaPreloader.svgaLoader != null) assetsListener.invoke()
            val svga = c.svgaView
            svga.loops = 0
            svga.clearsAfterStop = false
            c.cardView.setOnClickListener(
                com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick(2, c)
            )
            c.refresh()
        }
        floatScreenButton = findViewById(R.id.btn_float_screen)
        val chatHeadlinesButton: View? = findViewById(R.id.btn_chat_headlines)
        // Each optional button gets its click listener only when it exists in the layout.
        chatHeadlinesButton?.setOnClickListener(RootViewClickListener(this, 0))
        floatScreenButton?.setOnClickListener(RootViewClickListener(this, 1))
        noticeButton = findViewById(R.id.btn_notice)
        noticeButton?.setOnClickListener(RootViewClickListener(this, 2))
        roomRankButton = findViewById(R.id.btn_room_rank)
        roomRankButton?.setOnClickListener(RootViewClickListener(this, 3))
    }

    /**
     * These listeners are created once per view so the same instances can be removed later in
     * removeObserver and onDetachedFromWindow.
     */
    val pkStateListener = RootViewAction(this, 3)
    /**
     * The seat invitations this view accepts on the user's behalf in the recommend stage
     * (TaggedTask.handleRoomInvite): its provider gives the current live id, its map holds the
     * (liveId, inviter) pairs in flight.
     */
    val inviteHolder = app.shared.TaggedTask(0, RootViewAction(this, 4), LinkedHashMap<Any?, Any?>())
    internal val guestListener = GuestSeatListener(context, this)
    val seatGridObserver = SeatGridObserver(context, this)
    internal val liveListListener = LiveStatusListener(context, this)
    internal val seatEventListener = SeatEventListener(context)
    val audienceListener = AudienceListener()
    val trtcCloudListener = TrtcCloudListener(0, this)
    internal val roomEngineObserver = RoomEngineObserver(context, this)

    /**
     * Adds a local arrival tip to this room's barrage list. It runs only while attached and only
     * when the payload's roomId matches liveID after removing hyphens, so "ab-12" matches "ab12".
     */
    fun insertArrival(arrivalJson: String) {
        if (!isAttachedToWindow) return
        val info = ArrivalCodec.parse(arrivalJson)
        // A missing or undecodable level counts as 0; level 20 or more counts as high, and the
        // inserter receives the opposite flag.
        val highLevel = (info?.wealthLevel ?: 0) >= 20
        val roomId = liveID
        val onInserted = RootViewArgAction(this, 4)
        val store = BarrageStore.create(roomId)
        // Snapshot of the list taken before anything is inserted; it is used only for the
        // duplicate check.
        val existing = store.barrageState.messageList.value
        val inserter = ArrivalInserter(!highLevel, store, arrivalJson, onInserted)
        val arrival = ArrivalCodec.parse(arrivalJson)
        if (arrival != null && arrival.roomId.replace("-", "") == roomId.replace("-", "")) {
            // Skip arrivals that already have a local tip in the barrage list
            val duplicated = existing.any { barrage ->
                if (barrage.sender.userID.isBlank() && barrage.sender.userName.isBlank()) {
                    // Only tips with blank sender id and name are compared; their stored JSON is
                    // decoded and matched by arrival id, so the same arrival delivered twice
                    // yields one tip.
                    val previous = barrage.extensionInfo["yd.arrival.v1"] as String?
                    val previousId = if (previous != null) ArrivalCodec.parse(previous)?.eventId else null
                    previousId == arrival.eventId
                } else {
                    false
                }
            }
            if (duplicated) return
            val barrage = Barrage()
            // Fixed tip text with blank sender fields, which is also how the duplicate check
            // recognises local tips.
            barrage.textContent = "\u8fdb\u5165\u4e86\u623f\u95f4"
            barrage.sender.userID = ""
            barrage.sender.userName = ""
            // The raw JSON is kept under yd.arrival.v1 so a later duplicate check can decode its
            // id; yd.local.tip marks the item as local.
            barrage.extensionInfo = mapOf("yd.arrival.v1" to arrivalJson, "yd.local.tip" to "true")
            inserter.invoke(barrage)
        }
    }

    /**
     * Asks the audience store to fetch the list and discards the completion result.
     */
    private fun getAudienceList() {
        liveAudienceStore.fetchAudienceList(AnalyticsHolder.wrap(IgnoreCompletion))
    }

    /**
     * Null-free text is trimmed; empty or whitespace-only input is dropped, anything else becomes
     * a sender-less barrage tagged with this liveID.
     */
    fun insertSysBarrage(text: String) {
        val trimmed = text.trim()
        if (trimmed.isNotEmpty()) {
            val barrage = Barrage()
            barrage.liveID = liveID
            barrage.textContent = trimmed
            val sender = barrage.sender
            sender.userID = ""
            sender.userName = ""
            barrageStreamView.h(barrage)
        }
    }

    /**
     * Shows one gift as a barrage, a gift-lane row and a playback effect. Gifts for another room,
     * with a blank message id, or rejected by the deduplicator for that id at the current time are
     * dropped, as is every gift before the deduplicator exists.
     */
    fun onGiftMessage(gift: GiftMessage) {
        if (gift.roomId != liveID) return
        val messageId = gift.eventId
        if (messageId.isBlank()) return
        val deduplicator = giftDeduplicator
        if (deduplicator == null || !deduplicator.tryAccept(System.currentTimeMillis(), messageId, gift.roomId)) return
        val barrage = Barrage()
        barrage.textContent = "gift"
        barrage.sender.userID = gift.senderId
        barrage.sender.userName = gift.senderNick
        // Gift fields travel as strings in extensionInfo; a null invited relation becomes an empty
        // string and the count is written in decimal.
        barrage.extensionInfo = mapOf(
            "gift_view_type" to "1",
            "gift_name" to gift.giftName,
            "gift_invited_relation" to (gift.invitedRelationName ?: ""),
            "gift_count" to gift.count.toString(),
            "gift_icon_url" to gift.iconUrl,
            "gift_receiver_username" to gift.targetNick,
            "gift_receiver_user_id" to gift.targetId,
        )
        barrageStreamView.h(barrage)
        val lane = giftLanePanel
        if (lane != null) {
            // Blank names fall back to fixed placeholder texts, the sender avatar is left empty,
            // and counts below 1 are shown as 1, so a count of 0 appears as 1.
            val item = GiftLaneItem(
                gift.senderId,
                gift.targetId,
                gift.giftId,
                if (gift.senderNick.isBlank()) "\u7528\u6237" else gift.senderNick,
                "",
                if (gift.targetNick.isBlank()) "\u7528\u6237" else gift.targetNick,
                if (gift.giftName.isBlank()) "\u793c\u7269" else gift.giftName,
                gift.iconUrl,
                if (gift.count < 1) 1 else gift.count,
            )
            val rows = lane.rows
            // A row matches only when sender, receiver and gift ids are all non-blank and equal,
            // so a gift with any blank id always gets its own row.
            val row = rows.firstOrNull {
                val current = it.item
                !current.senderId.isBlank() && !current.receiverId.isBlank() && !current.giftId.isBlank() &&
                    current.senderId == item.senderId && current.receiverId == item.receiverId &&
                    current.giftId == item.giftId
            }
            if (row != null) {
                // Merge a repeated gift into the row already on screen
                val current = row.item
                // The item is rebuilt with the summed count, keeping the row's names, avatar and
                // icon: 3 on screen plus 2 new shows 5.
                row.item = GiftLaneItem(
                    current.senderId,
                    current.receiverId,
                    current.giftId,
                    current.senderName,
                    current.senderAvatar,
                    current.receiverName,
                    current.giftName,
                    current.giftIcon,
                    current.count + item.count,
                )
                DynamicHolder.render(row)
                // The hide timer restarts at 3000 ms, so the row stays up while repeats keep
                // arriving.
                row.view.removeCallbacks(row.binder)
                row.view.postDelayed(row.binder, 3000L)
            } else if (rows.size >= 3) {
                val pending = lane.pending
                if (pending.size >= 12) {
                    pending.removeFirst()
                }
                pending.addLast(item)
            } else {
                lane.show(item)
            }
        }
        // Playback is skipped when obtainEffectManager returns null because effects are blocked.
        obtainEffectManager()?.onEvent(gift)
    }

    /**
     * Does nothing once the host Activity is destroyed. A scene registered for this room overrides
     * the URL passed in; a null or blank result clears the image and shows the default scene
     * drawable.
     */
    fun applyRoomBackground(url: String?) {
        var backgroundUrl = url
        val ctx = hostContext
        if (ctx is Activity && ctx.isDestroyed) return
        val scene = RoomSceneRegistry.store.sceneFlow.value
        if (scene?.roomId == liveID) {
            backgroundUrl = scene.backgroundUrl
        }
        if (backgroundUrl != null && !backgroundUrl.isBlank()) {
            ImageLoader.load(ctx, rootBg, backgroundUrl, R.drawable.room_default_scene)
        } else {
            ImageLoader.clear(ctx, rootBg)
            rootBg.setImageResource(R.drawable.room_default_scene)
        }
    }

    /**
     * Needs initStore to have run, since it reads the lateinit stores. It starts state collection
     * on the main dispatcher and adds each listener that removeObserver removes.
     */
    override fun addObserver() {
        subscribeStateJob = CoroutineScope(Dispatchers.Main).launch(block = SubscribeStateTask(this, null) as suspend CoroutineScope.() -> Unit)
        roomEngine.trtcCloud.addListener(trtcCloudListener)
        roomEngine.addObserver(roomEngineObserver)
        coGuestStore.addGuestListener(guestListener)
        val grid = seatGridView
        if (grid != null) {
            val observers = grid.observerRegistry.observers
            // The grid registry holds weak references; the equality check keeps repeated calls
            // from adding this observer twice.
            if (observers.none { it.get() == seatGridObserver }) {
                observers.add(WeakReference(seatGridObserver))
            }
        }
        liveListStore.addLiveListListener(liveListListener)
        selsaRaStore.addSelsaRaEventListener(seatEventListener)
        liveAudienceStore.addLiveAudienceListener(audienceListener)
        // All six live kit sub keys are delivered to onNotifyEvent; removeObserver drops them with
        // one unRegisterEvent call.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_CLOSE_VOICE_ROOM", this)
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_MINIMIZE_VOICE_ROOM", this)
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_UPDATE_RED_PACKET_BADGE", this)
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_ENQUEUE_ROOM_FLY", this)
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_RESTORE_GLOBAL_FLY", this)
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_ROOM_NOTICE_UPDATED", this)
        // The room's red packets may have been counted before this view listened: their badge is posted again.
        if (RedPacketManager.currentRoomId == liveID) RedPacketManager.postCount(RedPacketManager.remainingCount)
    }

    /**
     * Per-room stores are created from the current liveID, so liveID must be set before this runs;
     * the live list and device stores are shared instances.
     */
    override fun initStore() {
        liveListStore = LiveListStore.shared()
        selsaRaStore = SelsaRaStore.create(liveID)
        liveAudienceStore = LiveAudienceStore.create(liveID)
        coGuestStore = CoGuestStore.create(liveID)
        deviceStore = DeviceStore.shared()
        lanriTorStore = LanriTorStore.create(liveID)
        battleStore = BattleStore.create(liveID)
        seatGridView = (seatGridView ?: app.norbetra.LanriTorPresenter(context)).also { it.roomId = liveID }
    }

    /**
     * Mirrors addObserver; the state job is cancelled first so no collector keeps running while
     * listeners are removed.
     */
    override fun removeObserver() {
        subscribeStateJob?.cancel()
        roomEngine.trtcCloud.removeListener(trtcCloudListener)
        roomEngine.removeObserver(roomEngineObserver)
        coGuestStore.removeGuestListener(guestListener)
        val grid = seatGridView
        if (grid != null) {
            // Removes every weak entry that points at this observer.
            grid.observerRegistry.observers.removeAll { it.get() == seatGridObserver }
        }
        liveListStore.removeLiveListListener(liveListListener)
        selsaRaStore.removeSelsaRaEventListener(seatEventListener)
        liveAudienceStore.removeLiveAudienceListener(audienceListener)
        TUICore.unRegisterEvent(this)
    }

    /**
     * Null or blank notices are ignored; others appear as a barrage with an empty user id and the
     * localized room notice label as sender name.
     */
    fun insertRoomNotice(notice: String?) {
        val text = notice?.trim() ?: ""
        if (text.isEmpty()) return
        val barrage = Barrage()
        barrage.liveID = liveID
        barrage.textContent = text
        val sender = barrage.sender
        sender.userID = ""
        sender.userName = context.getString(R.string.livekit_room_notice)
        barrageStreamView.h(barrage)
    }

    /**
     * With auction off, all three auction panels are hidden and nothing is sent. With it on, the
     * seat grid is shown, the panels are made visible and announced in a VIEW_READY event that
     * contains only the panels that exist.
     */
    fun updateAuctionPanels() {
        if (!AuctionState.enabled) {
            auctionPanel?.visibility = View.GONE
            auctionStagePanel?.visibility = View.GONE
            auctionBidPanel?.visibility = View.GONE
            return
        }
        seatGridContainer.visibility = View.VISIBLE
        // Without the main panel the method stops here, after the seat grid was already made
        // visible.
        val panel = auctionPanel ?: return
        panel.visibility = View.VISIBLE
        auctionStagePanel?.visibility = View.VISIBLE
        auctionBidPanel?.visibility = View.VISIBLE
        val event = HashMap<String, Any>()
        event["auctionPanel"] = panel
        event["roomId"] = liveID
        val stagePanel = auctionStagePanel
        if (stagePanel != null) {
            event["auctionStagePanel"] = stagePanel
        }
        val bidPanel = auctionBidPanel
        if (bidPanel != null) {
            event["auctionBidPanel"] = bidPanel
        }
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY",
            event
        )
    }

    /**
     * Only non-blank URLs reach the room store, so empty params never clear an existing cover or
     * background.
     */
    fun applyRoomParams(p: RoomParams) {
        if (!p.coverUrl.isBlank()) {
            lantaRenManager?.chatStore?.setCoverUrl(p.coverUrl)
        }
        if (!p.backgroundUrl.isBlank()) {
            lantaRenManager?.chatStore?.setBackgroundUrl(p.backgroundUrl)
        }
    }

    /**
     * Binds the activity pager on every call, then builds at most one game controller: only for a
     * non-blank liveID whose status is PLAYING or PUSHING, and only when the registry enables
     * games for this room and has a factory.
     */
    fun setupRoomGame() {
        findViewById<RoomActivityPager?>(R.id.room_activity_pager)
            ?.bind(liveID, inGameMode)
        if (gameController != null || liveID.isBlank()) return
        val status = lantaRenManager?.chatStore?.stateBundle?.pendingAction?.value
        if (!listOf(LiveStatus.PLAYING, LiveStatus.PUSHING).contains(status)) return
        // The overlay hook runs for every playing or pushing room, whether or not a game is
        // created.
        RoomOverlayHooks.attach?.invoke(context, liveID, layoutRoot)
        val gameEnabled = RoomGameRegistry.gameEnabled
        if (gameEnabled != null && gameEnabled.invoke(liveID)) {
            var controller: RoomGameLifecycle? = null
            if (RoomGameRegistry.gameFactory != null) {
                var ctx: Context = context
                val roomId = liveID
                val surface = findViewById<View>(R.id.room_game_surface) as FrameLayout
                val controls = findViewById<View>(R.id.room_game_controls) as FrameLayout
                // Function references let the controller ask this view for insets and switch its
                // game mode.
                val applyInsets = this::roomGameInsets
                val applyMode = this::applyRoomGameMode
                val gameTask = RoomGameTask(this, null)
                var activity: Activity? = null
                // Unwraps ContextWrapper layers until an Activity is found; reaching a context
                // that is not a wrapper ends the search with no Activity.
                while (true) {
                    if (ctx is Activity) {
                        activity = ctx
                        break
                    }
                    if (ctx !is ContextWrapper) {
                        break
                    }
                    ctx = ctx.baseContext
                }
                var liveEnter = RoomGameRegistry.liveEnter
                // The registry's entry data is used only if it is for this room, has scope
                // "personal" and supports games; otherwise no controller is made.
                if (liveEnter == null || liveEnter.roomId != roomId || liveEnter.roomScope != "personal" ||
                    !liveEnter.gameSupported
                ) {
                    liveEnter = null
                }
                if (activity != null && liveEnter != null) {
                    // Any existing controller in the registry is released first, and the new one
                    // becomes the registry's current controller.
                    RoomGameRegistry.current?.release()
                    val gameApi = (activity.application as VoiceApplication).services().gameApi
                    val created = RoomGameLifecycle(
                        activity, liveEnter, surface, controls, applyInsets, applyMode, gameTask, gameApi
                    )
                    RoomGameRegistry.current = created
                    controls.removeAllViews()
                    controls.addView(created.controlsView)
                    created.retryButton.setOnClickListener(GameClickListener(15, created))
                    V2TIMManager.getMessageManager().addAdvancedMsgListener(created.messageListener)
                    V2TIMManager.getInstance().addIMSDKListener(created.imListener)
                    RoomGameLifecycle.launchRefresh(created, GameStartTask(created, null))
                    val trigger = GameRefreshTrigger(28, created)
                    val refresh = created::requestRefresh
                    // The refresh loop runs in the controller's own scope, not in a scope owned by
                    // this view.
                    created.refreshScope.launch(block = GameRefreshLoop(trigger, refresh, null))
                    controller = created
                }
            }
            // Stays null when no Activity or matching entry was found; since the early return
            // checks only for a non-null controller, a later call can try again.
            gameController = controller
        }
    }

    /**
     * The result is truncated: 8 dp at density 2.75 gives 22 px, and 3 dp at density 1.5 gives 4
     * px because 4.5 is cut down.
     */
    /**
     * The room game's insets hook (RoomGameLifecycle.onGameCleared): when the game is cleared from
     * its surface, the room asks for a fresh insets pass so its panels lay out again.
     */
    fun roomGameInsets() {
        ViewCompat.requestApplyInsets(layoutRoot)
    }

    /**
     * The room game's mode switch (RoomGameLifecycle.onGameChanged): a running game puts the room
     * into game mode (GAME seat layout, mode views), its end takes the room back to the layout the
     * room's state gives (companion, auction, focus).
     */
    fun applyRoomGameMode(gameOn: Boolean) {
        if (inGameMode == gameOn) return
        inGameMode = gameOn
        val companion = (CompanionState.isCompanionStage() && CompanionState.active)
        val layoutType = if (gameOn) SeatLayoutMode.GAME
        else if (companion) SeatLayoutMode.COMPANION
        else if (AuctionState.enabled) SeatLayoutMode.AUCTION
        else SeatLayoutMode.FOCUS
        seatGridView?.applyLayout(layoutType)
        updateRoomModeViews()
        updatePkPanelLayout()
    }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Each listener and observer added here is removed in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        flyPanel?.attachRoom(liveID)
        PkState.listeners.add(pkStateListener)
        updatePkPanelLayout()
        (hostContext as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)
        (hostContext as? LifecycleOwner)?.lifecycle?.addObserver(resumeLifecycleObserver)
        context.getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(
                prefsListener
            )
        // The system barrage listener and the gift deduplicator are created only when liveID and
        // manager are set and no listener exists yet, so attaching again never registers a second
        // one.
        if (!liveID.isBlank() && lantaRenManager != null && sysBarrageListener == null) {
            // A null user id becomes an empty string for the deduplicator.
            val currentUser = TUILogin.getUserId() ?: ""
            giftDeduplicator = EventDeduplicator(liveID, currentUser)
            // Received system texts go to insertSysBarrage and arrival payloads to insertArrival,
            // with a RootViewArgAction as the middle callback.
            val listener = SystemBarrageListener(
                liveID,
                this::insertSysBarrage,
                RootViewArgAction(this, 5),
                this::insertArrival,
            )
            V2TIMManager.getMessageManager().addAdvancedMsgListener(listener.messageListener)
            sysBarrageListener = listener
        }
    }

    /**
     * Closes dialogs, hooks, the game and effects, then resets every panel and removes its
     * listeners, and only after super runs decides whether to destroy the room manager.
     */
    override fun onDetachedFromWindow() {
        dialog?.dismiss()
        dialog = null
        RoomOverlayHooks.detach?.invoke(liveID, layoutRoot)
        flyRegistry.entries.clear()
        alertDialog?.dismiss()
        PkState.listeners.remove(pkStateListener)
        gameController?.release()
        gameController = null
        (hostContext as? LifecycleOwner)?.lifecycle?.removeObserver(resumeLifecycleObserver)
        effectManager?.release()
        effectManager = null
        (hostContext as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
        val sharedPrefs =
            context.getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(prefsListener)
        GlobalEffectQueue.listeners.remove(globalFlyListener)
        // The fly panel is reset to idle: blank room id, IM listener removed, handler messages,
        // queue and timers dropped, generation counter increased, and the panel hidden at zero
        // offset and full alpha.
        val f = flyPanel
        if (f != null) {
            f.roomId = ""
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(f.messageListener)
            f.handler.removeCallbacksAndMessages(null)
            f.queue.clear()
            f.active = false
            f.displayUntil = 0L
            f.current = null
            f.generation += 1L
            f.pendingRestore = false
            f.cancelTimers()
            val panel = f.panel
            panel.animate().cancel()
            f.setPanelVisible(false)
            panel.translationX = 0f
            panel.alpha = 1f
        }
        arrivalFlyPanel?.release()
        findViewById<LantaRenRecruitView?>(R.id.room_recruit_prompt)?.dismissPrompt()
        val dh = giftLanePanel
        if (dh != null) {
            dh.pending.clear()
            // Iterates over a copy of the rows because dismissing a row can change the live list.
            for (row in dh.rows.toList()) dh.removeGift(row, false)
        }
        val barrageListener = sysBarrageListener
        if (barrageListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(barrageListener.messageListener)
        }
        sysBarrageListener = null
        val h = heartbeatPanel
        if (h != null) {
            h.active = false
            SeatState.listeners.remove(h.stateListener)
            val panel = h.panel
            // A dead ViewTreeObserver throws on removal, so the ticker is removed only while the
            // observer is alive.
            if (panel.viewTreeObserver.isAlive) {
                panel.viewTreeObserver.removeOnGlobalLayoutListener(h.ticker)
            }
            h.findSeatGrid()?.setHeartbeatGap(false)
            panel.visibility = View.GONE
        }
        val cp = companionPanel
        if (cp != null) {
            CompanionState.listeners.remove(cp.companionListener)
            SvgaPreloader.listeners.remove(cp.assetsListener)
            cp.stopAnimation()
            cp.reset()
            cp.dialog?.dismiss()
            cp.dialog = null
            cp.panel.visibility = View.GONE
        }
        // Super runs first; the destroy step is skipped only when this manager is the one held by
        // a showing mini window.
        super.onDetachedFromWindow()
        val manager = lantaRenManager
        // A minimized room keeps its manager alive
        if (manager != null && manager === MiniWindowState.manager && MiniWindowState.showing) return
        lantaRenManager?.release()
    }

    /**
     * Dispatches on subKey alone; each handled branch returns, so only one runs per event.
     */
    override fun onNotifyEvent(key: String, subKey: String, param: Map<String, Any>?) {
        if ("EVENT_SUB_KEY_UPDATE_RED_PACKET_BADGE" == subKey) {
            // Missing or non-numeric counts are 0 and hide the entry; counts above 99 show "99+",
            // so 150 shows 99+ and 42 shows 42.
            val count = (param?.get("redPacketCount") as? Number)?.toInt() ?: 0
            if (count <= 0) {
                redPacketEntry.visibility = View.GONE
            } else {
                redPacketEntry.visibility = View.VISIBLE
                redPacketBadge.visibility = View.VISIBLE
                redPacketBadge.text = if (count > 99) "99+" else count.toString()
            }
            return
        }
        if ("EVENT_SUB_KEY_ENQUEUE_ROOM_FLY" == subKey) {
            return
        }
        if ("EVENT_SUB_KEY_RESTORE_GLOBAL_FLY" == subKey) {
            // Restore applies only to this room; a null or blank text, or a duration of 0 ms or
            // less, clears the fly panel instead.
            if (param?.get("roomId") != liveID) return
            val restoredFly = param?.get("flyText") as? String
            val displayMs = (param?.get("flyDisplayMs") as? Number)?.toLong() ?: 0L
            if (restoredFly != null && !restoredFly.isBlank() && displayMs > 0L) flyPanel?.restore(
                displayMs,
                restoredFly
            ) else flyPanel?.clear()
            return
        }
        if ("EVENT_SUB_KEY_ROOM_NOTICE_UPDATED" == subKey) {
            insertRoomNotice(param?.get("notice") as? String)
            return
        }
        if ("EVENT_SUB_KEY_MINIMIZE_VOICE_ROOM" == subKey) {
            // Minimizing needs a manager. Cover and name fall back to roomParams when the live
            // list values are blank, any pending hide of the mini window is cancelled, and the
            // manager is stored in MiniWindowState before the Activity finishes, which is what
            // lets detach skip destroy.
            val v = lantaRenManager
            if (v != null) {
                val info = LiveInfoReader.current(liveListStore)
                var coverURL = info.coverURL
                if (coverURL.isBlank()) {
                    coverURL = roomParams.coverUrl
                }
                var liveName = info.liveName
                if (liveName.isBlank()) {
                    liveName = roomParams.roomName
                }
                val id = liveID
                MiniWindowState.handler.removeCallbacks(MiniWindowState.hideTask)
                MiniWindowState.roomId = id
                MiniWindowState.coverUrl = coverURL
                MiniWindowState.roomName = liveName
                MiniWindowState.manager = v
                MiniWindowState.showing = true
                VoiceRoomManager.minimizedInstance = v
                TUICore.notifyEvent(
                    "EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_VOICE_ROOM_MINI_WINDOW",
                    mapOf(
                        "miniVisible" to true,
                        "roomId" to liveID,
                        "coverUrl" to coverURL,
                        "roomName" to liveName,
                    )
                )
                if (hostContext is Activity) (hostContext as Activity).finish()
            }
            return
        }
        if ("EVENT_SUB_KEY_CLOSE_VOICE_ROOM" == subKey) {
            val id = liveID
            // The close request carries this room's id and a RoomCloseCallback bound to the same
            // id.
            RoomOverlayHooks.closeRoom?.invoke(hostContext, id, RoomCloseCallback(this, id, 1))
        }
    }

    /**
     * Overlays are told visible only when the window is visible and the host lifecycle is at least
     * RESUMED; any non-visible window also pauses effects.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val listener = RoomOverlayHooks.visibilityChanged
        if (listener != null) {
            val roomId = liveID
            var visible = false
            if (visibility == View.VISIBLE) {
                val state = (hostContext as? LifecycleOwner)?.lifecycle?.currentState
                if (state != null && state.isAtLeast(Lifecycle.State.RESUMED)) {
                    visible = true
                }
            }
            listener.invoke(roomId, visible)
        }
        if (visibility != View.VISIBLE) {
            effectManager?.stop()
        }
    }

    /**
     * Acts only for the owner of the room currently in the live list. If its seat mode is not
     * FREE, one update is sent per liveID; seatModeRequestLiveId blocks repeats and the result
     * callback receives the requested id.
     */
    fun ensureFreeSeatMode() {
        val v = LiveInfoReader.current(liveListStore)
        if (v.liveID != liveID) return
        if (!isOwner()) return
        if (v.seatMode != TakeSeatMode.FREE) {
            if (seatModeRequestLiveId == liveID) return
            val requestedId = liveID
            seatModeRequestLiveId = requestedId
            // The body needs a template to be built, but the modify list names SEAT_MODE alone.
            val body = LiveInfo(seatTemplate = SeatLayoutTemplate.AudioSalon(0))
            body.liveID = v.liveID
            body.seatMode = TakeSeatMode.FREE
            liveListStore.updateLiveInfo(
                body,
                listOf(LiveInfo.ModifyFlag.SEAT_MODE),
                AnalyticsHolder.wrap(RootViewResultCallback(this, requestedId))
            )
        }
    }

    /**
     * Resets per-room caches and companion state, checks seat mode, moves the seat grid into its
     * container and sets up barrage adapters, seat layout, top and bottom bars, room type and
     * game.
     */
    fun onRoomEntered() {
        val roomId = this.liveID
        RoomEventCache.clear(roomId)
        if (CompanionState.roomId == roomId) {
            // A hall state left from an earlier visit is cleared; a snapshot the running hall already applied stays.
            if (app.lantaren.pk.CompanionHallManager.roomId != roomId) CompanionState.reset()
        }
        this.ensureFreeSeatMode()
        (seatGridView?.parent as? ViewGroup)?.removeView(seatGridView)
        seatGridContainer.removeAllViews()
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        seatGridContainer.addView(seatGridView, lp)
        barrageStreamView.g(liveID, LiveInfoReader.current(liveListStore).liveOwner.userID, true)
        barrageStreamView.setItemTypeDelegate(BarrageItemTypeDelegate(7))
        val owner = LiveInfoReader.current(liveListStore).liveOwner.userID
        val id = liveID
        val ctx = hostContext
        barrageStreamView.m_2.registerItemAdapter(1002, BarrageMessageAdapter(ctx, owner, id))
        barrageStreamView.m_2.registerItemAdapter(1, BarrageGiftAdapter(ctx, true))
        barrageStreamView.m_2.registerItemAdapter(1001, FlowMessageAdapter(ctx))
        val seatRoomId = liveID
        SeatHooks.onSeatsReady?.invoke(seatRoomId, RootViewResultCallback(seatRoomId, this))
        if (lantaRenManager != null && seatGridView != null) {
            val companion = (CompanionState.isCompanionStage() && CompanionState.active)
            val auction: Boolean = AuctionState.enabled
            // Layout priority is game, then companion, then auction, then focus: a room in game
            // mode with auction on still gets GAME.
            val layoutType = if (inGameMode) SeatLayoutMode.GAME
            else if (companion) SeatLayoutMode.COMPANION
            else if (auction) SeatLayoutMode.AUCTION
            else SeatLayoutMode.FOCUS
            seatGridView?.applyLayout(layoutType)
            seatGridContainer.visibility = View.VISIBLE
            if (auction) this.updateAuctionPanels()
            this.setupPkPanel()
            // The non-null assertions rely on the null checks just above.
            topView.bind(liveID, lantaRenManager!!, seatGridView!!)
            topView.visibility = View.VISIBLE
            this.updateRoomModeViews()
            bottomMenuView.bind(liveID, lantaRenManager!!, seatGridView!!)
            bottomMenuView.visibility = View.VISIBLE
            this.hideKaraokeControl()
        }
        anchorPreviewView.visibility = View.GONE
        val lt = LiveInfoReader.current(liveListStore)
        val st = lt.seatTemplate
        // KTV when the seat template equals a Karaoke template with the room's max seat count,
        // otherwise voice room; the store is updated only when the type changes.
        val roomType = if (st == SeatLayoutTemplate.Karaoke(lt.maxSeatCount)) RoomType.KTV_ROOM else RoomType.VOICE_ROOM
        val currentType = lantaRenManager?.chatStore?.stateBundle?.roomType?.value
        if (currentType != roomType) {
            lantaRenManager?.chatStore?.setRoomType(roomType)
        }
        this.hideKaraokeControl()
        this.setupRoomGame()
    }

    fun hideKaraokeControl() {
        karaokeControlView.visibility = View.GONE
    }

    /**
     * Compares the engine's self user id with the live list owner first and the room store's owner
     * second; a blank self id or blank owners never match.
     */
    fun isOwner(): Boolean {
        val selfUserId = TUIRoomEngine.getSelfInfo().userId
        if (selfUserId != null && !selfUserId.isBlank()) {
            val ownerUserId = LiveInfoReader.current(liveListStore).liveOwner.userID
            if (!ownerUserId.isBlank() && ownerUserId == selfUserId) {
                return true
            }
            val ownerUserId2 = lantaRenManager?.chatStore?.stateBundle?.liveInfo?.value?.liveOwner?.userID
            return ownerUserId2 != null && !ownerUserId2.isBlank() && ownerUserId2 == selfUserId
        }
        return false
    }

    /**
     * Drains global queues into this room: fly texts whenever a fly panel exists, then, only while
     * the gift view is initialized and visible, assets and SVGA names. Anything not drained stays
     * queued for a later call.
     */
    fun flushPendingEffects() {
        val fly = flyPanel
        if (fly != null) {
            while (true) {
                val e = GlobalEffectQueue.pendingFlies.pollFirst() ?: break
                fly.enqueue(e.text, e.priority, e.payload, null)
            }
        }
        if (!::giftPlayView.isInitialized) return
        if (giftPlayView.visibility != View.VISIBLE) return
        while (true) {
            val asset = GlobalEffectQueue.pendingAssets.pollFirst() ?: break
            obtainEffectManager()?.playAsset(asset, true)
        }
        while (true) {
            val pendingSvga = GlobalEffectQueue.pendingSvga
            // The SVGA queue is checked and popped under its own lock so another thread cannot
            // empty it in between.
            val name: String? = synchronized(pendingSvga) {
                if (pendingSvga.isEmpty()) null else pendingSvga.removeFirst()
            }
            if (name == null) return
            giftPlayView.e(name)
        }
    }

    /**
     * Returns without a PK panel. It announces the panel and the host row height, or 0 without a
     * grid, in a VIEW_READY event, then posts a ready task onto the panel's message queue.
     */
    fun setupPkPanel() {
        val pkPanel = findViewById<ViewGroup?>(R.id.panel_pk_host) ?: return
        updatePkPanelLayout()
        val event = HashMap<String, Any>()
        event["pkPanel"] = pkPanel
        event["pkHostRowHeight"] = seatGridView?.hostRowHeight() ?: 0
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY",
            event
        )
        pkPanel.post(PkPanelReadyTask(29, event, this))
    }

    /**
     * Returns null while block_effect is true in voice_room_local, leaving any existing manager in
     * place; otherwise creates the manager once and reuses it.
     */
    fun obtainEffectManager(): GiftPlaybackManager? {
        val sp = context.getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)
        if (sp.getBoolean("block_effect", false)) return null
        var manager = effectManager
        if (manager == null) {
            manager = GiftPlaybackManager(
                this,
                liveID,
                EffectSettingCallback(26, this, sp) as () -> Boolean,
                EffectCallback(this, 0),
                EffectCallback(this, 1),
                16,
            )
            effectManager = manager
        }
        return manager
    }

    /**
     * The fly panel shows only outside game mode while active and before its display time ends; a
     * mode change increases its generation and forces a fresh show. Buttons then follow the mode,
     * and the chat layout gets the final flags.
     */
    fun updateRoomModeViews() {
        val fly = flyPanel
        if (fly != null) {
            val gameMode = inGameMode
            val modeChanged = fly.gameMode != gameMode
            fly.gameMode = gameMode
            if (modeChanged) {
                fly.generation += 1L
            }
            if (!gameMode && fly.active && fly.displayUntil > SystemClock.elapsedRealtime()) {
                val panel = fly.panel
                if (modeChanged || panel.visibility != View.VISIBLE) {
                    panel.animate().cancel()
                    fly.showPanel()
                }
            } else {
                fly.hidePanel()
            }
        }
        noticeButton?.visibility = if (inGameMode) View.GONE else View.VISIBLE
        this.updateRoomRankButton()
        floatScreenButton?.visibility = View.GONE
        // Read after the show or hide above, so the layout sees the panel's final state.
        val flyVisible = flyPanel != null && flyPanel!!.isShowing()
        layoutRoot.updateChatLayout(flyVisible, inGameMode, (CompanionState.isCompanionStage() && CompanionState.active))
    }

    /**
     * The PK panel counts as shown while PK is on and the panel is not hidden; the layout width is
     * applied only outside game, companion and auction, and once the root has been measured.
     */
    fun updatePkPanelLayout() {
        val pkPanel = findViewById<View?>(R.id.panel_pk_host) ?: return
        val showPk = PkState.inPk && !PkState.panelHidden
        val lp = pkPanel.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams ?: return
        this.updateRoomRankButton()
        if (!inGameMode && !(CompanionState.isCompanionStage() && CompanionState.active)) {
            if (!AuctionState.enabled && layoutRoot.width > 0) {
                AppUtils2.applySeatGridLayout(layoutRoot.width, layoutRoot)
            }
        }
        val alignToNotice = PkState.alignToNotice()
        // With PK showing, the first anchor is the seat grid; otherwise the notice button if
        // PkState asks for it, else -1 and the second anchor becomes the rank button. Params are
        // reassigned only when an anchor changed.
        val firstAnchorId = if (showPk) R.id.seat_grid_container else if (alignToNotice) R.id.btn_notice else -1
        val secondAnchorId = if (!showPk && !alignToNotice) R.id.btn_room_rank else -1
        if (lp.topToTop != firstAnchorId || lp.topToBottom != secondAnchorId) {
            lp.topToTop = firstAnchorId
            lp.topToBottom = secondAnchorId
            pkPanel.layoutParams = lp
        }
        val barrier = findViewById<Barrier>(R.id.barrier_above_seats)
        val newRefIds = if (showPk) intArrayOf(
            R.id.btn_notice,
            R.id.btn_room_rank,
            R.id.ktv_view
        ) else intArrayOf(R.id.btn_notice, R.id.btn_room_rank, R.id.ktv_view, R.id.panel_pk_host)
        // While PK shows, the PK panel is left out of the barrier's references; otherwise it is
        // included. The array comparison avoids resetting identical ids.
        if (!Arrays.equals(barrier.referencedIds, newRefIds)) barrier.referencedIds = newRefIds
    }

    /**
     * The rank button is visible only outside game mode, companion mode and PK.
     */
    fun updateRoomRankButton() {
        val v = if (!inGameMode && !(CompanionState.isCompanionStage() && CompanionState.active) && !PkState.inPk) View.VISIBLE else View.GONE
        roomRankButton?.visibility = v
    }

    /**
     * Acts only for the JOIN behavior: ordinal 1 sets up the joined room and shows its views,
     * ordinal 2 pauses effects, and any other ordinal does nothing.
     */
    fun onRoomStatusChanged(status: RoomStateKind) {
        if (RoomBehavior.JOIN != roomBehavior) return
        when (status.ordinal) {
            1 -> {
                ensureFreeSeatMode()
                setupRoomGame()
                barrageStreamView.visibility = View.VISIBLE
                giftPlayView.visibility = View.VISIBLE
                // Runs after giftPlayView is made visible, because flushPendingEffects skips
                // assets and SVGA names while that view is hidden.
                flushPendingEffects()
                topView.visibility = View.VISIBLE
                updateRoomModeViews()
                bottomMenuView.visibility = View.VISIBLE
            }

            2 -> effectManager?.stop()
            else -> {}
        }
    }

    companion object {
        /**
         * Shared logger tagged with this class name.
         */
        @JvmField
        val LOGGER = LiveKitLogger("KitLantaRen", "LantaRenRootView")

        /** The getter form Java callers use (CallbackAction, TouchFilter); the field has none. */
        fun getLOGGER(): LiveKitLogger = LOGGER
    }
}
