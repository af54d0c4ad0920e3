/*
 * Declares the abstract like store of a live room and a factory that hands out one cached
 * implementation per room. create(liveID) takes the room's map from the store factory's
 * storesByRoom cache. It looks up this class's fully qualified name there and builds a
 * LikeStoreImpl bound to liveID on first use. Later calls with the same liveID return that same
 * object, so all callers for one room share its state and listeners, while another liveID gets its
 * own instance.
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
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory
import io.trtc.tuikit.atomicxcore.impl.common.StoreRegistryProvider
import io.trtc.tuikit.atomicxcore.impl.device.AudioEffectStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.AudioEffectStoreProvider
import io.trtc.tuikit.atomicxcore.impl.device.BaseBeautyStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.BaseBeautyStoreProvider
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreHolder
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.MusicStoreImpl
import io.trtc.tuikit.atomicxcore.impl.gift.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.BattleStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.CoGuestStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LanriTorStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.GuestStateHolder
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveListStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomSessionHolder
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import java.util.concurrent.ConcurrentHashMap

abstract class LikeStore {

    abstract val likeState: LikeState

    abstract fun sendLike(count: Int = 1, completion: CompletionHandler)

    /**
     * Because create caches one object per liveID, a listener added through any reference is held
     * by the same store that every other caller for that room uses.
     */
    abstract fun addLikeListener(listener: LikeListener)

    abstract fun removeLikeListener(listener: LikeListener)

    companion object {
        // @JvmStatic lets Java call LikeStore.create(liveID) directly instead of going through
        // Companion.
        @JvmStatic
        fun create(liveID: String): LikeStore {
            StoreFactory.defaultInstance
            // Provides both the logger and the storesByRoom cache used in the lookup below.
            val storeFactory = StoreRegistryProvider.getStoreFactory()
            if (LikeStore::class.java.name == AudioEffectStore::class.java.name) {
                AudioEffectStoreImpl.instance
                return AudioEffectStoreProvider.getAudioEffectStore() as LikeStore
            } else if (LikeStore::class.java.name == BaseBeautyStore::class.java.name) {
                BaseBeautyStoreImpl.instance
                return BaseBeautyStoreProvider.getBaseBeautyStore() as LikeStore
            } else if (LikeStore::class.java.name == DeviceStore::class.java.name) {
                DeviceStoreImpl.instance
                return DeviceStoreHolder.getDeviceStore() as LikeStore
            } else if (LikeStore::class.java.name == LiveListStore::class.java.name) {
                LiveListStoreImpl.instance
                return GuestStateHolder.getGuestState() as LikeStore
            } else if (LikeStore::class.java.name == RoomStore::class.java.name) {
                RoomStoreImpl.instance
                return RoomSessionHolder.getSession() as LikeStore
            } else {
                storeFactory.logger.log(1, "getStore ${LikeStore::class.java} roomID is empty")

                // Stores are cached per live room and keyed by their class name
                val classNameMap = storeFactory.storesByRoom.getOrPut(liveID) {
                    // Built only when this liveID has no map yet; each liveID keys its own map, so
                    // different rooms never share store instances.
                    ConcurrentHashMap<String, Any>()
                }
                // The key is the fully qualified name,
                // io.trtc.tuikit.atomicxcore.api.live.LikeStore, so a room holds at most one like
                // store entry.
                val classKey = LikeStore::class.java.name
                // Example: calling create("a") twice returns the same object, because the second
                // call finds it under classKey. The cast back to LikeStore holds while that entry
                // is the LikeStoreImpl built below.
                return classNameMap.getOrPut(classKey) {
                    // Each arm pairs a store's class name with its implementation constructed for
                    // liveID. An unlisted name throws, and since getOrPut stores only after the
                    // lambda returns, nothing is cached then.
                    when (classKey) {
                        BarrageStore::class.java.name -> BarrageStoreImpl(liveID)
                        BattleStore::class.java.name -> BattleStoreImpl(liveID)
                        CoGuestStore::class.java.name -> CoGuestStoreImpl(liveID)
                        LanriTorStore::class.java.name -> LanriTorStoreImpl(liveID)
                        GiftStore::class.java.name -> GiftStoreImpl(liveID)
                        // The arm reached from this class, since classKey is LikeStore's own name.
                        LikeStore::class.java.name -> LikeStoreImpl(liveID)
                        LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveID)
                        SelsaRaStore::class.java.name -> SelsaRaStoreImpl(liveID)
                        LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveID)
                        MusicStore::class.java.name -> MusicStoreImpl(liveID)
                        RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(liveID)
                        AITranscriberStore::class.java.name -> TranscriberStoreImpl(liveID)
                        else -> throw Exception("type is not supported")
                    }
                } as LikeStore
            }
        }
    }
}
