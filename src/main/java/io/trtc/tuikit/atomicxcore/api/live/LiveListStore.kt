/*
 * Declares the live-list API as an abstract class: operations report back through optional
 * completion handlers, and observable data is exposed through liveState. Callers get an instance
 * from shared(), which switches on LiveListStore's own class name; the branch naming LiveListStore
 * returns the object from GuestStateHolder.getInstance(), cast to LiveListStore. The fallback
 * branch keeps stores in the registry's per-room map under the empty-room bucket. It looks up a
 * cached store by class name and, on a miss, builds a matching implementation and caches it.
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

abstract class LiveListStore {
    /**
     * Holds the StateFlows for the list, its cursor and the current live; implementations supply
     * them, and callers observe rather than set them.
     */
    abstract val liveState: LiveListState

    abstract fun addLiveListListener(listener: LiveListListener)

    abstract fun createLive(liveInfo: LiveInfo, completion: LiveInfoCompletionHandler?)

    abstract fun endLive(completion: StopLiveCompletionHandler?)

    abstract fun fetchLiveInfo(liveID: String, completion: LiveInfoCompletionHandler?)

    abstract fun fetchLiveList(cursor: String?, count: Int, completion: CompletionHandler?)

    abstract fun joinLive(liveID: String, completion: LiveInfoCompletionHandler?)

    abstract fun leaveLive(completion: CompletionHandler?)

    abstract fun queryMetaData(keys: List<String>, completion: MetaDataCompletionHandler?)

    abstract fun removeLiveListListener(listener: LiveListListener)

    abstract fun reset()

    abstract fun startLive(liveInfo: LiveInfo, completion: LiveInfoCompletionHandler?)

    abstract fun updateLiveInfo(liveInfo: LiveInfo, modifyFlagList: List<LiveInfo.ModifyFlag>, completion: CompletionHandler?)

    abstract fun updateLiveMetaData(metaData: HashMap<String, String>, completion: CompletionHandler?)

    companion object {
        // @JvmStatic lets Java callers write LiveListStore.shared() rather than going through the
        // Companion object.
        @JvmStatic
        fun shared(): LiveListStore {
            // The factory supplies the logger and the storeMap, and only the fallback branch uses
            // either of them.
            val factory = StoreRegistryProvider.getInstance()
            // Each branch compares the subject with another store type's class name; the subject
            // is fixed as LiveListStore's name, so the outcome depends on which branch names
            // LiveListStore.
            return when (LiveListStore::class.java.name) {
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getInstance() as LiveListStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getInstance() as LiveListStore
                DeviceStore::class.java.name -> DeviceStoreHolder.getInstance() as LiveListStore
                // The cast throws ClassCastException if the holder returns an object that is not a
                // LiveListStore.
                LiveListStore::class.java.name -> GuestStateHolder.getInstance() as LiveListStore
                RoomStore::class.java.name -> RoomSessionHolder.getInstance() as LiveListStore
                else -> {
                    // Room-scoped stores are cached per room ID; the shared instance uses an empty room ID
                    factory.logger.log(1, "getStore ${LiveListStore::class.java} roomID is empty")
                    // The empty-room bucket is created on first use and reused afterwards, so
                    // later calls look up the same cached instances.
                    val storeMap = factory.storeMap.getOrPut("") { ConcurrentHashMap() }
                    // Keying by the fully qualified class name gives one entry per store type
                    // within a room bucket.
                    val key = LiveListStore::class.java.name
                    var store = storeMap[key]
                    if (store == null) {
                        // A miss is resolved by class name to an implementation built with the
                        // empty room ID; a name with no match throws and leaves the map unchanged.
                        store = when (LiveListStore::class.java.name) {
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
                        // Storing the new store before returning means later calls with the same
                        // key reuse it instead of building another.
                        storeMap[key] = store
                    }
                    // The cast fails with ClassCastException if the cached or newly built object
                    // is not a LiveListStore.
                    store as LiveListStore
                }
            }
        }
    }
}
