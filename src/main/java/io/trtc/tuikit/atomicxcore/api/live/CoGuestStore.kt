/*
 * Defines the co-guest API for one live room, with guest-side actions (apply for a seat, cancel,
 * answer an invitation, disconnect) and host-side actions (invite, cancel an invitation, answer an
 * application). Guest and host events go to separate listener types, and coGuestState exposes the
 * connected, invited, applying and candidate users as flows. The companion's create looks the
 * store up in the shared registry by liveID and builds a CoGuestStoreImpl only on first use.
 * Because the result is cached per room, every caller with the same liveID shares one store.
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
 * Abstract contract; concrete instances come from create, not direct construction.
 */
abstract class CoGuestStore {

    // ---- Event Handling ----

    abstract fun addGuestListener(listener: GuestListener)
    abstract fun removeGuestListener(listener: GuestListener)
    /**
     * Host listeners are registered and removed independently of guest listeners, so a caller
     * acting as both must add each type.
     */
    abstract fun addHostListener(listener: HostListener)
    abstract fun removeHostListener(listener: HostListener)

    // ---- State ----

    abstract val coGuestState: CoGuestState

    // ---- Co-Guest Actions ----

    abstract fun applyForSeat(
        seatIndex: Int,
        timeout: Int,
        extraInfo: String?,
        completion: CompletionHandler
    )

    /**
     * Takes no seat or user argument, so it acts on the caller's own pending seat application.
     */
    abstract fun cancelApplication(completion: CompletionHandler)

    /**
     * inviterID is nullable here and in rejectInvitation, so these calls accept a missing inviter.
     */
    abstract fun acceptInvitation(inviterID: String?, completion: CompletionHandler)

    abstract fun rejectInvitation(inviterID: String?, completion: CompletionHandler)

    abstract fun disconnect(completion: CompletionHandler)

    // ---- Co-Guest Actions ----

    abstract fun inviteToSeat(
        inviteeID: String,
        seatIndex: Int,
        timeout: Int,
        extraInfo: String?,
        completion: CompletionHandler
    )

    /**
     * inviteeID is non-null here and in inviteToSeat, whereas the accept and reject calls below
     * take a nullable userID.
     */
    abstract fun cancelInvitation(inviteeID: String, completion: CompletionHandler)

    abstract fun acceptApplication(userID: String?, completion: CompletionHandler)

    /**
     * Unlike every other action in this class, completion is nullable here, so callers may pass
     * null when they need no result.
     */
    abstract fun rejectApplication(userID: String?, completion: CompletionHandler?)

    companion object {
        // JvmStatic exposes create as a static method, so Java callers can write
        // CoGuestStore.create(liveID) directly.
        @JvmStatic
        fun create(liveID: String): CoGuestStore {
            val factory = StoreRegistryProvider.getStoreFactory()
            val name = CoGuestStore::class.java.name
            // name is always this class's own name, so none of the singleton branches below match
            // and control always reaches the else branch.
            return when (name) {
                AudioEffectStore::class.java.name -> {
                    AudioEffectStoreProvider.getAudioEffectStore() as CoGuestStore
                }

                BaseBeautyStore::class.java.name -> {
                    BaseBeautyStoreProvider.getBaseBeautyStore() as CoGuestStore
                }

                DeviceStore::class.java.name -> {
                    DeviceStoreHolder.getDeviceStore() as CoGuestStore
                }

                LiveListStore::class.java.name -> {
                    GuestStateHolder.getGuestState() as CoGuestStore
                }

                RoomStore::class.java.name -> {
                    RoomSessionHolder.getSession() as CoGuestStore
                }

                else -> {
                    // Logged at level 1 on every call, before the cache lookup runs.
                    factory.logger.log(1, "getStore ${CoGuestStore::class.java} roomID is empty")

                    // The cast is unchecked: each storesByRoom entry is treated as a String-keyed
                    // map, and a liveID seen for the first time gets a fresh ConcurrentHashMap.
                    @Suppress("UNCHECKED_CAST")
                    val roomMap = factory.storesByRoom.getOrPut(liveID) {
                        ConcurrentHashMap<String, Any>()
                    } as MutableMap<String, Any>

                    // Keyed by class name within the room's map, so calling create("a") twice in
                    // sequence returns the same object, while create("b") builds a separate
                    // CoGuestStoreImpl.
                    roomMap.getOrPut(CoGuestStore::class.java.name) {
                        // Only the CoGuestStore branch matches here, constructing
                        // CoGuestStoreImpl(liveID); the exception is reached only for names
                        // outside this list, and the trailing cast assumes the stored object is a
                        // CoGuestStore.
                        when (CoGuestStore::class.java.name) {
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
                    } as CoGuestStore
                }
            }
        }
    }
}
