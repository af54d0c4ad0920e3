/*
 * Finds a list store and a device store, then starts one coroutine per sync task on the caller's
 * scope, passing every task the same LiveCoreViewSync so they all update one view state. To find
 * each store, a chain of class-name checks picks a singleton holder. If none of them matches, the
 * store comes from a registry keyed first by room ID and then by type name, and an instance is
 * created and cached on first use. Nothing guards against repeat calls: each call to initialize
 * starts another full set of tasks.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MusicStore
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds only the sync target and keeps no store fields, so the stores are looked up again on every
 * initialize.
 */
class GlobalStoreInitializer(private val liveState: LiveCoreViewSync) {

    /**
     * The tasks live as long as the given scope, and cancelling it stops them. Calling this twice
     * on a live scope runs duplicate tasks.
     */
    fun initialize(scope: CoroutineScope) {
        // LiveListStore
        val liveListStore = run {
            // Fetched before the branch test even though only the fallback branch uses it.
            val factory = StoreRegistryProvider.instance
            // The first true condition wins. The names in the three earlier checks belong to
            // interfaces in other packages, so they differ, and the check on 84 compares
            // LiveListStore's name with itself. The result is therefore GuestStateHolder.instance
            // cast to LiveListStore.
            when {
                LiveListStore::class.java.name == BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.instance as LiveListStore
                LiveListStore::class.java.name == AudioEffectStore::class.java.name -> AudioEffectStoreProvider.instance as LiveListStore
                LiveListStore::class.java.name == DeviceStore::class.java.name -> DeviceStoreHolder.instance as LiveListStore
                LiveListStore::class.java.name == LiveListStore::class.java.name -> GuestStateHolder.instance as LiveListStore
                LiveListStore::class.java.name == RoomStore::class.java.name -> RoomSessionHolder.instance as LiveListStore
                else -> {
                    val storeClass = LiveListStore::class.java
                    val logger = factory.logger
                    // Logs the requested class at level 1 before the registry lookup.
                    logger.log(1, "getStore $storeClass roomID is empty")
                    // Stores without a room ID are kept under the empty key
                    val roomStores = factory.stores.getOrPut("") { ConcurrentHashMap() }
                    // Within a room's map, the key is the interface's fully qualified name, which
                    // gives at most one cached instance per type per room.
                    val type = LiveListStore::class.java.name
                    var store = roomStores[type]
                    // An instance is created only when none is cached, so later lookups return the
                    // same object.
                    if (store == null) {
                        val name = LiveListStore::class.java.name
                        // Maps the interface name to its implementation, built with the same room
                        // ID as the registry key. A name missing from this table throws, and
                        // nothing gets cached.
                        store = when (name) {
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
                        // Cached before the cast below, so the instance stays registered even if
                        // the cast fails.
                        roomStores[type] = store
                    }
                    store as LiveListStore
                }
            }
        }
        // Runs in its own coroutine, so initialize returns right away instead of waiting for the
        // task.
        scope.launch { LiveListTask(liveState, liveListStore).run() }

        // DeviceStore
        val deviceStore = run {
            val factory = StoreRegistryProvider.instance
            // Same lookup as above. Here the check on 125 compares DeviceStore's name with itself,
            // so it is the first true branch and gives DeviceStoreHolder.instance.
            when {
                DeviceStore::class.java.name == BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.instance as DeviceStore
                DeviceStore::class.java.name == AudioEffectStore::class.java.name -> AudioEffectStoreProvider.instance as DeviceStore
                DeviceStore::class.java.name == DeviceStore::class.java.name -> DeviceStoreHolder.instance as DeviceStore
                DeviceStore::class.java.name == LiveListStore::class.java.name -> GuestStateHolder.instance as DeviceStore
                DeviceStore::class.java.name == RoomStore::class.java.name -> RoomSessionHolder.instance as DeviceStore
                else -> {
                    val storeClass = DeviceStore::class.java
                    val logger = factory.logger
                    logger.log(1, "getStore $storeClass roomID is empty")
                    // Stores without a room ID are kept under the empty key
                    val roomStores = factory.stores.getOrPut("") { ConcurrentHashMap() }
                    val type = DeviceStore::class.java.name
                    var store = roomStores[type]
                    if (store == null) {
                        val name = DeviceStore::class.java.name
                        store = when (name) {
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
                        roomStores[type] = store
                    }
                    store as DeviceStore
                }
            }
        }
        // The five device tasks below all share one deviceStore instance, and each runs in its own
        // coroutine so a task that suspends does not hold up the others.
        scope.launch {
            // Receives the same view state and device store as the camera tasks that follow.
            MicrophoneStatusTask(liveState, deviceStore).run()
        }
        scope.launch {
            CameraStatusTask(liveState, deviceStore).run()
        }
        scope.launch {
            CameraStatusUpdatesTask(liveState, deviceStore).run()
        }
        scope.launch {
            FrontCameraTask(liveState, deviceStore).run()
        }
        scope.launch {
            DeviceMirrorStateTask(liveState, deviceStore).run()
        }
    }
}
