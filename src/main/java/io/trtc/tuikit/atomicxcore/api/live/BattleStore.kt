/*
 * Defines the battle API for one live room: listener registration, an observable battleState, and
 * actions to request, cancel, accept, reject and exit a battle, each reporting through a callback.
 * Instances come from the companion's create, which looks the store up in the shared registry by
 * liveID and builds a BattleStoreImpl only on first use. Because the instance is cached per room,
 * every caller that asks for the same liveID works with the same listeners and state. Actions
 * other than requestBattle report through CompletionHandler, while requestBattle uses its own
 * BattleRequestCallback.
 */
package io.trtc.tuikit.atomicxcore.api.live

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MusicStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomStore
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberStoreImpl
import io.trtc.tuikit.atomicxcore.impl.barrage.BarrageStoreImpl
import io.trtc.tuikit.atomicxcore.impl.common.StoreRegistryProvider
import io.trtc.tuikit.atomicxcore.impl.device.AudioEffectStoreProvider
import io.trtc.tuikit.atomicxcore.impl.device.BaseBeautyStoreProvider
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreHolder
import io.trtc.tuikit.atomicxcore.impl.device.MusicStoreImpl
import io.trtc.tuikit.atomicxcore.impl.gift.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.BattleStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.CoGuestStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LanriTorStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.GuestStateHolder
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomSessionHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Abstract contract; callers obtain the concrete store through create instead of constructing one.
 */
abstract class BattleStore {

    // ---- Event Handling ----

    abstract fun addBattleListener(listener: BattleListener)
    abstract fun removeBattleListener(listener: BattleListener)

    // ---- State ----

    abstract val battleState: BattleState

    // ---- Competition Actions ----

    abstract fun requestBattle(
        config: BattleConfig,
        userIDList: List<String>,
        timeout: Int,
        completion: BattleRequestCallback
    )

    /**
     * battleID is nullable here and in accept, reject and exit, so these calls accept a missing
     * ID; userIDList selects which invited users the cancellation covers.
     */
    abstract fun cancelBattleRequest(
        battleID: String?,
        userIDList: List<String>,
        completion: CompletionHandler
    )

    abstract fun acceptBattle(battleID: String?, completion: CompletionHandler)

    abstract fun rejectBattle(battleID: String?, completion: CompletionHandler)

    abstract fun exitBattle(battleID: String?, completion: CompletionHandler)

    companion object {
        // JvmStatic exposes create as a static method, so Java callers can write
        // BattleStore.create(liveID) without going through Companion.
        @JvmStatic
        fun create(liveID: String): BattleStore {
            val factory = StoreRegistryProvider.getStoreFactory()
            val name = BattleStore::class.java.name
            // name is always this class's own name, so none of the singleton branches below match
            // and control always reaches the else branch.
            return when (name) {
                AudioEffectStore::class.java.name -> {
                    AudioEffectStoreProvider.getAudioEffectStore() as BattleStore
                }

                BaseBeautyStore::class.java.name -> {
                    BaseBeautyStoreProvider.getBaseBeautyStore() as BattleStore
                }

                DeviceStore::class.java.name -> {
                    DeviceStoreHolder.getDeviceStore() as BattleStore
                }

                LiveListStore::class.java.name -> {
                    GuestStateHolder.getGuestState() as BattleStore
                }

                RoomStore::class.java.name -> {
                    RoomSessionHolder.getSession() as BattleStore
                }

                else -> {
                    // Logged at level 1 on every call, before the cache lookup runs.
                    factory.logger.log(1, "getStore ${BattleStore::class.java} roomID is empty")

                    // The cast is unchecked: each storesByRoom entry is treated as a String-keyed
                    // map, and a liveID seen for the first time gets a fresh ConcurrentHashMap.
                    @Suppress("UNCHECKED_CAST")
                    val roomMap = factory.storesByRoom.getOrPut(liveID) {
                        ConcurrentHashMap<String, Any>()
                    } as MutableMap<String, Any>

                    // Keyed by class name within the room's map, so calling create("a") twice in
                    // sequence returns the same object, while create("b") builds a second,
                    // separate BattleStoreImpl.
                    roomMap.getOrPut(BattleStore::class.java.name) {
                        // Dispatches on the same class name, so only the BattleStore branch
                        // applies and constructs BattleStoreImpl(liveID); the exception is reached
                        // only for names outside this list, and the trailing cast assumes the
                        // stored object is a BattleStore.
                        when (BattleStore::class.java.name) {
                            BarrageStore::class.java.name -> BarrageStoreImpl(liveID)
                            BattleStore::class.java.name -> BattleStoreImpl(liveID)
                            CoGuestStore::class.java.name -> CoGuestStoreImpl(liveID)
                            LanriTorStore::class.java.name -> LanriTorStoreImpl(liveID)
                            GiftStore::class.java.name -> GiftStoreImpl(liveID)
                            LikeStore::class.java.name -> LikeStoreImpl(liveID)
                            LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveID)
                            SelsaRaStore::class.java.name -> SelsaRaStoreImpl(liveID)
                            LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveID)
                            MusicStore::class.java.name -> MusicStoreImpl(liveID)
                            RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(liveID)
                            AITranscriberStore::class.java.name -> TranscriberStoreImpl(liveID)
                            else -> throw Exception("type is not supported")
                        }
                    } as BattleStore
                }
            }
        }
    }
}
