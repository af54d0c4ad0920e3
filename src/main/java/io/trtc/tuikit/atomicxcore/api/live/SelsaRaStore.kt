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
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomSessionHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Live seat store.
 *
 * Provides seat-related functionality, including seat management, seat state and media stream control.
 */
abstract class SelsaRaStore {

    /**
     * Per-instance set of user IDs. Adding an ID that is already present leaves one entry. Because
     * create caches one instance per live ID, every caller sharing that ID also shares this set.
     */
    internal val hasAudioStreamUserList: MutableSet<String> = mutableSetOf()
    /**
     * Same rules as the audio set: one entry per user ID, shared by all holders of the cached
     * instance for a live ID.
     */
    internal val hasVideoStreamUserList: MutableSet<String> = mutableSetOf()

    companion object {
        // Lets Java callers write SelsaRaStore.create(liveID) without going through Companion.
        @JvmStatic
        fun create(liveID: String): SelsaRaStore {
            // Registry that holds the per-live-ID store maps and the logger used below.
            val factory = StoreRegistryProvider.shared()
            val store: SelsaRaStore
            // Each check compares this class's name with another store type's name. The five types
            // handled here come from their own shared holders, so liveID does not select them and
            // they skip the per-live cache below.
            if (SelsaRaStore::class.java.name == AudioEffectStore::class.java.name) {
                store = AudioEffectStoreProvider.shared() as SelsaRaStore
            } else if (SelsaRaStore::class.java.name == BaseBeautyStore::class.java.name) {
                store = BaseBeautyStoreProvider.shared() as SelsaRaStore
            } else if (SelsaRaStore::class.java.name == DeviceStore::class.java.name) {
                store = DeviceStoreHolder.shared() as SelsaRaStore
            } else if (SelsaRaStore::class.java.name == LiveListStore::class.java.name) {
                store = GuestStateHolder.shared() as SelsaRaStore
            } else if (SelsaRaStore::class.java.name == RoomStore::class.java.name) {
                store = RoomSessionHolder.shared() as SelsaRaStore
            } else {
                // Every other store type is built lazily, once per liveID and class name. Calling
                // create twice with the same liveID returns the same object.
                val clazz = SelsaRaStore::class.java
                factory.logger.log(1, "getStore $clazz roomID is empty")
                // Stores are cached per live ID and keyed by the store's class name
                val storeMap = factory.stores.getOrPut(liveID) { ConcurrentHashMap<String, Any>() }
                val name = SelsaRaStore::class.java.name
                // The factory block runs only when nothing is stored under this name yet. Later
                // calls reuse the stored instance.
                store = storeMap.getOrPut(name) {
                    // Picks the implementation by class name. A name not listed throws
                    // Exception("type is not supported"), and nothing is stored because the throw
                    // happens before the put.
                    when (name) {
                        BarrageStore::class.java.name -> BarrageStoreImpl(liveID)
                        BattleStore::class.java.name -> BattleStoreImpl(liveID)
                        CoGuestStore::class.java.name -> CoGuestStoreImpl(liveID)
                        LanriTorStore::class.java.name -> LanriTorStoreImpl(liveID)
                        GiftStore::class.java.name -> GiftStoreImpl(liveID)
                        LikeStore::class.java.name -> LikeStoreImpl(liveID)
                        LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveID)
                        // This is the entry this class resolves to, so create yields a
                        // SelsaRaStoreImpl bound to the given liveID.
                        SelsaRaStore::class.java.name -> SelsaRaStoreImpl(liveID)
                        LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveID)
                        MusicStore::class.java.name -> MusicStoreImpl(liveID)
                        RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(liveID)
                        AITranscriberStore::class.java.name -> TranscriberStoreImpl(liveID)
                        else -> throw Exception("type is not supported")
                    }
                } as SelsaRaStore
            }
            // The casts above throw ClassCastException if the shared or cached object is not a
            // SelsaRaStore.
            return store
        }
    }

    /**
     * Get state of live seat.
     */
    abstract val selsaRaState: SelsaRaState

    // ======================================================================
    // Seat Management API
    // ======================================================================

    /**
     * Take seat.
     *
     * @param seatIndex Seat index
     * @param completion Completion callback
     */
    abstract fun takeSeat(seatIndex: Int, completion: CompletionHandler?)

    /**
     * Leave seat.
     *
     * @param completion Completion callback
     */
    abstract fun leaveSeat(completion: CompletionHandler?)

    /**
     * Move user to a seat.
     *
     * @param userID User ID
     * @param targetIndex Target seat index
     * @param policy Occupied-seat behavior
     * @param completion Completion callback
     */
    abstract fun moveUserToSeat(
        userID: String,
        targetIndex: Int,
        policy: MoveSeatPolicy = MoveSeatPolicy.ABORT_WHEN_OCCUPIED,
        completion: CompletionHandler?
    )

    /**
     * Kick user off seat.
     *
     * @param userID User ID
     * @param completion Completion callback
     */
    abstract fun kickUserOutOfSeat(userID: String, completion: CompletionHandler?)

    /**
     * Lock seat.
     *
     * @param seatIndex Seat index
     * @param completion Completion callback
     */
    abstract fun lockSeat(seatIndex: Int, completion: CompletionHandler?)

    /**
     * Unlock seat.
     *
     * @param seatIndex Seat index
     * @param completion Completion callback
     */
    abstract fun unlockSeat(seatIndex: Int, completion: CompletionHandler?)

    // ======================================================================
    // Media Stream Control API
    // ======================================================================

    /**
     * Open remote user's microphone.
     *
     * @param userID Remote user ID
     * @param policy Device control policy
     * @param completion Completion callback
     */
    abstract fun openRemoteMicrophone(
        userID: String,
        policy: DeviceControlPolicy,
        completion: CompletionHandler?
    )

    /**
     * Close remote user's microphone.
     *
     * @param userID Remote user ID
     * @param completion Completion callback
     */
    abstract fun closeRemoteMicrophone(userID: String, completion: CompletionHandler?)

    /**
     * Open local microphone.
     */
    abstract fun unmuteMicrophone(completion: CompletionHandler?)

    /**
     * Close local microphone.
     */
    abstract fun muteMicrophone()

    /**
     * Open remote user's camera.
     *
     * @param userID Remote user ID
     * @param policy Device control policy
     * @param completion Completion callback
     */
    abstract fun openRemoteCamera(
        userID: String,
        policy: DeviceControlPolicy,
        completion: CompletionHandler?
    )

    /**
     * Close remote user's camera.
     *
     * @param userID Remote user ID
     * @param completion Completion callback
     */
    abstract fun closeRemoteCamera(userID: String, completion: CompletionHandler?)

    // ======================================================================
    // Featured Host API
    // ======================================================================

    /**
     * Set featured host.
     *
     * @param userID User ID
     * @param completion Completion callback
     */
    abstract fun setFeaturedHost(userID: String, completion: CompletionHandler?)

    /**
     * Revoke featured host.
     *
     * @param userID User ID
     * @param completion Completion callback
     */
    abstract fun revokeFeaturedHost(userID: String, completion: CompletionHandler?)

    // ======================================================================
    // Event Listener Management
    // ======================================================================

    abstract fun addSelsaRaEventListener(listener: SelsaRaListener)
    abstract fun removeSelsaRaEventListener(listener: SelsaRaListener)
}
