/*
 * Declares the callback interfaces and LiveData state holders of the older live view API. Its
 * observers and callback take engine types from TUIRoomDefine, TUILiveConnectionManager and
 * TUILiveBattleManager directly, not the api.live models, and errors arrive as
 * TUICommonDefine.Error. CoreState builds one instance of each state class. Every field is a
 * public MutableLiveData seeded with a starting value, so observers see an empty, false or zero
 * value until something posts an update. The state classes hold no logic of their own.
 */
package io.trtc.tuikit.atomicxcore.api.live.deprecated

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

/**
 * The older live core view interface: its observers of co-guest, co-host and battle events, and
 * its state as LiveData.
 */
class LiveCoreViewDefine {

    /** Co-guest (in room) and co-host (cross room) connection events. */
    interface ConnectionObserver {
        /**
         * The whole list and its join and leave deltas arrive together in one call.
         */
        fun onConnectedUsersUpdated(
            userList: List<TUIRoomDefine.UserInfo>,
            joinList: List<TUIRoomDefine.UserInfo>,
            leaveList: List<TUIRoomDefine.UserInfo>
        )

        fun onUserConnectionRequest(inviterUser: TUIRoomDefine.UserInfo)

        fun onUserConnectionCancelled(inviterUser: TUIRoomDefine.UserInfo)

        fun onUserConnectionAccepted(userInfo: TUIRoomDefine.UserInfo)

        fun onUserConnectionRejected(userInfo: TUIRoomDefine.UserInfo)

        fun onUserConnectionTimeout(userInfo: TUIRoomDefine.UserInfo)

        /**
         * Unlike its neighbours, this callback names no user.
         */
        fun onUserConnectionTerminated()

        fun onUserConnectionExited(userInfo: TUIRoomDefine.UserInfo)

        fun onConnectedRoomsUpdated(roomList: List<TUILiveConnectionManager.ConnectionUser>)

        fun onCrossRoomConnectionRequest(roomInfo: TUILiveConnectionManager.ConnectionUser)

        fun onCrossRoomConnectionCancelled(roomInfo: TUILiveConnectionManager.ConnectionUser)

        fun onCrossRoomConnectionAccepted(roomInfo: TUILiveConnectionManager.ConnectionUser)

        fun onCrossRoomConnectionRejected(roomInfo: TUILiveConnectionManager.ConnectionUser)

        /**
         * A timeout names both sides, while the other cross-room callbacks pass a single
         * ConnectionUser.
         */
        fun onCrossRoomConnectionTimeout(
            inviter: TUILiveConnectionManager.ConnectionUser,
            invitee: TUILiveConnectionManager.ConnectionUser
        )

        fun onCrossRoomConnectionExited(roomInfo: TUILiveConnectionManager.ConnectionUser)

        /**
         * Only the room ID is given, not its info.
         */
        fun onRoomDismissed(roomId: String)
    }

    /** Battle events. */
    interface BattleObserver {
        fun onBattleStarted(battleInfo: TUILiveBattleManager.BattleInfo)

        /**
         * Unlike BattleListener.onBattleEnded, no end reason is passed.
         */
        fun onBattleEnded(battleInfo: TUILiveBattleManager.BattleInfo)

        fun onUserJoinBattle(battleId: String, battleUser: TUILiveBattleManager.BattleUser)

        fun onUserExitBattle(battleId: String, battleUser: TUILiveBattleManager.BattleUser)

        /**
         * Each change passes the whole battle user list, not only the users whose score changed.
         */
        fun onBattleScoreChanged(battleId: String, battleUserList: List<TUILiveBattleManager.BattleUser>)

        fun onBattleRequestReceived(
            battleId: String,
            inviter: TUILiveBattleManager.BattleUser,
            invitee: TUILiveBattleManager.BattleUser
        )

        fun onBattleRequestCancelled(
            battleId: String,
            inviter: TUILiveBattleManager.BattleUser,
            invitee: TUILiveBattleManager.BattleUser
        )

        fun onBattleRequestAccept(
            battleId: String,
            inviter: TUILiveBattleManager.BattleUser,
            invitee: TUILiveBattleManager.BattleUser
        )

        fun onBattleRequestReject(
            battleId: String,
            inviter: TUILiveBattleManager.BattleUser,
            invitee: TUILiveBattleManager.BattleUser
        )

        fun onBattleRequestTimeout(
            battleId: String,
            inviter: TUILiveBattleManager.BattleUser,
            invitee: TUILiveBattleManager.BattleUser
        )
    }

    /** The result of a battle request: the battle ID and the users the request reached. */
    interface BattleRequestCallback {
        fun onSuccess(battleId: String, requestedUserIdList: List<String>)

        /**
         * Errors come as the engine's Error enum with a message, not as an Int code as in the api
         * package callbacks.
         */
        fun onError(error: TUICommonDefine.Error, message: String)
    }

    class RoomState {
        @JvmField val roomId = MutableLiveData("")
        /**
         * Seeded with a default-constructed UserInfo rather than null.
         */
        @JvmField val ownerInfo = MutableLiveData(TUIRoomDefine.UserInfo())
        @JvmField val maxCoGuestCount = MutableLiveData(0)
    }

    class UserState {
        /**
         * Typed as a read-only Set, so an update posts a new set; the LinkedHashSet seed keeps
         * insertion order.
         */
        @JvmField val hasAudioStreamUserList = MutableLiveData<Set<String>>(LinkedHashSet())
        @JvmField val hasVideoStreamUserList = MutableLiveData<Set<String>>(LinkedHashSet())
    }

    class MediaState {
        @JvmField val isMicrophoneOpened = MutableLiveData(false)
        /**
         * The microphone starts muted as well as closed, and the front camera is the starting
         * choice.
         */
        @JvmField val isMicrophoneMuted = MutableLiveData(true)
        @JvmField val isCameraOpened = MutableLiveData(false)
        @JvmField val isFrontCamera = MutableLiveData(true)
        @JvmField val isMirrorEnabled = MutableLiveData(false)
    }

    class SeatState {
        /**
         * This seatList holds a MutableList, while CoGuestState.seatList holds a read-only List;
         * the two fields are separate LiveData objects.
         */
        @JvmField val seatList = MutableLiveData<MutableList<TUIRoomDefine.SeatInfo>>(ArrayList())
        @JvmField val coGuestUserInfoList = MutableLiveData<List<TUIRoomDefine.UserInfo>>(emptyList())
    }

    class CoGuestState {
        @JvmField val seatList = MutableLiveData<List<TUIRoomDefine.SeatInfo>>(emptyList())
        @JvmField val connectedUserList = MutableLiveData<List<TUIRoomDefine.UserInfo>>(emptyList())
        /**
         * Applicants and invitees are sets, while the sent and received lists below are lists and
         * can repeat entries.
         */
        @JvmField val applicantList = MutableLiveData<Set<TUIRoomDefine.UserInfo>>(LinkedHashSet())
        @JvmField val inviteeList = MutableLiveData<Set<TUIRoomDefine.UserInfo>>(LinkedHashSet())
        @JvmField val sentInviteUserList = MutableLiveData<List<TUIRoomDefine.UserInfo>>(emptyList())
        @JvmField val receivedApplicantList = MutableLiveData<List<TUIRoomDefine.UserInfo>>(emptyList())
    }

    class LanriTorState {
        @JvmField val connectedUserList = MutableLiveData<List<TUILiveConnectionManager.ConnectionUser>>(emptyList())
        @JvmField val sentConnectionRequestList = MutableLiveData<List<TUILiveConnectionManager.ConnectionUser>>(emptyList())
        /**
         * Holds at most one received request at a time and starts as null.
         */
        @JvmField val receivedConnectionRequest = MutableLiveData<TUILiveConnectionManager.ConnectionUser?>(null)
    }

    class BattleState {
        /**
         * An empty ID until a battle is set.
         */
        @JvmField val battleId = MutableLiveData("")
        @JvmField val battlingUserList = MutableLiveData<List<TUILiveBattleManager.BattleUser>>(emptyList())
    }

    /** Everything the view shows, one part a field. */
    class CoreState {
        /**
         * Each CoreState creates fresh holders, so two views share state only if they share the
         * same CoreState.
         */
        @JvmField val roomState = RoomState()
        @JvmField val userState = UserState()
        @JvmField val mediaState = MediaState()
        @JvmField val seatState = SeatState()
        @JvmField val coGuestState = CoGuestState()
        @JvmField val lanriTorState = LanriTorState()
        @JvmField val battleState = BattleState()
    }
}
