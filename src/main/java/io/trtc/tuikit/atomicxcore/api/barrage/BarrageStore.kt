/*
 * Declares the barrage store: a state holder, a stream of custom-message events, send operations
 * and local tips, plus a factory that hands out one instance per live ID. create takes the shared
 * registry and logs if the ID is empty. Then, under the registry lock, it finds the map for that
 * live ID, keyed by class name, and builds a BarrageStoreImpl on the first request before caching
 * it. Repeated create calls with the same ID return the same object, so all callers share its
 * state.
 */
package io.trtc.tuikit.atomicxcore.api.barrage

import kotlinx.coroutines.flow.SharedFlow
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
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
import java.util.concurrent.ConcurrentHashMap

abstract class BarrageStore {
  abstract val barrageState: BarrageState

  /**
   * Custom messages arrive on this separate stream, wrapped as CustomMessageReceived events.
   */
  abstract val customMessageEvent: SharedFlow<CustomMessageEvent>

  abstract fun sendTextMessage(text: String, extensionInfo: Map<String, String>?, completion: CompletionHandler?)

  abstract fun sendCustomMessage(businessID: String, data: String, completion: CompletionHandler?)

  abstract fun appendLocalTip(message: Barrage)

  companion object {
    // JvmStatic lets Java call BarrageStore.create(liveID) directly instead of going through
    // Companion.
    @JvmStatic
    fun create(liveID: String): BarrageStore {
      val storeRegistry = StoreRegistryProvider.getInstance()
      // Chooses where the instance comes from by comparing BarrageStore's class name with the
      // names of the other store types; the else path serves stores held per live ID.
      return when (BarrageStore::class.java.name) {
        AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getInstance() as BarrageStore
        BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getInstance() as BarrageStore
        DeviceStore::class.java.name -> DeviceStoreHolder.getInstance() as BarrageStore
        LiveListStore::class.java.name -> GuestStateHolder.getInstance() as BarrageStore
        RoomStore::class.java.name -> RoomSessionHolder.getInstance() as BarrageStore
        else -> {
          // An empty liveID is only logged, not rejected; "" then works as an ordinary key, so
          // every caller that passes it gets the same store.
          if (liveID.isEmpty()) {
            storeRegistry.logger.log(1, "getStore ${BarrageStore::class.java} roomID is empty")
          }
          // The registry lock makes the lookup, the construction and the insert one step, so two
          // threads asking for the same liveID at once cannot each build their own
          // BarrageStoreImpl.
          synchronized(storeRegistry) {
          // Stores are cached per live ID, keyed by the store's class name
          val storeMap = storeRegistry.storeMap.getOrPut(liveID) { ConcurrentHashMap() }
          // Keying by class name lets several store types for one liveID sit in the same inner map
          // without clashing.
          val key = BarrageStore::class.java.name
          var store = storeMap[key]
          // Only the first request for a liveID constructs a store; later create("room1") calls
          // return that cached object.
          if (store == null) {
            // An unrecognised class name throws a plain Exception before anything is cached.
            store = when (BarrageStore::class.java.name) {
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
            storeMap[key] = store
          }
          store as BarrageStore
          }
        }
      }
    }
  }
}
