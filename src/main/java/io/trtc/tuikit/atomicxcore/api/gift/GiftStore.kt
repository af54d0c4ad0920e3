/*
 * Declares the gift API for one live room and the factory that hands out its store. create
 * resolves the store class by its name: a few names map to shared singleton holders, and every
 * other name is looked up in the registry's per-room cache under a lock and built on first use.
 * After obtaining a store, callers read giftState for the usable gift categories and register
 * GiftListener instances for incoming gift callbacks. sendGift and refreshUsableGifts report their
 * outcome through an optional CompletionHandler.
 */
package io.trtc.tuikit.atomicxcore.api.gift

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MusicStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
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
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveListStoreHolder
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomSessionHolder as RoomStoreHolder
import java.util.concurrent.ConcurrentHashMap

abstract class GiftStore {
    /**
     * Observers collect usableGifts from this state to react to changes in the category list.
     */
    abstract val giftState: GiftState

    companion object {
        //
        // get the GiftStore.
        //
        @JvmStatic
        fun create(liveID: String): GiftStore {
            // The registry supplies both the logger and the nested store cache, and it is also the
            // monitor that create synchronizes on.
            val factory = StoreRegistryProvider.getInstance()
            // The lookup compares class names as strings, and the same string later serves as the
            // cache key inside a room's map.
            val storeClass = GiftStore::class.java
            // Device, live list and room stores are shared singletons; all others are kept per live room
            val store: GiftStore = if (storeClass.name == AudioEffectStore::class.java.name) {
                AudioEffectStoreProvider.getInstance() as GiftStore
            } else if (storeClass.name == BaseBeautyStore::class.java.name) {
                BaseBeautyStoreProvider.getInstance() as GiftStore
            } else if (storeClass.name == DeviceStore::class.java.name) {
                DeviceStoreHolder.getInstance() as GiftStore
            } else if (storeClass.name == LiveListStore::class.java.name) {
                LiveListStoreHolder.getInstance() as GiftStore
            } else if (storeClass.name == RoomStore::class.java.name) {
                RoomStoreHolder.getInstance() as GiftStore
            } else synchronized(factory) {
                factory.logger.log(1, "getStore $storeClass roomID is empty")
                // The outer map is keyed by liveID and the inner map by class name. For example,
                // two create("room1") calls return the same instance, while create("room2") builds
                // a separate one.
                val roomStores = factory.stores.getOrPut(liveID) { ConcurrentHashMap() }
                val key = storeClass.name
                var roomStore = roomStores[key]
                // A new store is constructed only on a cache miss. On a hit, the existing instance
                // is returned with whatever state and listeners it already holds.
                if (roomStore == null) {
                    val name = storeClass.name
                    // Each implementation is bound to liveID when it is constructed. An unmatched
                    // name throws before anything is stored, so the failed call leaves at most an
                    // empty inner map behind.
                    roomStore = when (name) {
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
                    // Caching under the class name means the next create for this liveID finds
                    // this instance instead of building another.
                    roomStores[key] = roomStore
                }
                // The map's value type is wider than GiftStore, so the cached instance is cast
                // back before it is returned.
                roomStore as GiftStore
            }
            return store
        }
    }

    //
    // Refresh usable gifts.
    //
    abstract fun refreshUsableGifts(completion: CompletionHandler?)

    //
    // Send a gift.
    //
    abstract fun sendGift(giftID: String, count: Int, completion: CompletionHandler?)

    //
    // Add a gift listener.
    //
    abstract fun addGiftListener(listener: GiftListener)

    //
    // Remove a gift listener.
    //
    abstract fun removeGiftListener(listener: GiftListener)

    //
    // Set language for gift display.
    //
    abstract fun setLanguage(language: String)
}
