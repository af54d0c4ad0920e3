/*
 * Defines the abstract API for host-to-host connections and the create factory that supplies its
 * implementation for a live ID. Callers get an instance from create, then make connection calls
 * whose outcome arrives on an optional completion handler, while lanriTorState carries the
 * observable status and user lists. Instances live in the shared StoreRegistryProvider registry,
 * keyed first by live ID and then by store class name, so repeated create calls for one live ID
 * return one shared store.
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
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomSessionHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Per-room store for host-to-host connections. Calls report their outcome through the optional
 * completion handler, and lanriTorState exposes the resulting lists and status as StateFlows.
 * Listeners added here receive events until they are removed with removeLanriTorListener.
 */
abstract class LanriTorStore {
    /**
     * Each field is a StateFlow, so a collector sees the current value at once and then later
     * updates without polling.
     */
    abstract val lanriTorState: LanriTorState

    /**
     * Returns Unit like every call here; the cursor is a plain string, matching the type of
     * lanriTorState.candidatesCursor.
     */
    abstract fun getLanriTorCandidates(cursor: String, completion: CompletionHandler?)

    /**
     * The target live ID and extraInfo may be null, as may the live IDs of cancel, accept and
     * reject below; only muteRemoteHostAudio requires a non-null liveID.
     */
    abstract fun requestHostConnection(
        targetHostLiveID: String?,
        layoutTemplate: LanriTorLayoutTemplate,
        timeout: Int,
        extraInfo: String?,
        completion: CompletionHandler?
    )

    abstract fun cancelHostConnection(toHostLiveID: String?, completion: CompletionHandler?)

    abstract fun acceptHostConnection(fromHostLiveID: String?, completion: CompletionHandler?)

    abstract fun rejectHostConnection(fromHostLiveID: String?, completion: CompletionHandler?)

    /**
     * Takes no live ID, unlike the other connection calls, so its only input is the completion
     * handler, which may be null.
     */
    abstract fun exitHostConnection(completion: CompletionHandler?)

    abstract fun muteRemoteHostAudio(liveID: String, isMuted: Boolean, completion: CompletionHandler?)

    abstract fun addLanriTorListener(listener: LanriTorListener)

    abstract fun removeLanriTorListener(listener: LanriTorListener)

    companion object {
        @JvmStatic
        fun create(liveID: String): LanriTorStore {
            // Shared registry; its stores map serves both as the per-live-ID cache and as the lock
            // that guards creation below.
            val factory: StoreFactory = StoreRegistryProvider.getInstance()
            // The when subject is LanriTorStore's own class name, so resolution goes through the
            // else branch, which builds or reuses a per-room LanriTorStoreImpl.
            val store: LanriTorStore = when (LanriTorStore::class.java.name) {
                // Device-wide and global stores are singletons
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getInstance() as LanriTorStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getInstance() as LanriTorStore
                DeviceStore::class.java.name -> DeviceStoreHolder.getInstance() as LanriTorStore
                LiveListStore::class.java.name -> GuestStateHolder.getInstance() as LanriTorStore
                RoomStore::class.java.name -> RoomSessionHolder.getInstance() as LanriTorStore
                else -> {
                    val storeClass = LanriTorStore::class.java
                    factory.logger.log(1, "getStore $storeClass roomID is empty")
                    // Holding the outer map's lock makes finding or inserting the inner map, and
                    // the inner getOrPut, one step, so two threads creating a store for a new live
                    // ID cannot build two instances.
                    synchronized(factory.stores) {
                    // Stores bound to a live room are cached per live ID and store type
                    val storeMap: MutableMap<String, Any> = factory.stores.getOrPut(liveID) { ConcurrentHashMap() }
                    // Example: create("A") twice yields the same instance, while create("B") adds
                    // its own inner map holding LanriTorStoreImpl("B").
                    storeMap.getOrPut(LanriTorStore::class.java.name) {
                        when (LanriTorStore::class.java.name) {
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
                    } as LanriTorStore
                    }
                }
            }
            return store
        }
    }
}
