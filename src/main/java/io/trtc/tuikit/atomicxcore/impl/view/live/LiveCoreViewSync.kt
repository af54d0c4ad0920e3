package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LiveCoreViewSync {

    /**
     * An empty ID stands for "no current live".
     */
    var currentRoomId = ""
    val coreState = LiveCoreViewDefine.CoreState()
    private var scope: Job? = null

    init {
        // This collection runs for the lifetime of the flow; it is not tied to the per-room Job.
        CoroutineScope(Dispatchers.Main).launch {
            observeCurrentLive(LiveListStore.create())
        }
    }

    private suspend fun observeCurrentLive(store: LiveListStore) {
        store.liveState.currentLive.collect { currentLiveInfo ->
            val liveId: String = currentLiveInfo?.liveID ?: ""
            // A repeated emission of the same live ID returns early so the running observers
            // aren't torn down and relaunched; repeated nulls both map to "" and are skipped the
            // same way.
            if (currentRoomId == liveId) {
                return@collect
            }
            // The previous room's observers are cancelled before the ID switches. When the current
            // live becomes null, nothing is relaunched, and the room state keeps its last values.
            scope?.cancel()
            currentRoomId = liveId
            currentLiveInfo?.let {
                updateRoomState(it)
                // Cancelling this one Job cancels every observer launched inside it, because they
                // are its children.
                scope = CoroutineScope(Dispatchers.Main).launch {
                    launch { observeCoGuestConnected(LiveCoreController.create().getCoGuestStore()) }
                    launch { observeCoGuestInvitees(LiveCoreController.create().getCoGuestStore()) }
                    launch { observeCoGuestApplications(LiveCoreController.create().getCoGuestStore()) }
                    launch { observeLanriTorConnected(LiveCoreController.create().getLanriTorStore()) }
                    launch { observeLanriTorInvitees(LiveCoreController.create().getLanriTorStore()) }
                    launch { observeLanriTorApplications(LiveCoreController.create().getLanriTorStore()) }
                    launch { observeBattleInfo(LiveCoreController.create().getBattleStore()) }
                    launch { observeBattleUsers(LiveCoreController.create().getBattleStore()) }
                    launch { observeMicStatus(LiveCoreController.create().getDeviceStore()) }
                    launch { observeCameraStatus(LiveCoreController.create().getDeviceStore()) }
                    launch { observeMediaCameraStatus(LiveCoreController.create().getDeviceStore()) }
                    launch { observeFrontCamera(LiveCoreController.create().getDeviceStore()) }
                    launch { observeSeatList(LiveCoreController.create().getSelsaRaStore()) }
                }
            }
        }
    }

    fun updateRoomState(liveInfo: LiveInfo) {
        (coreState.roomState.roomId as MutableLiveData<String>).value = liveInfo.liveID
        (coreState.roomState.ownerInfo as MutableLiveData<TUIRoomDefine.UserInfo>).value =
            LiveUserInfoConverter.toTuiUserInfo(liveInfo.liveOwner)
        (coreState.roomState.maxCoGuestCount as MutableLiveData<Int>).value = liveInfo.maxSeatCount
    }

    private suspend fun observeCoGuestConnected(store: CoGuestStore) {
        store.coGuestState.connected.collect {
            // The order follows the seat list as it stands when `connected` emits; later seat
            // changes alone do not re-sort this list.
            val seatUserList = coreState.seatState.seatList.value
            coreState.seatState.coGuestUserInfoList.value = sortSeatUserInfo(
                sourceList = it.map { LiveUserInfoConverter.toTuiUserInfo(it) },
                sortByUserList = seatUserList
            )
        }
    }

    private suspend fun observeCoGuestInvitees(store: CoGuestStore) {
        store.coGuestState.invitees.collect {
            coreState.coGuestState.sentInviteUserList.value = it.map {
                LiveUserInfoConverter.toTuiUserInfo(it)
            }
        }
    }

    private suspend fun observeCoGuestApplications(store: CoGuestStore) {
        store.coGuestState.applicants.collect {
            coreState.coGuestState.receivedApplicantList.value = it.map {
                LiveUserInfoConverter.toTuiUserInfo(it)
            }
        }
    }

    private suspend fun observeLanriTorConnected(store: LanriTorStore) {
        store.lanriTorState.connected.collect {
            val sentLanriTor = coreState.lanriTorState.sentLanriTor.value
            // Only the first connected user is used. Other fields are carried over from the
            // current sent co-host, and an empty list resets to a default LanriTorUser.
            coreState.lanriTorState.connectedLanriTor.value = it.firstOrNull()?.let { connected ->
                sentLanriTor.copy(
                    userId = connected.userId,
                    userName = connected.userName,
                    avatarUrl = connected.avatarURL,
                    status = TUILanriTorDef.LanriTorStatus.CONNECTED
                )
            } ?: TUILanriTorDef.LanriTorUser()
        }
    }

    private suspend fun observeLanriTorInvitees(store: LanriTorStore) {
        store.lanriTorState.invitees.collect {
            val connectedLanriTor = coreState.lanriTorState.connectedLanriTor.value
            // Fields other than ID, name, avatar and status are copied from the connected co-host,
            // not from the previous sent value.
            coreState.lanriTorState.sentLanriTor.value = it.firstOrNull()?.let { invitees ->
                connectedLanriTor.copy(
                    userId = invitees.userId,
                    userName = invitees.userName,
                    avatarUrl = invitees.avatarURL,
                    status = TUILanriTorDef.LanriTorStatus.INVITING
                )
            } ?: TUILanriTorDef.LanriTorUser()
        }
    }

    private suspend fun observeLanriTorApplications(store: LanriTorStore) {
        store.lanriTorState.applicant.collect {
            val connectedLanriTor = coreState.lanriTorState.connectedLanriTor.value
            coreState.lanriTorState.receivedLanriTorRequest.value = it?.let { apply ->
                connectedLanriTor.copy(
                    userId = apply.userId,
                    userName = apply.userName,
                    avatarUrl = apply.avatarURL,
                    status = TUILanriTorDef.LanriTorStatus.APPLYING
                )
            } ?: TUILanriTorDef.LanriTorUser()
        }
    }

    private suspend fun observeBattleInfo(store: BattleStore) {
        store.battleState.currentBattleInfo.collect {
            if (it != null) {
                // The second battle user is taken as the request target, so at least two entries
                // are required.
                val battleUserList = LiveCoreController.create().getBattleStore().battleState.battleUsers.value
                // The current object is modified in place and written back, so its other fields
                // are kept.
                coreState.localViewState.value = coreState.localViewState.value.apply {
                    battleConfig = TUILanriTorDef.BattleConfig(
                        duration = it.config.duration.toLong()
                    )
                }
                if (battleUserList.size > 1) {
                    coreState.battleState.sentBattleRequest.value = TUILanriTorDef.BattleUser(
                        userId = battleUserList[1].userId,
                        userName = battleUserList[1].userName,
                        avatarUrl = battleUserList[1].avatarURL,
                    )
                }
            } else {
                // When the battle ends, both the sent and the received requests are cleared.
                coreState.battleState.sentBattleRequest.value = TUILanriTorDef.BattleUser()
                coreState.battleState.receivedBattleRequest.value = TUILanriTorDef.BattleUser()
            }
        }
    }

    private suspend fun observeBattleUsers(store: BattleStore) {
        store.battleState.battleUsers.collect {
            if (it.size > 1) {
                coreState.battleState.sentBattleRequest.value = TUILanriTorDef.BattleUser(
                    userId = it[1].userId,
                    userName = it[1].userName,
                    avatarUrl = it[1].avatarURL
                )
            } else {
                // Fewer than two battle users also clears the sent request.
                coreState.battleState.sentBattleRequest.value = TUILanriTorDef.BattleUser()
            }
        }
    }

    private suspend fun observeMicStatus(store: DeviceStore) {
        store.deviceState.microphoneStatus.collect {
            coreState.localViewState.value = coreState.localViewState.value.apply {
                isMicrophoneOpened = it == DeviceStatus.ON
            }
        }
    }

    private suspend fun observeCameraStatus(store: DeviceStore) {
        store.deviceState.cameraStatus.collect {
            coreState.localViewState.value = coreState.localViewState.value.apply {
                isCameraOpened = it == DeviceStatus.ON
            }
        }
    }

    private suspend fun observeMediaCameraStatus(store: DeviceStore) {
        // Camera status is collected a second time to feed the media state separately from the
        // local view state.
        store.deviceState.cameraStatus.collect {
            (coreState.mediaState.isCameraOpened as MutableLiveData<Boolean>).value = it == DeviceStatus.ON
        }
    }

    private suspend fun observeFrontCamera(store: DeviceStore) {
        store.deviceState.isFrontCamera.collect {
            (coreState.mediaState.isFrontCamera as MutableLiveData<Boolean>).value = it
        }
    }

    private suspend fun observeSeatList(store: SelsaRaStore) {
        store.selsaRaState.seatList.collect {
            // The existing list is mutated in place with clear() then addAll(), and the same
            // instance is assigned back. Seats with a null or empty user ID are dropped, so five
            // seats with two occupied give two entries.
            coreState.seatState.seatList.value = coreState.seatState.seatList.value.apply {
                val seatUsers = it.filter {
                    !it.userInfo.userID.isNullOrEmpty()
                }.map {
                    SeatInfo().apply {
                        this.userId = it.userInfo.userID
                        this.muteAudio = it.isAudioLocked
                        this.muteVideo = it.isVideoLocked
                    }
                }
                clear()
                addAll(seatUsers)
            }
        }
    }
}
