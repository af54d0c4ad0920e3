/*
 * Declares the abstract audience store for a live room, covering audience listing, admin grants,
 * kicking, message bans and listener registration. It also provides a factory returning one cached
 * implementation per room. create(liveID) fetches the room's map from the store factory's
 * storesByRoom cache and, keyed by this class's fully qualified name, builds a
 * LiveAudienceStoreImpl on first use. Every later create with that liveID returns the same
 * instance, so its state flows and listeners are shared by all callers in the room.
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

abstract class LiveAudienceStore {

    /**
     * Bundles StateFlow holders for the audience list, count, admins and message-banned users;
     * observers collect these flows to follow changes.
     */
    abstract val liveAudienceState: LiveAudienceState

    /**
     * Takes no paging or filter arguments; success or failure is delivered through completion.
     */
    abstract fun fetchAudienceList(completion: CompletionHandler)

    abstract fun setAdministrator(userID: String, completion: CompletionHandler)

    /**
     * Counterpart of setAdministrator; both act on a single userID per call.
     */
    abstract fun revokeAdministrator(userID: String, completion: CompletionHandler)

    abstract fun kickUserOutOfRoom(userID: String, completion: CompletionHandler)

    /**
     * One method covers both directions: isDisable selects muting or unmuting, the same flag that
     * LiveAudienceListener.onAudienceMessageDisabled carries.
     */
    abstract fun disableSendMessage(userID: String, isDisable: Boolean, completion: CompletionHandler)

    /**
     * Since create caches the store per liveID, listeners added here are held by the object every
     * caller of that room shares. Pair each add with removeLiveAudienceListener on the same
     * instance.
     */
    abstract fun addLiveAudienceListener(listener: LiveAudienceListener)

    abstract fun removeLiveAudienceListener(listener: LiveAudienceListener)

    companion object {
        // @JvmStatic exposes this as LiveAudienceStore.create(liveID) to Java without the
        // Companion qualifier.
        @JvmStatic
        fun create(liveID: String): LiveAudienceStore {
            StoreFactory.defaultInstance
            // The returned factory supplies the logger and the per-room storesByRoom cache.
            val storeFactory = StoreRegistryProvider.getStoreFactory()
            if (LiveAudienceStore::class.java.name == AudioEffectStore::class.java.name) {
                AudioEffectStoreImpl.instance
                return AudioEffectStoreProvider.getAudioEffectStore() as LiveAudienceStore
            } else if (LiveAudienceStore::class.java.name == BaseBeautyStore::class.java.name) {
                BaseBeautyStoreImpl.instance
                return BaseBeautyStoreProvider.getBaseBeautyStore() as LiveAudienceStore
            } else if (LiveAudienceStore::class.java.name == DeviceStore::class.java.name) {
                DeviceStoreImpl.instance
                return DeviceStoreHolder.getDeviceStore() as LiveAudienceStore
            } else if (LiveAudienceStore::class.java.name == LiveListStore::class.java.name) {
                LiveListStoreImpl.instance
                return GuestStateHolder.getGuestState() as LiveAudienceStore
            } else if (LiveAudienceStore::class.java.name == RoomStore::class.java.name) {
                RoomStoreImpl.instance
                return RoomSessionHolder.getSession() as LiveAudienceStore
            } else {
                storeFactory.logger.log(1, "getStore ${LiveAudienceStore::class.java} roomID is empty")

                // Stores are cached per live room and keyed by their class name
                val classNameMap = storeFactory.storesByRoom.getOrPut(liveID) {
                    // Created only for a liveID not yet seen, giving each room a separate map of
                    // stores.
                    ConcurrentHashMap<String, Any>()
                }
                // For example io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore; using the
                // full name as the key allows one audience store entry per room.
                val classKey = LiveAudienceStore::class.java.name
                // A second create("r1") finds the entry under classKey and returns it unchanged.
                // The final cast holds while that entry is the LiveAudienceStoreImpl built here.
                return classNameMap.getOrPut(classKey) {
                    // Lookup table from store class name to its implementation built with liveID.
                    // For an unlisted name the Exception propagates, and getOrPut, which stores
                    // only after the lambda returns, caches nothing.
                    when (classKey) {
                        BarrageStore::class.java.name -> BarrageStoreImpl(liveID)
                        BattleStore::class.java.name -> BattleStoreImpl(liveID)
                        CoGuestStore::class.java.name -> CoGuestStoreImpl(liveID)
                        LanriTorStore::class.java.name -> LanriTorStoreImpl(liveID)
                        GiftStore::class.java.name -> GiftStoreImpl(liveID)
                        LikeStore::class.java.name -> LikeStoreImpl(liveID)
                        // The arm taken for this class, because classKey equals
                        // LiveAudienceStore's name.
                        LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveID)
                        SelsaRaStore::class.java.name -> SelsaRaStoreImpl(liveID)
                        LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveID)
                        MusicStore::class.java.name -> MusicStoreImpl(liveID)
                        RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(liveID)
                        AITranscriberStore::class.java.name -> TranscriberStoreImpl(liveID)
                        else -> throw Exception("type is not supported")
                    }
                } as LiveAudienceStore
            }
        }
    }
}
