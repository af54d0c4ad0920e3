/*
 * Declares the beauty store contract, a state object plus setters for smoothing, whitening and
 * ruddiness levels and a reset, and a static shared() that resolves the instance by class name.
 * Some names map straight to process-wide provider singletons. The rest are built on first request
 * and cached in the registry's per-room map under the empty room ID, so repeated calls return the
 * same object. Every result is cast to BaseBeautyStore before it is returned.
 */
package io.trtc.tuikit.atomicxcore.api.device

import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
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
import io.trtc.tuikit.atomicxcore.impl.live.GuestStateHolder
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomSessionHolder
import java.util.concurrent.ConcurrentHashMap

abstract class BaseBeautyStore {

    abstract val baseBeautyState: BaseBeautyState

    abstract fun setSmoothLevel(smoothLevel: Float)

    abstract fun setWhitenessLevel(whitenessLevel: Float)

    abstract fun setRuddyLevel(ruddyLevel: Float)

    abstract fun reset()

    companion object {
        // Exposes shared() as a static method on BaseBeautyStore for Java callers, so they need
        // not go through Companion.
        @JvmStatic
        fun shared(): BaseBeautyStore {
            // The registry supplies both the logger and the room-keyed map of cached stores used
            // by the fallback branch.
            val factory = StoreRegistryProvider.getInstance()
            // The key is this class's own fully qualified name, so the match below selects the
            // BaseBeautyStoreProvider branch.
            val storeName = BaseBeautyStore::class.java.name
            return when (storeName) {
                // Names in these branches resolve to singletons from their providers or holders
                // and skip the per-room cache entirely.
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getInstance() as BaseBeautyStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getInstance() as BaseBeautyStore
                DeviceStore::class.java.name -> DeviceStoreHolder.getInstance() as BaseBeautyStore
                LiveListStore::class.java.name -> GuestStateHolder.getInstance() as BaseBeautyStore
                RoomStore::class.java.name -> RoomSessionHolder.getInstance() as BaseBeautyStore
                else -> {
                    // Room-scoped stores are kept per room; no room is known here, so the empty ID is used.
                    factory.logger.log(1, "getStore ${BaseBeautyStore::class.java} roomID is empty")
                    // getOrPut creates the inner ConcurrentHashMap on first use, so the empty-ID
                    // room always has a map to read and write.
                    val roomStores = factory.stores.getOrPut("") { ConcurrentHashMap() }
                    var store = roomStores[storeName]
                    if (store == null) {
                        // On a cache miss, the implementation matching the name is built with the
                        // empty room ID, and a name not listed here throws instead of caching
                        // anything.
                        store = when (storeName) {
                            BarrageStore::class.java.name -> BarrageStoreImpl("")
                            BattleStore::class.java.name -> BattleStoreImpl("")
                            CoGuestStore::class.java.name -> CoGuestStoreImpl("")
                            LanriTorStore::class.java.name -> LanriTorStoreImpl("")
                            GiftStore::class.java.name -> GiftStoreImpl("")
                            LikeStore::class.java.name -> LikeStoreImpl("")
                            LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl("")
                            SelsaRaStore::class.java.name -> SelsaRaStoreImpl("")
                            LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl("")
                            MusicStore::class.java.name -> MusicStoreImpl("")
                            RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl("")
                            AITranscriberStore::class.java.name -> TranscriberStoreImpl("")
                            else -> throw Exception("type is not supported")
                        }
                        // Storing the new instance means the next call with the same name finds it
                        // at the lookup above and skips construction.
                        roomStores[storeName] = store
                    }
                    // The cast throws ClassCastException if the cached object does not extend
                    // BaseBeautyStore.
                    store as BaseBeautyStore
                }
            }
        }
    }
}
