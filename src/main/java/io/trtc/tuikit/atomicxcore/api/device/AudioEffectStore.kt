/*
 * Declares the audio effect contract: voice changer, reverb, ear monitoring and its volume, plus a
 * reset to defaults. Current values are read through the StateFlows in audioEffectState, while
 * changes go through the setter methods, so callers observe results rather than getting them back
 * from a setter. Concrete behavior lives in subclasses, and shared() is the entry point that
 * returns an instance.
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

/**
 * Audio Effect Store
 *
 * Interface for managing audio effects including reverb, voice changer, and ear monitoring.
 */
abstract class AudioEffectStore {

    /**
     * Exposes the effect values as StateFlows, which are read-only to callers; this class declares
     * no way to change them other than the abstract setters.
     */
    abstract val audioEffectState: AudioEffectState

    /**
     * Set audio reverb type
     *
     * @param type Reverb type
     */
    abstract fun setAudioReverbType(type: AudioReverbType)

    /**
     * Set audio change type
     *
     * if value is None, no change
     * @param type Voice change type
     */
    abstract fun setAudioChangerType(type: AudioChangerType)

    /**
     * Set ear monitoring on or off
     * @param enable true to enable, false to disable
     */
    abstract fun setVoiceEarMonitorEnable(enable: Boolean)

    /**
     * Set ear monitoring volume
     *
     * @param volume Volume
     */
    abstract fun setVoiceEarMonitorVolume(volume: Int)

    /**
     * Reset audio effect settings to default values.
     */
    abstract fun reset()

    companion object {
        // Makes shared() callable from Java as a static method on AudioEffectStore, not only
        // through Companion.
        @JvmStatic
        fun shared(): AudioEffectStore {
            // Fetched before the branch choice but used only in the fallback branch, for its
            // logger and store map.
            val factory = StoreRegistryProvider.get()
            // Global stores come from their own holders; any other store is cached per room ID
            val store: AudioEffectStore = when (AudioEffectStore::class.java.name) {
                // The when subject is this class's own name, so this first branch matches and the
                // store comes from AudioEffectStoreProvider; the cast throws ClassCastException if
                // that object is not an AudioEffectStore.
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.get() as AudioEffectStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.get() as AudioEffectStore
                DeviceStore::class.java.name -> DeviceStoreHolder.get() as AudioEffectStore
                LiveListStore::class.java.name -> GuestStateHolder.get() as AudioEffectStore
                RoomStore::class.java.name -> RoomSessionHolder.get() as AudioEffectStore
                else -> {
                    // Logs at level 1 before the cache lookup, so each call reaching this branch
                    // leaves a log entry even when a cached store already exists.
                    factory.logger.log(1, "getStore ${AudioEffectStore::class.java} roomID is empty")
                    val stores = factory.storeMap.getOrPut("") { ConcurrentHashMap() }
                    // The class name is the cache key, so at most one store per class is kept in
                    // this inner map.
                    val key = AudioEffectStore::class.java.name
                    // Builds a store only when the key has no entry yet, so later calls return the
                    // cached object; a name with no matching branch throws instead of caching
                    // anything.
                    stores.getOrPut(key) {
                        when (AudioEffectStore::class.java.name) {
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
                    } as AudioEffectStore
                }
            }
            // Returned as is; shared() adds no caching of its own around the chosen branch.
            return store
        }
    }
}
