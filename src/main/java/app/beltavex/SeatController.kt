/*
 * Decides what tapping a seat does and takes or moves seats through the selsaRaStore.
 * buildSeatClickMenu runs a fixed sequence of guards, where the first that matches returns an
 * empty menu, possibly after a toast, hook or event, before building owner/host or viewer items.
 * checkAndJoinGame picks a seat with AppUtils.pickLowestRank and takes it through
 * TakeSeatContinuation under a 10-second timeout, reporting each failure as an
 * IllegalStateException. Both stores are bound to the live ID that is current at construction, so
 * construction needs currentLiveInfo to return a LiveInfo.
 */
package app.beltavex

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.callbacks2.GuestAction
import app.callbacks2.AuctionSeatState
import app.callbacks2.ReadyState
import app.callbacks2.CompanionState
import app.tornerix.RoomCoverResolver
import app.ranges.AppUtils
import app.text.StringFormatter
import app.util.AnalyticsHolder as CallbackUtils
import app.beltavex.SeatCompletionBinder as SeatResultCallback
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.YouthModeGuard
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.MoveSeatPolicy
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import room.session.RoomSession

/**
 * 麦位交互核心：点麦菜单构建、边界拦截、lowestRank 上麦、错误透传。
 */
class SeatController(
    @JvmField val context: Context,
    private val userConfig: RoomSession?
) : SeatActionPanelContext {
    @JvmField
    var callback: LiveRoomController? = null
    @JvmField
    val liveListStore: LiveListStore = LiveListStore.shared()
    /**
     * The `as LiveInfo` cast throws if no LiveInfo is current, so the controller cannot be built
     * before the live is known.
     */
    @JvmField
    val selsaRaStore: SelsaRaStore = SelsaRaStore.create(
        (StringFormatter.currentLiveInfo(liveListStore) as LiveInfo).liveID
    )
    /**
     * Read only by addTakeSeatMenuItem, as the source of who is connected outside auction seat 1.
     */
    val coGuestStore: CoGuestStore = CoGuestStore.create(
        (StringFormatter.currentLiveInfo(liveListStore) as LiveInfo).liveID
    )

    /**
     * Appends a take-seat item unless ReadyState.isBothReady() holds, in which case the list is
     * left unchanged.
     */
    fun addTakeSeatMenuItem(index: Int, seatInfoList: ArrayList<ListMenuItem>) {
        if (ReadyState.isBothReady()) return

        val selfUserId = TUIRoomEngine.getSelfInfo().userId
        // Auction seat 1 checks membership in the selsaRaStore seat list; any other case checks
        // coGuestStore's connected users. For example, with auction on and index 1, only the seat
        // list counts.
        val isOnSeat = if (AuctionSeatState.auction && index == 1) {
            (com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.seatList(selsaRaStore) as List<SeatInfo>)
                .any { it.userInfo.userID == selfUserId }
        } else {
            coGuestStore.coGuestState.connected.value.any { it.userID == selfUserId }
        }
        val takeSeatName = context.getString(R.string.common_lantaren_take_seat)
        seatInfoList.add(ListMenuItem(takeSeatName, TakeSeatAction(this, isOnSeat, index)))
    }

    /**
     * 点麦菜单构建：区分主持人/房主视角与观众视角。
     * 边界拦截（PK / 拍卖麦 / 主持位 / 提示文案）统一在此集中。
     */
    /** The action sheet's items for [seatInfo]: [buildSeatClickMenu]. */
    override fun getSeatSetActionItems(seatInfo: TUIRoomDefine.SeatInfo): List<*> = buildSeatClickMenu(seatInfo)

    /**
     * The guards run in this order, and the first match returns an empty list, so reordering them
     * changes which toast or hook wins. For example, an empty seat 3 during PK shows the PK toast
     * before its seat hint is checked.
     */
    fun buildSeatClickMenu(seatInfo: TUIRoomDefine.SeatInfo): List<ListMenuItem> {
        val selfUserId = TUIRoomEngine.getSelfInfo().userId
        val isOwner = TextUtils.equals(
            (StringFormatter.currentLiveInfo(liveListStore) as LiveInfo).liveOwner.userID, selfUserId
        )
        val userConfigRoom = userConfig
        // Here isHost excludes plain ownership; canOperate ORs it with isOwner, while
        // checkAndJoinGame folds owner into isHost.
        val isHost = userConfigRoom != null && RoomSession.filter(userConfigRoom.roomId)

        val liveInfo = StringFormatter.currentLiveInfo(liveListStore) as LiveInfo
        val clickDetail =
            "index=${seatInfo.index} occupied=${!TextUtils.isEmpty(seatInfo.userId)} locked=${seatInfo.isLocked} " +
                "self=$selfUserId owner=${liveInfo.liveOwner.userID} isOwner=$isOwner isHost=$isHost " +
                "seatMode=${liveInfo.seatMode} template=${liveInfo.seatTemplate} " +
                "maxSeat=${liveInfo.maxSeatCount} keepOwner=${liveInfo.keepOwnerOnSeat} liveId=${liveInfo.liveID}"
        logTakeSeat("点麦 $clickDetail")

        val userId = seatInfo.userId
        // Only empty seats are blocked during PK; tapping an occupied seat still falls through to
        // opening the user card.
        if (ReadyState.isBothReady() && TextUtils.isEmpty(userId)) {
            logTakeSeat("拦截 pk index=${seatInfo.index}")
            Toast.makeText(context, "正在pk中，暂不能切换", Toast.LENGTH_SHORT).show()
            return emptyList()
        }

        // An empty seat 0 hands confirmTakeControlSeat to the imageLoaderConfig hook; if that hook
        // is null, nothing happens but the menu is still empty.
        if (seatInfo.index == 0 && TextUtils.isEmpty(userId)) {
            RoomCoverResolver.imageLoaderConfig?.invoke(
                liveInfo.liveID,
                ::confirmTakeControlSeat
            )
            return emptyList()
        }

        // Ranked auction seats that are empty are refused silently, with only a log line.
        if (AuctionSeatState.isRankedSeat(seatInfo.index) && TextUtils.isEmpty(userId)) {
            logTakeSeat("拦截拍卖麦 index=${seatInfo.index}")
            return emptyList()
        }

        if (CompanionState.isCompanionStage() && seatInfo.index == 9 && TextUtils.isEmpty(userId)) {
            CompanionState.hostSession?.invoke(GuestAction.SHOW_FIND_GUEST)
            return emptyList()
        }

        // A non-blank hint from CompanionState blocks empty seats 1..8 with a toast; a null or
        // blank hint falls through.
        if (seatInfo.index in 1..8 && TextUtils.isEmpty(userId)) {
            val hash = CompanionState.seatHint(seatInfo.index)
            if (hash != null && !hash.isBlank()) {
                logTakeSeat("拦截文案 index=${seatInfo.index} hint=$hash")
                Toast.makeText(context, hash, Toast.LENGTH_SHORT).show()
                return emptyList()
            }
        }

        // Viewers tapping an empty auction seat 1..8 trigger the auction session hook instead of a
        // menu. The one exception is seat 1 while auctionActive, which continues to the normal
        // menu.
        if (AuctionSeatState.auction &&
            seatInfo.index in 1..8 &&
            !(seatInfo.index == 1 && AuctionSeatState.auctionActive) &&
            !isOwner && !isHost && TextUtils.isEmpty(userId)
        ) {
            AuctionSeatState.session?.invoke()
            return emptyList()
        }

        val menuList = ArrayList<ListMenuItem>()
        val canOperate = isOwner || isHost
        // For an owner or host, an empty unlocked seat gets take-seat, invite and lock items,
        // while an empty locked seat gets only unlock. An occupied seat opens the user card and
        // returns an empty menu.
        if (canOperate) {
            if (TextUtils.isEmpty(userId)) {
                if (!seatInfo.isLocked) {
                    addTakeSeatMenuItem(seatInfo.index, menuList)
                    menuList.add(ListMenuItem(
                        context.getString(R.string.common_lantaren_invite),
                        ShowSeatSheetAction(this, seatInfo)
                    ))
                }
                menuList.add(ListMenuItem(
                    context.getString(if (seatInfo.isLocked) R.string.common_lantaren_unlock
                    else R.string.common_lantaren_lock),
                    LockSeatAction(seatInfo.isLocked, this, seatInfo)
                ))
            } else {
                // The user card is opened through a TUICore event rather than a menu item, so the
                // returned list stays empty.
                val eventData = HashMap<String, Any?>()
                eventData["userId"] = userId
                TUICore.notifyEvent(
                    "EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_OPEN_USER_CARD", eventData
                )
            }
        } else if (seatInfo.isLocked) {
            // Checked before occupancy, so a viewer gets an empty menu for a locked seat even when
            // someone sits on it.
            logTakeSeat("观众点到锁麦 index=${seatInfo.index}，菜单为空")
        } else if (TextUtils.isEmpty(userId)) {
            addTakeSeatMenuItem(seatInfo.index, menuList)
        } else {
            val eventData = HashMap<String, Any?>()
            eventData["userId"] = userId
            TUICore.notifyEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_OPEN_USER_CARD", eventData
            )
        }
        logTakeSeat("点麦菜单 index=${seatInfo.index} size=${menuList.size}")
        return menuList
    }

    /**
     * Returns normally when the user is already seated or the seat is taken; every refusal is an
     * IllegalStateException whose message is meant for display.
     */
    suspend fun checkAndJoinGame() {
        if (YouthModeGuard.interactionBlocked()) {
            throw IllegalStateException("青少年模式下不能参与游戏")
        }
        val liveInfo = StringFormatter.currentLiveInfo(liveListStore) as LiveInfo
        val selfUserId = TUIRoomEngine.getSelfInfo().userId

        if (liveInfo.liveID.isBlank() || selfUserId.isBlank()) {
            throw IllegalStateException("麦位状态加载中，请稍后重试")
        }

        val currentSeats = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.seatList(selsaRaStore) as List<SeatInfo>
        // Already seated counts as success, with no take-seat call.
        if (currentSeats.any { it.userInfo.userID == selfUserId }) return

        if (ReadyState.hostReady) throw IllegalStateException("当前房间玩法暂不能上麦")

        val isOwner = selfUserId == liveInfo.liveOwner.userID
        val userConfigRoom = userConfig
        val isHost = isOwner || (userConfigRoom != null && RoomSession.filter(userConfigRoom.roomId))
        // A null userID becomes an empty string, so the blank checks below treat the seat as free.
        val seats = currentSeats.mapTo(ArrayList()) {
            Seat(
                it.index,
                it.userInfo.userID ?: "",
                it.isLocked,
                AuctionSeatState.isRankedSeat(it.index)
            )
        }

        if (selfUserId.isBlank() || seats.isEmpty()) {
            throw IllegalStateException("麦位状态加载中，请稍后重试")
        }

        // No failure when pickLowestRank finds a seat. Otherwise the result is LOCKED if a
        // candidate seat (1..8, or 0 for hosts) is empty but locked, else FULL. For example, seats
        // 1..8 all occupied except a locked empty seat 4 gives LOCKED.
        val joinFailure = if (seats.any { it.userId == selfUserId } ||
            AppUtils.pickLowestRank(selfUserId, seats, isHost) != null) null
        else {
            val availableSeats = seats.filter { it.index in 1..8 || (it.index == 0 && isHost) }
            if (availableSeats.any { it.locked && it.userId.isBlank() }) JoinState.LOCKED
            else JoinState.FULL
        }
        when (joinFailure) {
            null -> {}
            JoinState.LOADING -> throw IllegalStateException("麦位状态加载中，请稍后重试")
            JoinState.LOCKED -> throw IllegalStateException("麦位已锁，无法加入游戏")
            JoinState.FULL -> throw IllegalStateException("麦位已满，无法加入游戏")
        }
        // With joinFailure null and self not seated (that case returned earlier), pickLowestRank
        // returned a seat, so checkNotNull holds.
        val index = checkNotNull(AppUtils.pickLowestRank(selfUserId, seats, isHost))
        // For seat 0 the imageTransform hook must exist and return non-null; otherwise joining
        // fails as host seat not ready.
        if (index == 0) RoomCoverResolver.imageTransform?.invoke(liveInfo.liveID)
            ?: throw IllegalStateException("主持位状态未就绪")
        try {
            // The limit is in milliseconds. On timeout the suspended takeSeat wait is cancelled,
            // and the error is rethrown with the timeout as its cause.
            withTimeout(10000) {
                    TakeSeatContinuation(this@SeatController, index).run()
                }
        } catch (e: TimeoutCancellationException) {
            throw IllegalStateException("上麦超时，无法加入游戏，请重试", e)
        }
    }

    /** Taking the host seat (0), confirmed first when the room sets a confirm service. */
    fun confirmTakeControlSeat() {
        TakeSeatConfirm(0, this, SeatController::class.java, "confirmTakeControlSeat", "confirmTakeControlSeat()V", 0).invoke()
    }

    fun takeSeatDirectly(seatIndex: Int) {
        // In youth mode the call returns silently, with no toast and no callback.
        if (YouthModeGuard.interactionBlocked()) return
        logTakeSeat("直接上麦 index=$seatIndex")
        // Passes seatIndex and 1 to SeatResultCallback; moveSelfToSeat passes 0 for its move
        // result.
        selsaRaStore.takeSeat(seatIndex, CallbackUtils.wrap(SeatResultCallback(this, seatIndex, 1)))
    }

    companion object {
        @JvmStatic
        fun logTakeSeat(msg: String) {
            // Every seat-take log line uses the SeatTake tag at info level.
            Log.i("SeatTake", msg)
        }

        @JvmStatic
        fun moveSelfToSeat(controller: SeatController, targetSeatIndex: Int) {
            if (ReadyState.isBothReady()) {
                Toast.makeText(controller.context, "正在pk中，暂不能切换", Toast.LENGTH_SHORT).show()
            } else if (!AuctionSeatState.isRankedSeat(targetSeatIndex)) {
                controller.selsaRaStore.moveUserToSeat(
                    TUIRoomEngine.getSelfInfo().userId,
                    targetSeatIndex,
                    MoveSeatPolicy.ABORT_WHEN_OCCUPIED,
                    CallbackUtils.wrap(SeatResultCallback(controller, targetSeatIndex, 0))
                )
            }
        }
    }
}
