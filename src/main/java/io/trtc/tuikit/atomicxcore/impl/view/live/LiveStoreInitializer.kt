/*
 * Resolves the four room-scoped stores a live view depends on (seat, co-guest, co-host and battle)
 * and starts the suspend actions that connect each store to the view. Each lookup goes through the
 * StoreFactory singleton. A when on the requested type's class name first checks a fixed set of
 * shared store types. Any other type is fetched from, or created into, a per-room map keyed by
 * that class name. The resolved store is then passed, with the host view, to one or more action
 * objects, and each action runs in its own coroutine on the caller's scope.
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
import io.trtc.tuikit.atomicxcore.impl.barrage.BarrageStoreImpl
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory
import io.trtc.tuikit.atomicxcore.impl.device.AudioEffectStoreProvider
import io.trtc.tuikit.atomicxcore.impl.device.BaseBeautyStoreProvider
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreHolder
import io.trtc.tuikit.atomicxcore.impl.device.MusicStoreImpl
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberStoreImpl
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds only the room ID and the view to drive and keeps no state of its own, so stores are shared
 * between instances for the same room only through StoreFactory's per-room map.
 */
internal class LiveStoreInitializer(private val roomId: String, private val host: LiveCoreViewSync) {
    // Shared stores come from their singletons; room-scoped stores are created once and cached per room ID.
    suspend fun initialize(scope: CoroutineScope) {
        // The four blocks below repeat one pattern with a different store type, so a change to the
        // lookup or creation rules has to be made in all four to keep them consistent.
        StoreFactory.getInstance().let { storeFactory ->
            val roomId = roomId
            // The cast of the per-room map to MutableMap<String, Any> is unchecked. A value of the
            // wrong type stored under a key would surface as a ClassCastException at the final "as
            // SelsaRaStore", not at this point.
            @Suppress("UNCHECKED_CAST")
            val selsaRaStore = when (SelsaRaStore::class.java.name) {
                // The subject is a fixed class name, so this when always resolves the same way:
                // SelsaRaStore's name matches none of the five shared types, and control goes to
                // the else branch. The shared arms would matter only if the subject type were
                // changed to one of them.
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getAudioEffectStore() as SelsaRaStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getBaseBeautyStore() as SelsaRaStore
                DeviceStore::class.java.name -> DeviceStoreHolder.getDeviceStore() as SelsaRaStore
                LiveListStore::class.java.name -> GuestStateHolder.getGuestState() as SelsaRaStore
                RoomStore::class.java.name -> RoomSessionHolder.getSession() as SelsaRaStore
              else -> {
                  // classKey is used only in the log message. The log is written every time this
                  // branch runs, whether the store is found in the map or newly created.
                  val classKey = SelsaRaStore::class.java
                  val logger = storeFactory.logger
                  logger.log(1, "getStore $classKey roomID is empty")
                  // storesByRoom holds one map per room ID. The first call for room "r1" inserts
                  // an empty ConcurrentHashMap, and later calls for "r1" get that same map back.
                  // Room "r2" gets a separate map, so each room has its own set of stores.
                  val map = storeFactory.storesByRoom.getOrPut(roomId) { ConcurrentHashMap<String, Any>() } as MutableMap<String, Any>
                  // Keying by the interface's fully qualified name allows at most one instance per
                  // store type in a room's map.
                  val key = SelsaRaStore::class.java.name
                  // The creation lambda runs only when the key is absent. The first initialize for
                  // a room creates SelsaRaStoreImpl(roomId), and a later one for the same room
                  // finds the key and returns that cached instance unchanged.
                  map.getOrPut(key) {
                      // This when has the same fixed subject as the outer one, so only the
                      // SelsaRaStore arm can match. The other arms and the throw are reached only
                      // if the subject type is edited.
                      when (SelsaRaStore::class.java.name) {
                          BarrageStore::class.java.name -> BarrageStoreImpl(roomId)
                          BattleStore::class.java.name -> BattleStoreImpl(roomId)
                          CoGuestStore::class.java.name -> CoGuestStoreImpl(roomId)
                          LanriTorStore::class.java.name -> LanriTorStoreImpl(roomId)
                          GiftStore::class.java.name -> GiftStoreImpl(roomId)
                          LikeStore::class.java.name -> LikeStoreImpl(roomId)
                          LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(roomId)
                          SelsaRaStore::class.java.name -> SelsaRaStoreImpl(roomId)
                          LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(roomId)
                          MusicStore::class.java.name -> MusicStoreImpl(roomId)
                          RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(roomId)
                          AITranscriberStore::class.java.name -> TranscriberStoreImpl(roomId)
                          else -> {
                              // An unlisted type throws before anything is put into the map. The
                              // room's map therefore keeps no entry for that type, and a later
                              // lookup attempts creation again.
                              throw Exception("type is not supported")
                          }
                      }
                  }
              }
          } as SelsaRaStore

            // launch returns at once, so initialize does not wait for the action to finish. The
            // action runs under the caller's scope, and cancelling that scope cancels it.
            scope.launch { host.selsaRaStoreSuspendAction(selsaRaStore) }
        }
        // This block repeats the lookup for CoGuestStore; the else branch creates
        // CoGuestStoreImpl(roomId) the first time it is requested for the room.
        StoreFactory.getInstance().let { storeFactory ->
            val roomId = roomId
            @Suppress("UNCHECKED_CAST")
            val coGuestStore = when (CoGuestStore::class.java.name) {
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getAudioEffectStore() as CoGuestStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getBaseBeautyStore() as CoGuestStore
                DeviceStore::class.java.name -> DeviceStoreHolder.getDeviceStore() as CoGuestStore
                LiveListStore::class.java.name -> GuestStateHolder.getGuestState() as CoGuestStore
                RoomStore::class.java.name -> RoomSessionHolder.getSession() as CoGuestStore
              else -> {
                  val classKey = CoGuestStore::class.java
                  val logger = storeFactory.logger
                  logger.log(1, "getStore $classKey roomID is empty")
                  val map = storeFactory.storesByRoom.getOrPut(roomId) { ConcurrentHashMap<String, Any>() } as MutableMap<String, Any>
                  val key = CoGuestStore::class.java.name
                  map.getOrPut(key) {
                      when (CoGuestStore::class.java.name) {
                          BarrageStore::class.java.name -> BarrageStoreImpl(roomId)
                          BattleStore::class.java.name -> BattleStoreImpl(roomId)
                          CoGuestStore::class.java.name -> CoGuestStoreImpl(roomId)
                          LanriTorStore::class.java.name -> LanriTorStoreImpl(roomId)
                          GiftStore::class.java.name -> GiftStoreImpl(roomId)
                          LikeStore::class.java.name -> LikeStoreImpl(roomId)
                          LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(roomId)
                          SelsaRaStore::class.java.name -> SelsaRaStoreImpl(roomId)
                          LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(roomId)
                          MusicStore::class.java.name -> MusicStoreImpl(roomId)
                          RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(roomId)
                          AITranscriberStore::class.java.name -> TranscriberStoreImpl(roomId)
                          else -> {
                              throw Exception("type is not supported")
                          }
                      }
                  }
              }
          } as CoGuestStore

            // Three separate coroutines share one coGuestStore instance, so any state they reach
            // through it is shared among them. Their relative timing depends on the scope's
            // dispatcher, not on the order of these launch calls.
            scope.launch { host.coGuestConnectedSuspendAction(coGuestStore) }
            scope.launch { host.coGuestInviteesSuspendAction(coGuestStore) }
            scope.launch { host.applicantsSuspendAction(coGuestStore) }
        }
        // This block repeats the lookup for LanriTorStore; the room's map caches
        // LanriTorStoreImpl(roomId) under the LanriTorStore name.
        StoreFactory.getInstance().let { storeFactory ->
            val roomId = roomId
            @Suppress("UNCHECKED_CAST")
            val lanriTorStore = when (LanriTorStore::class.java.name) {
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getAudioEffectStore() as LanriTorStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getBaseBeautyStore() as LanriTorStore
                DeviceStore::class.java.name -> DeviceStoreHolder.getDeviceStore() as LanriTorStore
                LiveListStore::class.java.name -> GuestStateHolder.getGuestState() as LanriTorStore
                RoomStore::class.java.name -> RoomSessionHolder.getSession() as LanriTorStore
              else -> {
                  val classKey = LanriTorStore::class.java
                  val logger = storeFactory.logger
                  logger.log(1, "getStore $classKey roomID is empty")
                  val map = storeFactory.storesByRoom.getOrPut(roomId) { ConcurrentHashMap<String, Any>() } as MutableMap<String, Any>
                  val key = LanriTorStore::class.java.name
                  map.getOrPut(key) {
                      when (LanriTorStore::class.java.name) {
                          BarrageStore::class.java.name -> BarrageStoreImpl(roomId)
                          BattleStore::class.java.name -> BattleStoreImpl(roomId)
                          CoGuestStore::class.java.name -> CoGuestStoreImpl(roomId)
                          LanriTorStore::class.java.name -> LanriTorStoreImpl(roomId)
                          GiftStore::class.java.name -> GiftStoreImpl(roomId)
                          LikeStore::class.java.name -> LikeStoreImpl(roomId)
                          LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(roomId)
                          SelsaRaStore::class.java.name -> SelsaRaStoreImpl(roomId)
                          LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(roomId)
                          MusicStore::class.java.name -> MusicStoreImpl(roomId)
                          RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(roomId)
                          AITranscriberStore::class.java.name -> TranscriberStoreImpl(roomId)
                          else -> {
                              throw Exception("type is not supported")
                          }
                      }
                  }
              }
          } as LanriTorStore

            // The tasks are launched in the order C, B, A. Nothing here waits for one to finish
            // before starting the next, so code in one task cannot assume another has already run.
            scope.launch { LanriTorApplicantTask(host, lanriTorStore).run() }
            scope.launch { LanriTorInviteesTask(host, lanriTorStore).run() }
            scope.launch { LanriTorConnectedTask(host, lanriTorStore).run() }
        }
        // This is the last lookup, for BattleStore. After it, initialize returns having only
        // launched work, with no action yet guaranteed to have completed.
        StoreFactory.getInstance().let { storeFactory ->
            val roomId = roomId
            @Suppress("UNCHECKED_CAST")
            val battleStore = when (BattleStore::class.java.name) {
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getAudioEffectStore() as BattleStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getBaseBeautyStore() as BattleStore
                DeviceStore::class.java.name -> DeviceStoreHolder.getDeviceStore() as BattleStore
                LiveListStore::class.java.name -> GuestStateHolder.getGuestState() as BattleStore
                RoomStore::class.java.name -> RoomSessionHolder.getSession() as BattleStore
              else -> {
                  val classKey = BattleStore::class.java
                  val logger = storeFactory.logger
                  logger.log(1, "getStore $classKey roomID is empty")
                  val map = storeFactory.storesByRoom.getOrPut(roomId) { ConcurrentHashMap<String, Any>() } as MutableMap<String, Any>
                  val key = BattleStore::class.java.name
                  map.getOrPut(key) {
                      when (BattleStore::class.java.name) {
                          BarrageStore::class.java.name -> BarrageStoreImpl(roomId)
                          BattleStore::class.java.name -> BattleStoreImpl(roomId)
                          CoGuestStore::class.java.name -> CoGuestStoreImpl(roomId)
                          LanriTorStore::class.java.name -> LanriTorStoreImpl(roomId)
                          GiftStore::class.java.name -> GiftStoreImpl(roomId)
                          LikeStore::class.java.name -> LikeStoreImpl(roomId)
                          LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(roomId)
                          SelsaRaStore::class.java.name -> SelsaRaStoreImpl(roomId)
                          LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(roomId)
                          MusicStore::class.java.name -> MusicStoreImpl(roomId)
                          RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(roomId)
                          AITranscriberStore::class.java.name -> TranscriberStoreImpl(roomId)
                          else -> {
                              throw Exception("type is not supported")
                          }
                      }
                  }
              }
          } as BattleStore

            // Both battle tasks receive the same battleStore and host, and they run concurrently
            // with each other and with every action launched above.
            scope.launch { CurrentBattleInfoTask(host, battleStore).run() }
            scope.launch { BattleUsersTask(host, battleStore).run() }
        }
    }
}
