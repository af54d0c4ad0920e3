/*
 * Returns the live summary store bound to one live session and declares the state it exposes.
 * create first compares the type name with several process-wide singletons. Otherwise it looks in
 * a two-level cache in the shared StoreFactory: first by liveID, then by type name. A new
 * implementation is built only on a cache miss, so repeated calls with the same liveID return the
 * cached instance.
 */
package io.trtc.tuikit.atomicxcore.api.live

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
import java.util.concurrent.ConcurrentHashMap

/**
 * Instances come from create, which builds LiveSummaryStoreImpl for this type.
 */
abstract class LiveSummaryStore {
    companion object {
        /**
         * Exposed as a static method for Java callers. Example: create("a") twice returns one
         * object, while create("b") returns a separate object held under its own liveID entry.
         */
        @JvmStatic
        fun create(liveID: String): LiveSummaryStore {
            val factory = StoreFactory.shared
            // Global singletons are shared; room-scoped stores are cached per liveID and type name.
            return if (LiveSummaryStore::class.java.name == AudioEffectStore::class.java.name) {
                AudioEffectStoreImpl.shared as LiveSummaryStore
            } else if (LiveSummaryStore::class.java.name == BaseBeautyStore::class.java.name) {
                BaseBeautyStoreImpl.shared as LiveSummaryStore
            } else if (LiveSummaryStore::class.java.name == DeviceStore::class.java.name) {
                DeviceStoreImpl.shared as LiveSummaryStore
            } else if (LiveSummaryStore::class.java.name == LiveListStore::class.java.name) {
                LiveListStoreImpl.shared as LiveSummaryStore
            } else if (LiveSummaryStore::class.java.name == RoomStore::class.java.name) {
                RoomStoreImpl.shared as LiveSummaryStore
            } else {
                // LiveSummaryStore's name equals none of the singleton types checked above, so
                // every call takes this branch and resolves through the per-live cache.
                factory.logger.log(1, "getStore ${LiveSummaryStore::class.java} roomID is empty")
                // The outer map groups all room-scoped stores of one live session; a
                // ConcurrentHashMap is created the first time a liveID is seen.
                val stores: MutableMap<String, Any> = factory.stores.getOrPut(liveID) { ConcurrentHashMap() }
                // Keyed by the fully qualified class name, so each liveID holds at most one
                // LiveSummaryStore; the lambda runs only when the key is absent.
                val store = stores.getOrPut(LiveSummaryStore::class.java.name) {
                    // The when is evaluated on this type's own name, so the LiveSummaryStore
                    // branch is the one taken here.
                    when (LiveSummaryStore::class.java.name) {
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
                }
                // The cached value is stored as Any, so it is cast back to the public abstract
                // type.
                store as LiveSummaryStore
            }
        }
    }

    /**
     * This is the only member implementations must supply; callers read the session summary
     * through this state object.
     */
    abstract val liveSummaryState: LiveSummaryState
}
