package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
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
 * Room participant store interface.
 *
 *   Provides participant list management and room permission control including
 *   participant information management, role management (promote/demote/kick),
 *   microphone permission control, audience/participant list pagination, and full participant state.
 *
 */
abstract class RoomParticipantStore {

    /**
     * Get the room participant store state (StateFlow).
     */
    abstract val state: RoomParticipantState

    /*
       * Add room participant listener.
       */
    abstract fun addRoomParticipantListener(listener: RoomParticipantListener)
    /**
     * Remove room participant listener.
     */
    abstract fun removeRoomParticipantListener(listener: RoomParticipantListener)
    /**
     * Set participant admin permission.
     *
     */
    abstract fun setAdmin(userID: String, completion: CompletionHandler?)
    /**
     * Revoke participant admin permission.
     *
     */
    abstract fun revokeAdmin(userID: String, completion: CompletionHandler?)
    /**
     * Kick user out of room.
     *
     *
     */
    abstract fun kickUser(userID: String, completion: CompletionHandler?)
    /**
     * Transfer owner role to another participant.
     *
     */
    abstract fun transferOwner(userID: String, completion: CompletionHandler?)
    /**
     * Disable a device for all participants in the room.
     *
     */
    abstract fun disableAllDevices(
        device: DeviceType,
        disable: Boolean,
        completion: CompletionHandler?)
    /**
     * Request permission to open devices (microphone/camera).
     *
     */
    abstract fun requestToOpenDevice(
        device: DeviceType,
        timeout: Int = 0,
        completion: CompletionHandler?)
    /**
     * Approve a user's open device request.
     *
     */
    abstract fun approveOpenDeviceRequest(device: DeviceType, userID: String, completion: CompletionHandler?)
    /**
     * Reject a user's open device request.
     *
     */
    abstract fun rejectOpenDeviceRequest(device: DeviceType, userID: String, completion: CompletionHandler?)
    /**
     * Cancel own open device request.
     *
     */
    abstract fun cancelOpenDeviceRequest(device: DeviceType, completion: CompletionHandler?)
    /**
     * Invite a participant to open a device.
     *
     */
    abstract fun inviteToOpenDevice(
        userID: String,
        device: DeviceType,
        timeout: Int = 0,
        completion: CompletionHandler?)
    /**
     * Cancel a device open invitation to a participant.
     *
     */
    abstract fun cancelOpenDeviceInvitation(userID: String, device: DeviceType, completion: CompletionHandler?)
    /**
     * Accept device open invitation.
     *
     */
    abstract fun acceptOpenDeviceInvitation(userID: String, device: DeviceType, completion: CompletionHandler?)
    /**
     * Decline device open invitation.
     *
     */
    abstract fun declineOpenDeviceInvitation(userID: String, device: DeviceType, completion: CompletionHandler?)
    /**
     * Demote participant to audience.
     *
     */
    abstract fun demoteParticipantToAudience(userID: String, completion: CompletionHandler?)
    /**
     * Promote audience to participant.
     *
     */
    abstract fun promoteAudienceToParticipant(userID: String, completion: CompletionHandler?)
    /**
     * Close a participant's device.
     *
     */
    abstract fun closeParticipantDevice(userID: String, device: DeviceType, completion: CompletionHandler?)
    /**
     * Mute microphone.
     *
     */
    abstract fun muteMicrophone()
    /**
     * Unmute microphone.
     *
     */
    abstract fun unmuteMicrophone(completion: CompletionHandler?)
    /**
     * Update participant metadata (custom fields).
     *
     */
    abstract fun updateParticipantMetaData(
        userID: String,
        metaData: HashMap<String, String>,
        completion: CompletionHandler?)
    /**
     * Update participant name card (in-room display name).
     *
     */
    abstract fun updateParticipantNameCard(userID: String, nameCard: String, completion: CompletionHandler?)
    /**
     * Get paginated participant list.
     *
     */
    abstract fun getParticipantList(cursor: String, completion: ListResultCompletionHandler<RoomParticipant>)
    /**
     * Search users in the room.
     *
     */
    abstract fun searchUsers(keyword: String, completion: ListResultCompletionHandler<RoomUser>)
    /**
     * Disable all messages in the room.
     *
     */
    abstract fun disableAllMessages(disable: Boolean, completion: CompletionHandler?)
    /**
     * Disable a specific user's messages in the room.
     *
     */
    abstract fun disableUserMessage(userID: String, disable: Boolean, completion: CompletionHandler?)
    /**
     * Get paginated audience list.
     *
     */
    abstract fun getAudienceList(cursor: String, completion: ListResultCompletionHandler<RoomUser>?)

    companion object {
        /**
         * Get the participant store of a room, creating and caching it per room on first use.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun create(roomID: String): RoomParticipantStore {
            // StoreFactory.shared holds the per-room cache, so every call with the same roomID
            // works on the same room map.
            val factory = StoreFactory.shared
            val store: RoomParticipantStore
            // Global singleton stores are shared across rooms
            if (RoomParticipantStore::class.java.name == AudioEffectStore::class.java.name) {
                // Each singleton branch ignores roomID. RoomParticipantStore's own name differs
                // from all five compared names, so execution always reaches the per-room branch
                // below.
                store = AudioEffectStoreImpl.shared as RoomParticipantStore
            } else if (RoomParticipantStore::class.java.name == BaseBeautyStore::class.java.name) {
                store = BaseBeautyStoreImpl.shared as RoomParticipantStore
            } else if (RoomParticipantStore::class.java.name == DeviceStore::class.java.name) {
                store = DeviceStoreImpl.shared as RoomParticipantStore
            } else if (RoomParticipantStore::class.java.name == LiveListStore::class.java.name) {
                store = LiveListStoreImpl.shared as RoomParticipantStore
            } else if (RoomParticipantStore::class.java.name == RoomStore::class.java.name) {
                store = RoomStoreImpl.shared as RoomParticipantStore
            } else {
                // Per-room path: one instance is kept for each pair of roomID and store class
                // name.
                val storeClass = RoomParticipantStore::class.java
                factory.logger.log(1, "getStore $storeClass roomID is empty")
                // The inner map is made on the first create for a roomID. An empty roomID is not
                // rejected and is used as a key like any other.
                val roomStores = factory.storeMap.getOrPut(roomID) { ConcurrentHashMap() }
                // Keying by class name lets stores of different types share one room map without
                // colliding.
                val key = RoomParticipantStore::class.java.name
                var instance: Any? = roomStores[key]
                // A cached instance is returned as is. Repeated create calls with the same roomID
                // therefore return the same object and share its state.
                if (instance == null) {
                    val name = RoomParticipantStore::class.java.name
                    // For this class the matching arm is RoomParticipantStoreImpl. The other arms
                    // map the remaining per-room store types to their implementations.
                    instance = when (name) {
                        BarrageStore::class.java.name -> BarrageStoreImpl(roomID)
                        BattleStore::class.java.name -> BattleStoreImpl(roomID)
                        CoGuestStore::class.java.name -> CoGuestStoreImpl(roomID)
                        LanriTorStore::class.java.name -> LanriTorStoreImpl(roomID)
                        GiftStore::class.java.name -> GiftStoreImpl(roomID)
                        LikeStore::class.java.name -> LikeStoreImpl(roomID)
                        LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(roomID)
                        SelsaRaStore::class.java.name -> SelsaRaStoreImpl(roomID)
                        LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(roomID)
                        MusicStore::class.java.name -> MusicStoreImpl(roomID)
                        RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(roomID)
                        else -> {
                            // A name matching no per-room type ends in Exception("type is not
                            // supported"). That is why create is declared
                            // @Throws(Exception::class), and Java callers must handle it as a
                            // checked exception.
                            if (name != AITranscriberStore::class.java.name) {
                                throw Exception("type is not supported")
                            }
                            // AITranscriberStore is the only supported type handled outside the
                            // when arms.
                            TranscriberStoreImpl(roomID)
                        }
                    }
                    // The instance is cached only after construction succeeds, so an unsupported
                    // type leaves nothing under this key. The room's inner map may still have been
                    // created.
                    roomStores[key] = instance
                }
                // The cast throws ClassCastException if something other than a
                // RoomParticipantStore was cached under this key.
                store = instance as RoomParticipantStore
            }
            return store
        }
    }
}
