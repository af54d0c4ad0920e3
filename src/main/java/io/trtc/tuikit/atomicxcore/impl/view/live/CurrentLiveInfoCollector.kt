/*
 * Reacts to changes of the current live by wiring or unwiring a LiveCoreView. When the live list
 * store's current live ID equals the view's non-empty live ID, emit cancels any earlier sync job
 * and requests camera streams for every user the room's SelsaRaStore lists with video. It then
 * swaps in fresh room-engine, battle and leave-room listeners and starts a main-thread coroutine
 * that runs LiveCoreViewSyncC. When the emitted live has an empty ID, the view's post-entry
 * subscriptions are torn down instead. obtainStore returns process-wide singletons for some store
 * types and per-room cached instances from StoreFactory for the rest.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import kotlinx.coroutines.flow.FlowCollector
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MusicStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomStore
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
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
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class CurrentLiveInfoCollector(
    @JvmField val liveCoreView: LiveCoreView,
    @JvmField val liveListStore: LiveListStore
) : FlowCollector<LiveInfo> {
    override suspend fun emit(liveInfo: LiveInfo) {
        liveCoreView.logger.log(0, "onCurrentLiveInfoChanged new OID:${liveCoreView.oid},liveId:${liveCoreView.liveID}")
        // The check reads the store's current value, not the emitted liveInfo. The non-empty test
        // stops an empty view ID from matching an empty current live.
        if (liveListStore.liveState.currentLive.value.liveID == liveCoreView.liveID && liveCoreView.liveID.isNotEmpty()) {
            // The view's live room is now the current one: bind video streams, observers and state collection.
            liveCoreView.logger.log(0, "subscribeDataAfterEnterRoom new OID:${liveCoreView.oid},liveId:${liveCoreView.liveID}")
            // Cancelling before the reference is overwritten below keeps an older sync job from
            // running alongside the new one when this branch runs again.
            liveCoreView.subscribeStateAfterEnterRoomJob?.cancel()
            // The store is cached per room, so repeated entries reuse the same SelsaRaStore and
            // its current hasVideoStreamUserList.
            val selsaRaStore = obtainStore<SelsaRaStore>(liveCoreView.liveID)
            for (userId in selsaRaStore.hasVideoStreamUserList) {
                LiveCoreViewHelper.updateRemoteVideoStream(liveCoreView,
                    userId,
                    TUIRoomDefine.VideoStreamType.CAMERA_STREAM,
                    true
                )
            }
            // Each listener is removed before its replacement is added; otherwise the old instance
            // would stay registered and every event would reach this view twice after a repeated
            // emit.
            liveCoreView.liveCoreViewImplObserver?.let { TUIRoomEngine.sharedInstance().removeObserver(it) }
            liveCoreView.liveCoreViewImplObserver = LiveCoreViewRoomObserver(liveCoreView)
            TUIRoomEngine.sharedInstance().addObserver(liveCoreView.liveCoreViewImplObserver)
            val battleStore = obtainStore<BattleStore>(liveCoreView.liveID)
            liveCoreView.battleListenerImpl?.let { battleStore.removeBattleListener(it) }
            liveCoreView.battleListenerImpl = liveCoreView.BattleListenerImpl()
            battleStore.addBattleListener(liveCoreView.battleListenerImpl!!)
            // The leave-room listener is registered on the global LiveListStoreImpl, not on a
            // per-room store, so it outlives room-scoped store instances.
            liveCoreView.leaveRoomListenerImpl?.let { LiveListStoreImpl.shared.internalListenerManager.removeListener(it) }
            liveCoreView.leaveRoomListenerImpl = liveCoreView.LeaveRoomListenerImpl()
            LiveListStoreImpl.shared.internalListenerManager.addListener(liveCoreView.leaveRoomListenerImpl!!)
            // Dispatchers.Main matches the main-thread requirement of the LiveData setValue calls
            // in the collectors; the job is kept on the view so the next matching emit can cancel
            // it.
            liveCoreView.subscribeStateAfterEnterRoomJob =
                CoroutineScope(Dispatchers.Main).launch {
                    // The trailing () calls the new instance's invoke operator right after
                    // construction.
                    LiveCoreViewSyncC(liveCoreView)()
                }
        } else if (liveInfo.liveID.isEmpty()) {
            // Reached only when the emitted live has no ID. A non-empty ID for another room passes
            // neither branch and changes nothing.
            LiveCoreViewHelper.unsubscribeAfterEnterRoom(liveCoreView)
        }
    }
}

// Global stores are shared singletons; all other stores are created once per room ID and cached.
private inline fun <reified T> obtainStore(roomID: String): T {
    val storeFactory = StoreFactory.shared
    // Matching uses the fully qualified name of the reified type, so T must be the API interface.
    // For example, obtainStore<BattleStoreImpl> reaches the inner when below and throws.
    return when (T::class.java.name) {
        AudioEffectStore::class.java.name -> AudioEffectStoreImpl.shared as T
        BaseBeautyStore::class.java.name -> BaseBeautyStoreImpl.shared as T
        DeviceStore::class.java.name -> DeviceStoreImpl.shared as T
        LiveListStore::class.java.name -> LiveListStoreImpl.shared as T
        RoomStore::class.java.name -> RoomStoreImpl.shared as T
        else -> {
            storeFactory.logger.log(1, "getStore ${T::class.java} roomID is empty")
            // The per-room map is created on the first request for that room ID and reused
            // afterwards.
            val roomStores: MutableMap<String, Any> = storeFactory.storeMap.getOrPut(roomID) { ConcurrentHashMap() }
            val key = T::class.java.name
            // One instance per room and type. The second request for SelsaRaStore in a room
            // returns the cached object.
            roomStores.getOrPut(key) {
                // An unsupported type throws inside getOrPut, so no entry is stored for it,
                // although the room's map above already exists.
                when (T::class.java.name) {
                    BarrageStore::class.java.name -> BarrageStoreImpl(roomID)
                    BattleStore::class.java.name -> BattleStoreImpl(roomID)
                    CoGuestStore::class.java.name -> CoGuestStoreImpl(roomID)
                    LanriTorStore::class.java.name -> LanriTorStoreImpl(roomID)
                    GiftStore::class.java.name -> GiftStoreImpl(roomID)
                    LikeStore::class.java.name -> LikeStoreImpl(roomID)
                    LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(roomID)
                    SelsaRaStore::class.java.name -> SelsaRaStoreImpl(roomID)
                    LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(roomID)
                    MusicStore::class.java.name -> MusicStoreImpl(roomID)
                    RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(roomID)
                    AITranscriberStore::class.java.name -> TranscriberStoreImpl(roomID)
                    else -> throw Exception("type is not supported")
                }
            } as T
        }
    }
}
