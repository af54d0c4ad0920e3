/*
 * Sets out the public contract for music playback in a live room: callers read musicState,
 * register listeners, and drive playback with start, stop, pause, resume, seek, volume and pitch
 * calls. Instances come from create, which returns a MusicStoreImpl built for the given liveID.
 * That object is cached in the shared registry's storeMap, first by liveID and then by class name.
 * Repeated create calls with the same liveID therefore return the cached instance, and the state
 * it holds, for as long as it stays in the map.
 */
package io.trtc.tuikit.atomicxcore.api.device

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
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
import io.trtc.tuikit.atomicxcore.impl.live.GuestStateHolder
import io.trtc.tuikit.atomicxcore.impl.live.CoGuestStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LanriTorStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.BattleStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomSessionHolder

import java.util.concurrent.ConcurrentHashMap

abstract class MusicStore {

    abstract val musicState: MusicState

    abstract fun addMusicListener(listener: MusicListener)
    abstract fun removeMusicListener(listener: MusicListener)

    /**
     * completion is optional; a caller that does not need the outcome can pass null.
     */
    abstract fun startPlay(url: String, completion: CompletionHandler?)
    abstract fun stopPlay()
    abstract fun pausePlay()
    abstract fun resumePlay()
    abstract fun seek(ms: Int)
    abstract fun setMusicVolume(volume: Int)
    abstract fun setPitch(pitch: Double)

    companion object {
        @JvmStatic
        fun create(liveID: String): MusicStore {
            val factory = StoreRegistryProvider.getInstance()
            // Global stores are singletons; all others are cached per live room and store type
            return when (MusicStore::class.java.name) {
                // The when subject is MusicStore's own class name, so it is compared with these
                // global store names first; when none of them equals it, control falls through to
                // the per-room branch below.
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getInstance() as MusicStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getInstance() as MusicStore
                DeviceStore::class.java.name -> DeviceStoreHolder.getInstance() as MusicStore
                LiveListStore::class.java.name -> GuestStateHolder.getInstance() as MusicStore
                RoomStore::class.java.name -> RoomSessionHolder.getInstance() as MusicStore
                else -> {
                    val storeClass = MusicStore::class.java
                    factory.logger.log(1, "getStore $storeClass roomID is empty")
                    // A liveID seen for the first time gets a fresh ConcurrentHashMap, and later
                    // calls with the same ID reuse that map, so stores for different rooms never
                    // share entries.
                    val roomStores = factory.storeMap.getOrPut(liveID) { ConcurrentHashMap() }
                    val key = MusicStore::class.java.name
                    // The lambda runs only when nothing is cached under this class name for the
                    // room, and for MusicStore it builds MusicStoreImpl(liveID). Two
                    // create("room1") calls therefore return the same object, while
                    // create("room2") builds and caches a separate one.
                    roomStores.getOrPut(key) {
                        when (MusicStore::class.java.name) {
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
                    } as MusicStore
                }
            }
        }
    }
}
