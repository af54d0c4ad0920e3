/*
 * Declares the room API: creating, joining, leaving, ending and querying rooms, managing scheduled
 * rooms and their attendees, calling users into a room, and recording. Operations report their
 * outcome through completion handlers instead of return values. The current room data is read
 * through state, and RoomListener objects can be added and removed. The static shared() picks a
 * concrete instance by matching a class name. It takes that instance either from a holder's
 * getInstance() or from a per-room map in the store factory, where it is built on first request.
 */
package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler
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
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomSessionHolder
import java.util.concurrent.ConcurrentHashMap

abstract class RoomStore {
    companion object {
        // Singleton stores come from their holders; all others are cached per room ID in the store factory.
        @JvmStatic
        @Throws(Exception::class)
        fun shared(): RoomStore {
            // The factory is fetched before the match, but only the fallback branch reads its
            // logger and store map.
            val factory: StoreFactory = StoreRegistryProvider.getInstance()
            // The match subject is RoomStore's own class name, so the RoomStore branch matches and
            // the instance comes from RoomSessionHolder. The other branches compare against
            // sibling store types.
            val store: RoomStore = when (RoomStore::class.java.name) {
                // Holder-backed branches cast the singleton to RoomStore, so an instance of
                // another type throws ClassCastException here.
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getInstance() as RoomStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreProvider.getInstance() as RoomStore
                DeviceStore::class.java.name -> DeviceStoreHolder.getInstance() as RoomStore
                LiveListStore::class.java.name -> GuestStateHolder.getInstance() as RoomStore
                RoomStore::class.java.name -> RoomSessionHolder.getInstance() as RoomStore
                else -> {
                    factory.logger.log(1, "getStore ${RoomStore::class.java} roomID is empty")
                    // Stores are grouped by room ID in the factory's map. This lookup uses the
                    // empty-string key, and its ConcurrentHashMap is created on first access.
                    val stores: MutableMap<String, Any> = factory.storeMap.getOrPut("") { ConcurrentHashMap() }
                    val key = RoomStore::class.java.name
                    // getOrPut builds a store only when this class name has no entry yet, so
                    // repeated calls return the cached instance. Each implementation is
                    // constructed with the same empty room ID that keys its group.
                    stores.getOrPut(key) {
                        // An unmatched name throws before anything is stored, which is why
                        // shared() declares @Throws(Exception::class) for Java callers.
                        when (key) {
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
                    } as RoomStore
                }
            }
            return store
        }
    }

    /**
     * Declared as val, so callers can read it but not replace it.
     */
    abstract val state: RoomState
    /**
     * Removal takes a listener reference, so keep the instance that was passed here in order to
     * remove it later.
     */
    abstract fun addRoomListener(listener: RoomListener)
    abstract fun removeRoomListener(listener: RoomListener)

    abstract fun createAndJoinRoom(roomID: String, roomType: RoomType, options: CreateRoomOptions, completion: CompletionHandler?)
    abstract fun joinRoom(roomID: String, roomType: RoomType, password: String? = "", completion: CompletionHandler?)
    /**
     * leaveRoom and endRoom take no room ID, so the target room comes from the implementation's
     * own state.
     */
    abstract fun leaveRoom(completion: CompletionHandler?)
    abstract fun endRoom(completion: CompletionHandler?)
    abstract fun getRoomInfo(roomID: String, completion: GetRoomInfoCompletionHandler?)
    abstract fun updateRoomInfo(
        roomID: String,
        options: UpdateRoomOptions,
        modifyFlagList: List<UpdateRoomOptions.ModifyFlag>,
        completion: CompletionHandler?
    )
    abstract fun scheduleRoom(roomID: String, options: ScheduleRoomOptions, completion: CompletionHandler?)
    abstract fun updateScheduledRoom(
        roomID: String,
        options: ScheduleRoomOptions,
        modifyFlagList: List<ScheduleRoomOptions.ModifyFlag>,
        completion: CompletionHandler?
    )
    /**
     * The list queries page with a cursor string and, unlike most operations here, require a
     * non-null completion.
     */
    abstract fun getScheduledRoomList(cursor: String, completion: ListResultCompletionHandler<RoomInfo>)
    abstract fun cancelScheduledRoom(roomID: String, completion: CompletionHandler?)
    abstract fun addScheduledAttendees(roomID: String, userIDList: List<String>, completion: CompletionHandler?)
    abstract fun getScheduledAttendees(roomID: String, cursor: String, completion: ListResultCompletionHandler<RoomUser>)
    abstract fun removeScheduledAttendees(roomID: String, userIDList: List<String>, completion: CompletionHandler?)

    /**
     * When omitted, timeout defaults to 0 and extensionInfo to null. Results arrive through a
     * CallUserToRoomCompletionHandler instead of the plain CompletionHandler.
     */
    abstract fun callUserToRoom(
        roomID: String,
        userIDList: List<String>,
        timeout: Int = 0,
        extensionInfo: String? = null,
        completion: CallUserToRoomCompletionHandler?
    )
    abstract fun cancelCall(roomID: String, userIDList: List<String>, completion: CompletionHandler?)
    abstract fun acceptCall(roomID: String, completion: CompletionHandler?)
    abstract fun rejectCall(roomID: String, reason: CallRejectionReason, completion: CompletionHandler?)
    abstract fun getPendingCalls(roomID: String, cursor: String, completion: ListResultCompletionHandler<RoomCall>)

    /**
     * The default StartRecordingOptions() is evaluated anew on each call that omits it, so those
     * calls do not share one options object.
     */
    abstract fun startRecording(options: StartRecordingOptions = StartRecordingOptions(), completion: CompletionHandler?)
    abstract fun stopRecording(completion: CompletionHandler?)

    /**
     * Unlike the other operations, it takes no handler and returns nothing.
     */
    abstract fun reset()
}
