/*
 * Builds and maintains the layered video layout of a LiveCoreView as seats change in a live room.
 * addLayerViews stacks five full-screen layers. Seat-list emissions then go through
 * updateSeatLayout, which rescales every layer to the canvas and compares the new seats with
 * lastSeatLayout. The comparison adds, updates or removes a background widget, a video view and a
 * foreground widget for each seat, always in that order, and binds each video view to the room
 * engine's local or remote stream. Battle state drives battle views placed over the foreground
 * widgets. Views are cached in maps on the LiveCoreView, so clearVideoViews and
 * unsubscribeAfterEnterRoom must run on teardown to unbind the streams and drop the listeners.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MusicStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.layoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomStore
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import io.trtc.tuikit.atomicxcore.api.view.ViewLayer
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberStoreImpl
import io.trtc.tuikit.atomicxcore.impl.barrage.BarrageStoreImpl
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory
import io.trtc.tuikit.atomicxcore.impl.device.AudioEffectStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.BaseBeautyStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.MusicStoreImpl
import io.trtc.tuikit.atomicxcore.impl.gift.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.BattleStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.CoGuestStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LanriTorStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveListStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SeatLayout
import io.trtc.tuikit.atomicxcore.impl.live.SeatLookup
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.BackgroundSeatView
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.BattleWidgetsLayerView
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.ForegroundSeatView
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.MixStreamLayerView
import io.trtc.tuikit.atomicxcore.impl.view.live.layer.SeatTemplateView
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * A stateless singleton: every piece of state it reads or writes lives on the LiveCoreView passed
 * in, so one helper serves any number of views.
 */
internal object LiveCoreViewHelper {

    /**
     * Sibling order matters: with equal elevation, later children draw above earlier ones. So the
     * mix stream sits at the bottom, then seat video, background widgets, foreground widgets, and
     * the battle layer on top. Each layer needs a generated id because applyLayoutAspectRatio
     * addresses layers by id in a ConstraintSet. Calling this twice would add a second set of
     * layers and overwrite the layer fields.
     */
    fun addLayerViews(view: LiveCoreView) {
        view.logger.sendLog(0, "LiveCoreView new OID:${view.oid},roomId:${view.liveID}")
        view.layoutMixStreamLayer = MixStreamLayerView(view.context, view.liveID).apply {
            id = View.generateViewId()
        }
        view.addView(view.layoutMixStreamLayer, createFullScreenLayoutParams(view))

        view.layoutMultiStreamLayer = SeatTemplateView(view.context, view.liveID).apply {
            id = View.generateViewId()
        }
        view.addView(view.layoutMultiStreamLayer, createFullScreenLayoutParams(view))

        view.layoutBackgroundWidgetsLayer = SeatTemplateView(view.context, view.liveID).apply {
            id = View.generateViewId()
        }
        view.addView(view.layoutBackgroundWidgetsLayer, createFullScreenLayoutParams(view))

        view.layoutForegroundWidgetsLayer = SeatTemplateView(view.context, view.liveID).apply {
            id = View.generateViewId()
        }
        view.addView(view.layoutForegroundWidgetsLayer, createFullScreenLayoutParams(view))

        view.layoutBattleWidgetsLayerLayer = BattleWidgetsLayerView(view.context, view.liveID).apply {
            id = View.generateViewId()
        }
        view.addView(view.layoutBattleWidgetsLayerLayer, createFullScreenLayoutParams(view))

    }

    /**
     * The map entry is removed even when the view is no longer attached, so a later
     * addBackgroundWidgetsView for the same seat key always builds a new view instead of reusing a
     * stale one.
     */
    fun removeBackgroundWidgetsView(view: LiveCoreView, region: SeatInfo) {
        view.logger.sendLog(0, "oid:${view.oid}, removeBackgroundWidgetsView:region${region}")

        val backgroundSeatView = view.backgroundViewMap[getSeatKey(region)]
        if (backgroundSeatView != null) {
            if (view.layoutBackgroundWidgetsLayer.indexOfChild(backgroundSeatView) != -1) {
                view.layoutBackgroundWidgetsLayer.removeView(backgroundSeatView)
            }
        }
        view.backgroundViewMap.remove(getSeatKey(region))
    }

    /**
     * Undoes the subscriptions made on entering the room. It cancels the state-collection job,
     * detaches the engine observer, removes the battle listener and unregisters the leave-room
     * listener, then nulls each field so a second call does nothing.
     */
    @JvmStatic
    fun unsubscribeAfterEnterRoom(view: LiveCoreView) {
        view.logger.sendLog(0, "unsubscribeDataAfterEnterRoom new OID:${view.oid},liveId:${view.liveID}")
        view.subscribeStateAfterEnterRoomJob?.cancel()
        if( view.liveCoreViewImplObserver != null) {
            TUIRoomEngine.sharedInstance().removeObserver(view.liveCoreViewImplObserver)
        }
        view.liveCoreViewImplObserver = null

        // With an empty liveID no per-live BattleStore is looked up, so getStore does not create
        // an empty-keyed store entry during teardown.
        if (view.liveID.isNotEmpty() ) {
            val battleStore = getStore<BattleStore>(view.liveID)
            view.battleListenerImpl?.let {
                battleStore.removeBattleListener(it)
            }
            view.battleListenerImpl = null
        }

        view.leaveRoomListenerImpl?.let {
            LiveListStoreImpl.instance.internalListenerManager.removeListener(it)
        }
        view.leaveRoomListenerImpl = null
    }

    // Device and live list stores are shared singletons; all other stores are created per live and cached.
    private inline fun <reified T> getStore(liveId: String): T {
        // Per-live stores are cached in a two-level map: liveId, then the interface class name.
        // For example, two calls to getStore<GiftStore>("L1") return the same GiftStoreImpl, while
        // "L2" gets its own instance.
        val factory = StoreFactory.defaultInstance
        return when (T::class.java.name) {
            AudioEffectStore::class.java.name -> AudioEffectStoreImpl.instance as T
            BaseBeautyStore::class.java.name -> BaseBeautyStoreImpl.instance as T
            DeviceStore::class.java.name -> DeviceStoreImpl.instance as T
            LiveListStore::class.java.name -> LiveListStoreImpl.instance as T
            RoomStore::class.java.name -> RoomStoreImpl.instance as T
            else -> {
                factory.logger.sendLog(1, "getStore ${T::class.java} roomID is empty")
                // getOrPut on the outer and inner maps makes repeated lookups return the cached
                // instance. Any type not listed in the inner when throws inside the factory
                // lambda, so nothing is cached for it.
                val liveStores = factory.storeMap.getOrPut(liveId) { ConcurrentHashMap() }
                liveStores.getOrPut(T::class.java.name) {
                    when (T::class.java.name) {
                        BarrageStore::class.java.name -> BarrageStoreImpl(liveId)
                        BattleStore::class.java.name -> BattleStoreImpl(liveId)
                        CoGuestStore::class.java.name -> CoGuestStoreImpl(liveId)
                        LanriTorStore::class.java.name -> LanriTorStoreImpl(liveId)
                        GiftStore::class.java.name -> GiftStoreImpl(liveId)
                        LikeStore::class.java.name -> LikeStoreImpl(liveId)
                        LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveId)
                        SelsaRaStore::class.java.name -> SelsaRaStoreImpl(liveId)
                        LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveId)
                        MusicStore::class.java.name -> MusicStoreImpl(liveId)
                        RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(liveId)
                        AITranscriberStore::class.java.name -> TranscriberStoreImpl(liveId)
                        else -> throw Exception("type is not supported")
                    }
                } as T
            }
        }
    }

    /**
     * Width and height of 0 mean MATCH_CONSTRAINT, so constraining all four edges to the parent
     * stretches the layer to fill the view. The cleared dimensionRatio keeps it from being
     * reshaped. As a side effect, the view is marked full-screen, and updateSeatLayout compares
     * against that flag.
     */
    private fun createFullScreenLayoutParams(view: LiveCoreView): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintSet.PARENT_ID
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
            dimensionRatio = ""
        }.also {
            view.isFullScreenLayout = true
        }
    }

    /**
     * Reacts to every currentLive emission. While a battle is ongoing, it resets foreground seat
     * views that are not yet in a battle and replays onBattleStart, with the first battled user as
     * inviter and the rest as invitees. Otherwise it clears the battle
     * layer and resets the same foreground views.
     */
    @JvmStatic
    @JvmName("collectCurrentLive")
    internal suspend fun collectCurrentLive(view: LiveCoreView) {
        val currentLiveInfo = getStore<LiveListStore>(view.liveID)
        // The battle itself is read from the live's battle store on each emission.
        val battleState = getStore<BattleStore>(view.liveID).battleState
        currentLiveInfo.liveState.currentLive.collect { info ->
            if (battleState.currentBattleInfo.value != null) {
                if (view.videoViewAdapter != null) {
                    // The loop variable reuses the name view, so inside the loop it refers to the
                    // foreground seat view, not the LiveCoreView.
                    for ((_, view) in view.foregroundViewMap) {
                        if (!view.isBattleStarted) {
                            view.reset()
                        }
                    }
                    run {
                        val battleUsers = battleState.battleUsers.value
                        if (battleUsers.isNotEmpty()) {
                            // subList(1, size) yields an empty list when only one user is
                            // battling, and onBattleStart still runs with that inviter alone.
                            onBattleStart(view, battleUsers[0], battleUsers.subList(1, battleUsers.size))
                        }
                    }
                }
            } else {
                view.layoutBattleWidgetsLayerLayer.removeAllViews()
                view.layoutBattleWidgetsLayerLayer.fillScreenView = null
                for ((_, view) in view.foregroundViewMap) {
                    if (!view.isBattleStarted) {
                        view.reset()
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as any co-host connection exists. Otherwise it looks for a seat
     * occupied by a user from a different live. An empty seat list, or seats that only hold users
     * of this live, yields false. The add*WidgetsView methods use the result to choose between
     * co-host and co-guest views.
     */
    fun hasLanriTorOrCoGuest(view: LiveCoreView): Boolean {
        val isConnected = getStore<LanriTorStore>(view.liveID).lanriTorState.connected
            .value.isNotEmpty()
        if (isConnected) {
            return true
        }

        val seatList = SelsaRaStore.create(view.liveID).selsaRaState.seatList.value
        for (info in seatList) {
            // An empty liveID marks a seat with no cross-room user, so such seats are skipped
            // rather than counted as foreign.
            if (info.userInfo.liveID.isNotEmpty() && info.userInfo.liveID != view.liveID) {
                return true
            }
        }
        return false;
    }

    /**
     * Only seatList emissions trigger a relayout. The canvas is read at that moment, so a canvas
     * change alone takes effect with the next seat-list emission.
     */
    @JvmStatic
    @JvmName("collectSeatList")
    internal suspend fun collectSeatList(view: LiveCoreView) {
        val selsaRaStore = getStore<SelsaRaStore>(view.liveID)
        selsaRaStore.selsaRaState.seatList.collect { newSeatList ->
            val canvas = selsaRaStore.selsaRaState.canvas.value
            val newSeatLayout = SeatLayout(canvas, newSeatList)
            updateSeatLayout(view, newSeatLayout)
        }
    }

    /**
     * Only one case reacts to the camera turning on: seats enabled and the dynamic two-place
     * floating template. It then rebuilds the background widget for the local user's own seat. Any
     * pending entry for that seat is removed first, then the widget is added. If the map still has
     * no view for the seat, the seat goes back to pending.
     */
    @JvmStatic
    @JvmName("collectCameraStatus")
    internal suspend fun collectCameraStatus(view: LiveCoreView) {
        val deviceStore = getStore<DeviceStore>(view.liveID)
        val liveListStore = getStore<LiveListStore>(view.liveID)
        deviceStore.deviceState.cameraStatus.collect { cameraStatus ->
            if (cameraStatus == DeviceStatus.ON) {
                if (liveListStore.liveState.currentLive.value.isSeatEnabled) {
                    val layoutTemplate =
                        getStore<SelsaRaStore>(view.liveID).selsaRaState.canvas.value?.layoutTemplate
                    if (layoutTemplate == SelsaRaLayoutTemplate.VideoFloatingTwoVerticalPlacesDynamic) {
                        val seatFullInfo = SelsaRaStore.create(view.liveID).selsaRaState.seatList.value.firstOrNull { it.userInfo.userID == TUIRoomEngine.getSelfInfo().userId }
                        // A seat record with an empty userID means the local user has no seat yet,
                        // so nothing is added.
                        if (seatFullInfo != null && seatFullInfo.userInfo.userID.isNotEmpty()) {
                            view.layoutBackgroundWidgetsLayer.removePendingView(seatFullInfo)
                            LiveCoreViewHelper.addBackgroundWidgetsView(view, seatFullInfo)
                            val backgroundWidgetsView = view.backgroundViewMap[LiveCoreViewHelper.getSeatKey(seatFullInfo)]
                            backgroundWidgetsView ?: run {
                                view.layoutBackgroundWidgetsLayer.addPendingView(seatFullInfo)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Two stages. First, the layer constraints are reapplied only when the full-screen state
     * flips, which avoids cloning and reapplying ConstraintSets on every seat change. Second, the
     * new seat list is compared with lastSeatLayout, matching seats by index plus the occupant's
     * liveID. Example: old seats (0,L1),(1,L1) and new seats (0,L1),(2,L2). Seat 1 is removed,
     * seat 2 is added, and seat 0 is updated only if its SeatInfo is not equal.
     */
    @JvmStatic
    fun updateSeatLayout(view: LiveCoreView, newSeatLayout: SeatLayout){
        val isFullScreenLayout = SeatLookup.hasSeatWithSameRegion(newSeatLayout)
        view.logger.sendLog(0, "oid:${view.oid}, updateSeatLayout,isFullScreenLayout:${view.isFullScreenLayout},currentIsFullScreen:${isFullScreenLayout}")
        if (view.isFullScreenLayout != isFullScreenLayout) {
            applyLayoutAspectRatio(view, view.layoutMixStreamLayer, newSeatLayout)
            applyLayoutAspectRatio(view, view.layoutBackgroundWidgetsLayer, newSeatLayout)
            applyLayoutAspectRatio(view, view.layoutMultiStreamLayer, newSeatLayout)
            applyLayoutAspectRatio(view, view.layoutForegroundWidgetsLayer, newSeatLayout)
            applyLayoutAspectRatio(view, view.layoutBattleWidgetsLayerLayer, newSeatLayout)
            view.requestLayout()
            // The flag is updated after the constraints are applied, so the next call compares
            // against the state actually on screen.
            view.isFullScreenLayout = isFullScreenLayout
        }
        // Templates are set before views are added or removed, so new seat views are positioned
        // against the new layout.
        view.layoutBackgroundWidgetsLayer.template = newSeatLayout
        view.layoutMultiStreamLayer.template = newSeatLayout
        view.layoutForegroundWidgetsLayer.template = newSeatLayout

        view.lastSeatLayout?.seatList?.forEach { oldRegion ->
            val newRegion = newSeatLayout.seatList.firstOrNull {
                it.index == oldRegion.index && it.userInfo.liveID == oldRegion.userInfo.liveID
            }
            if (newRegion == null) {
                removeSeatRegionView(view, oldRegion)
            }
        }

        newSeatLayout.seatList.forEach { newRegion ->
            val oldRegion = view.lastSeatLayout?.seatList?.firstOrNull {
                it.index == newRegion.index && it.userInfo.liveID == newRegion.userInfo.liveID
            }
            // On the first call there is no previous layout, so every seat is added.
            if (view.lastSeatLayout == null || view.lastSeatLayout?.seatList == null
            ) {
                addSeatRegionView(view, newRegion)
            } else {
                view.logger.sendLog(0, "oid:${view.oid}, updateSeatLayout,isSame:${oldRegion == newRegion},oldRegion:${oldRegion},newRegion:${newRegion}")
                if (oldRegion == null) {
                   addSeatRegionView(view, newRegion)
                } else if (newRegion != oldRegion) {
                    updateSeatRegionView(view, oldRegion, newRegion)
                }
            }
        }
        // Must be stored before the battle check below, because the next comparison depends on it.
        view.lastSeatLayout = newSeatLayout
        val battleStore = getStore<BattleStore>(view.liveID)
        // Completes a battle start that onBattleStart deferred because the seat list was empty at
        // the time. It runs once, when a later seat layout arrives with more than one battle user.
        if (battleStore.battleState.battleUsers.value.count() > 1) {
            if (view.isBattleStartedWaitingSEI) {
                view.isBattleStartedWaitingSEI = false
                val battleInfo = battleStore.battleState.currentBattleInfo.value
                onBattleStart(view, battleStore.battleState.battleUsers.value[0],
                    battleStore.battleState.battleUsers.value.subList(1, battleStore.battleState.battleUsers.value.size))
            }
        }
    }

    /**
     * Picks one of three constraint shapes for a layer. If SeatLookup reports seats sharing a
     * region, the layer is pinned to the parent and any ratio is dropped. If the canvas is at
     * least as wide, relative to its height, as the view, the bottom (4 is ConstraintSet.BOTTOM)
     * is released and "H,w:h" sizes the height from the width. Example: view 1080x1920 (0.5625),
     * canvas 1920x1080 (1.78) gives H,1920:1080, a band under the top edge. Otherwise the right
     * side (2 is ConstraintSet.RIGHT) is released and "W,w:h" sizes the width from the height.
     */
    private fun applyLayoutAspectRatio(view: LiveCoreView, layout: FrameLayout, seatLayout: SeatLayout) {
        val constraintSet = ConstraintSet()
        // Cloning the parent copies every child's current constraints, so applyTo leaves the other
        // layers unchanged.
        constraintSet.clone(view)
        val viewAspectRatio = view.viewWidth.toFloat() / view.viewHeight.toFloat()
        val newAspectRatio = seatLayout.canvas.w.toFloat() / seatLayout.canvas.h
        val hasSeatWithSameRegion = SeatLookup.hasSeatWithSameRegion(seatLayout)
        if (hasSeatWithSameRegion) {
            constraintSet.connect(layout.id, 4, ConstraintSet.PARENT_ID, 4)
            constraintSet.connect(layout.id, 2, ConstraintSet.PARENT_ID, 2)
            constraintSet.getConstraint(layout.id).layout.dimensionRatio = ""
        } else if (newAspectRatio >= viewAspectRatio) {
            constraintSet.clear(layout.id, 4)
            val ratio = "H,${seatLayout.canvas.w}:${seatLayout.canvas.h}"
            constraintSet.getConstraint(layout.id).layout.dimensionRatio = ratio
        } else {
            constraintSet.clear(layout.id, 2)
            val ratio = "W,${seatLayout.canvas.w}:${seatLayout.canvas.h}"
            constraintSet.getConstraint(layout.id).layout.dimensionRatio = ratio
        }
        constraintSet.applyTo(view)
    }

    /**
     * Keys a seat by occupant liveID and seat index, for example "L1_2". A null seat maps to the
     * empty key, so every placeholder created without a seat shares one map slot.
     */
    private fun getSeatKey(region: SeatInfo?): String {
        region ?: return ""
        return "${region.userInfo.liveID}_${region.index}"
    }

    /**
     * Tears down in the reverse of the order addSeatRegionView builds in: background widget, video
     * view, foreground widget. An empty seat owns a placeholder keyed by seat, and an occupied
     * seat owns a video view keyed by user ID, so the lookup must branch the same way
     * getOrCreateVideoView does.
     */
    private fun removeSeatRegionView(view: LiveCoreView, region: SeatInfo) {
        view.logger.sendLog(0, "oid:${view.oid}, removeSeatRegionView:region${region}")
        removeBackgroundWidgetsView(view, region)
        view.logger.sendLog(0, "oid:${view.oid}, removeVideoView:region${region}")
        if (TextUtils.isEmpty(region.userInfo.userID)) {
            val videoView = view.videoPlaceHolderMap[getSeatKey(region)]
            if (videoView != null) {
                if (view.layoutMultiStreamLayer.indexOfChild(videoView) != -1) {
                    view.layoutMultiStreamLayer.removeView(videoView)
                }
            }
            view.videoPlaceHolderMap.remove(getSeatKey(region))
        } else {
            val videoView = view.tuiVideoViewMap[region.userInfo.userID]
            if (videoView != null) {
                if (view.layoutMultiStreamLayer.indexOfChild(videoView) != -1) {
                    view.layoutMultiStreamLayer.removeView(videoView)
                }
            }
            // Only the map entry and the view are dropped here. The engine binding for this user
            // is not reset in this method.
            view.tuiVideoViewMap.remove(region.userInfo.userID)
        }
        removeForegroundWidgetsView(view, region)
    }

    /**
     * Idempotent per seat key: a second call for the same seat only logs and keeps the existing
     * view. The adapter's content is built once, when the view is created, so a change in co-host
     * status affects only views created afterwards.
     */
    fun addForegroundWidgetsView(view: LiveCoreView,region: SeatInfo) {
        view.logger.sendLog(0, "oid:${view.oid}, addBackgroundWidgetsView:region${region}")
        var foregroundView = view.foregroundViewMap[getSeatKey(region)]
        if (foregroundView == null) {
            foregroundView = ForegroundSeatView(view.context)
            if (view.videoViewAdapter != null) {
                // Co-host view when any cross-room connection exists, co-guest view otherwise.
                val connected =  hasLanriTorOrCoGuest(view)
                if (!connected) {
                    view.logger.sendLog(0, "oid:${view.oid}, createCoGuestView FOREGROUND:userInfo${region}")
                    val videoView = view.videoViewAdapter?.createCoGuestView(region, ViewLayer.FOREGROUND)
                    if (videoView != null) {
                        foregroundView.logger.sendLog(0, "addCoGuestView OID:${foregroundView.instanceId} view:${videoView} seatInfo:${region}")
                        foregroundView.addView(videoView,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                } else {
                    view.logger.sendLog(0, "oid:${view.oid}, createLanriTorView FOREGROUND:userInfo${region}")
                    val videoView = view.videoViewAdapter?.createLanriTorView(region, ViewLayer.FOREGROUND)
                    if (videoView != null) {
                        foregroundView.logger.sendLog(0, "addLanriTorView OID:${foregroundView.instanceId} view:${videoView} userInfo:${region}")
                        foregroundView.addView(videoView,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                }

            }
            view.foregroundViewMap[getSeatKey(region)] = foregroundView
            foregroundView.tag = region
            // Stacks seats by their region zorder on top of a shared baseline. For example, zorder
            // 2 with a baseline of 10 gives elevation 12, above a seat with zorder 1.
            foregroundView.elevation = region.region.zorder.toFloat() + (view.elevationBaseline)
            view.layoutForegroundWidgetsLayer.addView(foregroundView)
        } else {
            view.logger.sendLog(0, "oid:${view.oid}, addForegroundWidgetsView foregroundView has been added to foregroundViewMap. :foregroundView${foregroundView}")
        }
    }

    /**
     * Same creation rule as the foreground version, but for the layer drawn under the foreground.
     * The seatInfo is also stored on the BackgroundSeatView whenever the adapter supplies content.
     */
    fun addBackgroundWidgetsView(view: LiveCoreView,region: SeatInfo) {
        view.logger.sendLog(0, "oid:${view.oid}, addBackgroundWidgetsView:region${region}")

        var backgroundView = view.backgroundViewMap[getSeatKey(region)]
        if (backgroundView == null) {
            backgroundView = BackgroundSeatView(view.context, view.liveID, region)
            if (view.videoViewAdapter != null) {
                val connected =  hasLanriTorOrCoGuest(view)
                if (!connected) {
                    view.logger.sendLog(0, "oid:${view.oid}, createCoGuestView BACKGROUND userInfo:${region}")
                    val videoView = view.videoViewAdapter?.createCoGuestView(region, ViewLayer.BACKGROUND)
                    if (videoView != null) {
                        backgroundView.logger.sendLog(0, "addCoGuestView OID:${backgroundView.instanceId} view:${videoView} userInfo:${region}")
                        backgroundView.seatInfo = region
                        backgroundView.addView(videoView,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                } else {
                    view.logger.sendLog(0, "oid:${view.oid}, createLanriTorView BACKGROUND userInfo:${region}")
                    val videoView = view.videoViewAdapter?.createLanriTorView(region, ViewLayer.BACKGROUND)
                    if (videoView != null) {
                        backgroundView.logger.sendLog(0, "addLanriTorView OID:${backgroundView.instanceId} view:${videoView} userInfo:${region}")
                        backgroundView.seatInfo = region
                        backgroundView.addView(videoView,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                }
            }
            view.backgroundViewMap[getSeatKey(region)] = backgroundView
            backgroundView.tag = region
            backgroundView.elevation = region.region.zorder.toFloat() + (view.elevationBaseline)
            view.layoutBackgroundWidgetsLayer.addView(backgroundView)
        } else {
            view.logger.sendLog(0, "oid:${view.oid}, addBackgroundWidgetsView backgroundView has been added to mBackgroundViewMap. :backgroundView${backgroundView}")
        }
    }

    /**
     * Two caches with different keys. An empty userId returns a placeholder stored under the seat
     * key, so an empty seat keeps its own view. Any other userId returns the view cached per user,
     * so a user keeps one view when moving between seats. The application context is used, so
     * cached views do not hold the activity context.
     */
    fun getOrCreateVideoView(view: LiveCoreView,userId: String, seatInfo: SeatInfo?): TUIVideoView {
        view.logger.sendLog(0, "oid:${view.oid}, createTUIVideoViewByUserId userId:${userId},seatInfo:${seatInfo}")
        if (TextUtils.isEmpty(userId)) {
            var videoView = view.videoPlaceHolderMap[getSeatKey(seatInfo)]
            if (videoView != null) {
                return videoView
            } else {
                videoView = TUIVideoView(view.context.applicationContext)
                view.videoPlaceHolderMap[getSeatKey(seatInfo)] = videoView
                return videoView
            }
        } else {
            var videoView = view.tuiVideoViewMap[userId]
            if (videoView != null) {
                return videoView
            } else {
                videoView = TUIVideoView(view.context.applicationContext)
                view.tuiVideoViewMap[userId] = videoView
                return videoView
            }
        }
    }

    /**
     * The local user is skipped here, since their view is bound through setLocalVideoView
     * elsewhere. An ID containing "_feedback_" is routed to the mix-stream layer's single video
     * view, its audio is unmuted, and it is recorded so clearVideoViews can unbind it. Any other
     * user is bound to their cached or newly created view. Disabling only stops playback and
     * leaves the view binding in place.
     */
    @JvmStatic
    fun updateRemoteVideoStream(view: LiveCoreView,
                                userId: String,
                                streamType: TUIRoomDefine.VideoStreamType,
                                enable: Boolean) {
        val isMixStreamEnable = userId.contains("_feedback_", false)
        if (userId != TUIRoomEngine.getSelfInfo().userId) {
            if (enable) {
                if (isMixStreamEnable) {
                    TUIRoomEngine.sharedInstance().setRemoteVideoView(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM,
                        view.layoutMixStreamLayer.getTUIVideoView())
                    view.layoutMixStreamLayer.mixStreamUserId = userId
                    TUIRoomEngine.sharedInstance().muteRemoteAudioStream(userId, false)
                } else {
                    var videoView = view.tuiVideoViewMap[userId]
                    if (videoView == null) {
                        videoView = getOrCreateVideoView(view, userId, null)
                    }
                    TUIRoomEngine.sharedInstance().setRemoteVideoView(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM, videoView)
                }
                // Playback starts after the view is bound, so the first frames have a surface to
                // render to.
                TUIRoomEngine.sharedInstance().startPlayRemoteVideo(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM, LivePlayCallback(view))
            } else {
                TUIRoomEngine.sharedInstance().stopPlayRemoteVideo(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM)
            }
        }
    }

    /**
     * Like removeBackgroundWidgetsView, the map entry is always dropped so the next add builds a
     * new view.
     */
    fun removeForegroundWidgetsView(view: LiveCoreView,region: SeatInfo){
        view.logger.sendLog(0, "oid:${view.oid}, removeForegroundWidgetsView:region${region}")
        val foregroundSeatView = view.foregroundViewMap[getSeatKey(region)]
        if (foregroundSeatView != null) {
            if (view.layoutForegroundWidgetsLayer.indexOfChild(foregroundSeatView) != -1) {
                view.layoutForegroundWidgetsLayer.removeView(foregroundSeatView)
            }
        }
        view.foregroundViewMap.remove(getSeatKey(region))
    }

    /**
     * The background widget is added first, then the video view, then the foreground widget.
     * Because the layers are separate, this fixes creation order but not drawing order.
     */
    fun addSeatRegionView(view: LiveCoreView, region: SeatInfo) {
        view.logger.sendLog(0, "oid:${view.oid}, addSeatRegionView:region${region}")
        addBackgroundWidgetsView(view, region)
        view.logger.sendLog(0, "oid:${view.oid}, addVideoView:region${region}")
        val videoView = getOrCreateVideoView(view,region.userInfo.userID, region)
        // The local user's seat drives the local preview. An empty seat gets a placeholder view
        // that is attached but never bound to a stream.
        if (TUIRoomEngineImpl.getSelfInfo().userId == region.userInfo.userID) {
            TUIRoomEngine.sharedInstance().setLocalVideoView(videoView)
        } else {
            if (!TextUtils.isEmpty(region.userInfo.userID)) {
                TUIRoomEngine.sharedInstance().setRemoteVideoView(region.userInfo.userID,
                    TUIRoomDefine.VideoStreamType.CAMERA_STREAM, videoView)
            }
        }
        // The parent check prevents adding a cached view twice when the seat is re-added, since
        // addView throws if the child already has a parent.
        if (videoView.parent != view.layoutMultiStreamLayer) {
            videoView.tag = region
            view.layoutMultiStreamLayer.addView(videoView)
        }
        addForegroundWidgetsView(view, region)
    }

    /**
     * Widgets are rebuilt from scratch, while the video view is reused and rebound.
     */
    fun updateSeatRegionView(view: LiveCoreView, oldRegion: SeatInfo, newRegion: SeatInfo) {
        view.logger.sendLog(0, "oid:${view.oid}, updateSeatRegionView:oldRegion${oldRegion},newRegion:${newRegion}")
        updateBackgroundWidgetsView(view, oldRegion, newRegion)
        updateVideoView(view,oldRegion, newRegion)
        updateForegroundWidgetsView(view, oldRegion, newRegion)
    }

    fun updateBackgroundWidgetsView(view: LiveCoreView,oldRegion: SeatInfo, newRegion: SeatInfo) {
        view.logger.sendLog(0, "oid:${view.oid}, updateBackgroundWidgetsView:region${oldRegion},newRegion:${newRegion}")
        removeBackgroundWidgetsView(view, oldRegion)
        addBackgroundWidgetsView(view, newRegion)
    }

    /**
     * Reuses the old seat's view: the seat-keyed placeholder is checked first, then the old
     * occupant's view. A new one is created only if neither exists. Example: an empty seat taken
     * by user U keeps its placeholder, which is now bound to U and stored under U's ID.
     */
    fun updateVideoView(view: LiveCoreView,oldRegion: SeatInfo, newRegion: SeatInfo) {
        view.logger.sendLog(0, "oid:${view.oid}, updateVideoView:oldSeatInfo${oldRegion},newSeatInfo:${newRegion}")
        var videoView = view.videoPlaceHolderMap[getSeatKey(oldRegion)]
        if (videoView == null) {
            videoView = view.tuiVideoViewMap[oldRegion.userInfo.userID]
        }
        if (videoView == null) {
            videoView = getOrCreateVideoView(view,newRegion.userInfo.userID, null)
        }
        val oldUserId = oldRegion.userInfo.userID
        val newUserId = newRegion.userInfo.userID
        if (oldUserId != newUserId) {
            view.videoPlaceHolderMap.remove(getSeatKey(oldRegion))
            if (!TextUtils.isEmpty(oldUserId) && view.tuiVideoViewMap[oldUserId] == videoView) {
                view.tuiVideoViewMap.remove(oldUserId)
                if (TUIRoomEngineImpl.getSelfInfo().userId == oldUserId) {
                    TUIRoomEngine.sharedInstance().setLocalVideoView(null)
                } else {
                    TUIRoomEngine.sharedInstance().setRemoteVideoView(oldUserId,
                        TUIRoomDefine.VideoStreamType.CAMERA_STREAM, null)
                }
            }
        }

        if (TUIRoomEngineImpl.getSelfInfo().userId == newRegion.userInfo.userID) {
            TUIRoomEngine.sharedInstance().setLocalVideoView(videoView)
        } else if (!TextUtils.isEmpty(newUserId)) {
            TUIRoomEngine.sharedInstance().setRemoteVideoView(newRegion.userInfo.userID,
                TUIRoomDefine.VideoStreamType.CAMERA_STREAM, videoView)
        }
        // Storing under the new user ID, or under the seat key for an empty seat, lets later
        // lookups, removal and clearVideoViews find this view by its current occupant.
        if (TextUtils.isEmpty(newUserId)) {
            view.videoPlaceHolderMap[getSeatKey(newRegion)] = videoView
        } else {
            view.tuiVideoViewMap[newUserId] = videoView
        }
        // The view is re-added only when the region moves, so the layer lays it out with the
        // updated tag.
        if (oldRegion.region != newRegion.region) {
            videoView.tag = newRegion
            if (view.layoutMultiStreamLayer.indexOfChild(videoView)!= -1) {
                view.layoutMultiStreamLayer.removeView(videoView)
            }
            view.layoutMultiStreamLayer.addView(videoView)
        }
    }

    fun updateForegroundWidgetsView(view: LiveCoreView,oldRegion: SeatInfo, newRegion: SeatInfo) {
        view.logger.sendLog(0, "oid:${view.oid}, updateForegroundWidgetsView:region${oldRegion},newRegion:${newRegion}")
        removeForegroundWidgetsView(view, oldRegion)
        addForegroundWidgetsView(view, newRegion)
    }

    /**
     * Attaches one battle view per connected co-host onto that host's seat foreground view, then
     * places the adapter's battle container over the battle layer. If the seat list is empty, the
     * battle is flagged as waiting so updateSeatLayout can repeat this call once seats arrive.
     */
    fun onBattleStart(view: LiveCoreView, inviter: SeatUserInfo, invitees: List<SeatUserInfo>) {
        view.logger.sendLog(0, "oid:${view.oid}, onBattleStart")
        val selsaRaStore = getStore<SelsaRaStore>(view.liveID)
        val lanriTorStore = getStore<LanriTorStore>(view.liveID)
        val battleUserList = listOf(inviter) + invitees
        if (LogMessageBuilder.seatListOf(selsaRaStore).isEmpty()) {
            view.isBattleStartedWaitingSEI = true
        }
        if (view.videoViewAdapter != null) {
            // battleUserList always holds at least the inviter, so this early return is reached
            // only if that list is empty.
            if (battleUserList.isEmpty()) {
                view.logger.sendLog(1, "oid:${view.oid}, onBattleStart battleUserList is null")
                return
            }
            val userList = lanriTorStore.lanriTorState.connected.value
            userList.forEach() { battleUser ->
                val region = SeatLookup.findSeatByUserId(selsaRaStore, battleUser.userID)
                val foregroundView = view.foregroundViewMap[getSeatKey(region)]
                view.logger.sendLog(0, "oid:${view.oid}, createBattleView battleUser:${battleUser}")
                val battleUserInfo = TUILiveBattleManager.BattleUser()
                battleUserInfo.roomId = battleUser.liveID
                battleUserInfo.userId = battleUser.userID
                battleUserInfo.userName = battleUser.userName
                battleUserInfo.avatarUrl = battleUser.avatarURL
                val battleView = view.videoViewAdapter?.createBattleView(
                    SeatInfo(userInfo = battleUser))
                if (foregroundView != null && battleView != null) {
                    foregroundView.logger.sendLog(0, "addBattleView OID:${foregroundView.instanceId} view:${battleView} userInfo:${battleUserInfo}")
                    // Removes the previous battle view, held weakly through hostRef, only if it is
                    // still a child of this foreground view. This keeps repeated calls from
                    // stacking battle views.
                    if (foregroundView.hostRef?.get() != null && (foregroundView.hostRef?.get()?.parent) != null) {
                        if ( (foregroundView.hostRef?.get()?.parent) == foregroundView) {
                            foregroundView.removeView(foregroundView.hostRef?.get())
                        }
                    }
                    foregroundView.battleUser = battleUserInfo
                    foregroundView.hostRef = WeakReference(battleView)
                    foregroundView.addView(battleView,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                } else {
                    view.logger.sendLog(0, "oid:${view.oid}, createBattleView battleUser:${battleUser},foregroundView:#${foregroundView},battleView#${battleView}")
                }
            }
            view.logger.sendLog(0, "oid:${view.oid}, createBattleContainerView")
            // The battle layer is cleared and then given a single full-screen container, laid out
            // against the current canvas and seat list.
            val view_battle_container = view.videoViewAdapter?.createBattleContainerView()
            if (view_battle_container != null) {
                val newSeatLayout = SeatLayout(selsaRaStore.selsaRaState.canvas.value,
                    LogMessageBuilder.seatListOf(selsaRaStore))
                val battleLayer = view.layoutBattleWidgetsLayerLayer
                battleLayer.removeAllViews()
                battleLayer.fillScreenView = view_battle_container
                battleLayer.fillScreenInfo = newSeatLayout
                battleLayer.layoutFillScreenView(view_battle_container, newSeatLayout, false)
            }
        }
    }

    /**
     * Unbinds every engine stream from the cached views: the mix stream, the local preview, and
     * each remote user. It then empties both caches. Placeholders were never bound, so they are
     * only dropped.
     */
    /** The same release under the name the view calls when it leaves its live. */
    fun releaseVideoViews(view: LiveCoreView) = clearVideoViews(view)

    fun clearVideoViews(view: LiveCoreView) {
        val mixStreamUserId = view.layoutMixStreamLayer.mixStreamUserId
        if (!TextUtils.isEmpty(mixStreamUserId)) {
            TUIRoomEngine.sharedInstance().setRemoteVideoView(mixStreamUserId,
                TUIRoomDefine.VideoStreamType.CAMERA_STREAM, null)
        }
        if (view.tuiVideoViewMap.isNotEmpty()) {
            for (userId in view.tuiVideoViewMap.keys) {
                // The local user's entry resets the local preview instead of a remote binding.
                if (userId == TUIRoomEngine.getSelfInfo().userId) {
                    TUIRoomEngine.sharedInstance().setLocalVideoView(null)
                    continue
                }
                TUIRoomEngine.sharedInstance().setRemoteVideoView(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM, null)
            }
            view.tuiVideoViewMap.clear()
        }
        if (view.videoPlaceHolderMap.isNotEmpty()) {
            view.videoPlaceHolderMap.clear()
        }
    }

}
