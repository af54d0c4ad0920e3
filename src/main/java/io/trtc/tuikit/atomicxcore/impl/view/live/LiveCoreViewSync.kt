/*
 * Mirrors the live list, co-guest, connection, battle, device and seat stores into a
 * LiveCoreViewDefine.CoreState that the view reads. observeLiveState records the room id and hands
 * its coroutine scope to a live-specific initializer and then to a global one. Each observe method
 * collects one store flow into a collector that is given this object, so every collector writes
 * into the same coreState. updateRoomState writes room fields directly from a LiveInfo.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

class LiveCoreViewSync {

    /**
     * Room id that the collectors compare against; only observeLiveState sets it, separately from
     * liveId.
     */
    var currentRoomId = ""
    /**
     * Shared by every collector; its fields are exposed as LiveData and written through casts to
     * MutableLiveData.
     */
    val coreState = LiveCoreViewDefine.CoreState()
    /**
     * The live the view observes, and the job that observes it; createLive and joinLive set both.
     */
    var liveId: String = ""
    var job: Job? = null

    /**
     * Runs until cancelled: each store of the live feeds its part of coreState through its
     * collector. Seats and connected guests of other lives are filtered out by currentRoomId.
     */
    suspend fun observeLiveState(liveId: String) = coroutineScope {
        // Set before any collector starts, so the first emissions are already filtered against the
        // new room.
        currentRoomId = liveId
        LiveStoreInitializer(liveId, this@LiveCoreViewSync).initialize(this)
        GlobalStoreInitializer(this@LiveCoreViewSync).initialize(this)
    }

    /**
     * Each cast works only if CoreState created these fields as MutableLiveData, and setting value
     * needs the main thread. For example, a LiveInfo with maxSeatCount 9 sets maxCoGuestCount to
     * 9.
     */
    fun updateRoomState(liveInfo: LiveInfo) {
        (coreState.roomState.roomId as MutableLiveData<String>).value = liveInfo.liveID
        (coreState.roomState.ownerInfo as MutableLiveData<TUIRoomDefine.UserInfo>).value =
            LiveUserInfoConverter.toTuiUserInfo(liveInfo.liveOwner)
        (coreState.roomState.maxCoGuestCount as MutableLiveData<Int>).value = liveInfo.maxSeatCount
    }

    /** The same update under the name the create-live callback uses. */
    fun updateLiveInfo(liveInfo: LiveInfo) = updateRoomState(liveInfo)

    /**
     * Suspends while the flow is collected, so each observe method ties up the coroutine that
     * calls it.
     */
    suspend fun observeCurrentLive(store: LiveListStore) {
        store.liveState.currentLive.collect(RoomStateCollector(this))
    }

    suspend fun observeCoGuestConnected(store: CoGuestStore) {
        store.coGuestState.connected.collect(AudienceUserInfoCollector(this))
    }

    suspend fun observeCoGuestInvitees(store: CoGuestStore) {
        store.coGuestState.invitees.collect(InviteeListCollector(this))
    }

    suspend fun observeApplicants(store: CoGuestStore) {
        store.coGuestState.applicants.collect(ApplicantListCollector(this))
    }

    suspend fun observeLanriTorConnected(store: LanriTorStore) {
        store.lanriTorState.connected.collect(ConnectedUserListCollector(this))
    }

    suspend fun observeLanriTorInvitees(store: LanriTorStore) {
        store.lanriTorState.invitees.collect(SentConnectionListCollector(this))
    }

    suspend fun observeLanriTorApplicant(store: LanriTorStore) {
        store.lanriTorState.applicant.collect(ConnectionRequestCollector(this))
    }

    suspend fun observeCurrentBattleInfo(store: BattleStore) {
        store.battleState.currentBattleInfo.collect(BattleIdCollector(this))
    }

    suspend fun observeBattleUsers(store: BattleStore) {
        store.battleState.battleUsers.collect(BattlingUserListCollector(this))
    }

    suspend fun observeMicrophoneStatus(store: DeviceStore) {
        store.deviceState.microphoneStatus.collect(MicrophoneOpenedCollector(this))
    }

    /**
     * Camera status feeds two collectors: this one for the opened state,
     * observeCameraStatusUpdates for status updates.
     */
    suspend fun observeCameraStatus(store: DeviceStore) {
        store.deviceState.cameraStatus.collect(CameraOpenedCollector(this))
    }

    suspend fun observeCameraStatusUpdates(store: DeviceStore) {
        store.deviceState.cameraStatus.collect(CameraStatusUpdatesCollector(this))
    }

    suspend fun observeFrontCamera(store: DeviceStore) {
        store.deviceState.isFrontCamera.collect(FrontCameraCollector(this))
    }

    /**
     * Each seat-list emission goes to SeatStateCollector, which writes seat state into coreState.
     */
    suspend fun observeSeatList(store: SelsaRaStore) {
        store.selsaRaState.seatList.collect(SeatStateCollector(this))
    }
}
