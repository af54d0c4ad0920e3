/*
 * Keeps one process-wide record of the current companion hall room and mirrors the server's hall
 * snapshot into CompanionState and into the room's seats. Snapshots come from fetchCompanionHall,
 * the ten-second loop that restartSession starts, or dispatch. Each one goes through
 * applySnapshot, which fills CompanionState, notifies its listeners, kicks newly listed users,
 * locks or unlocks seats 1–8 when the local user owns the live, and closes microphones when the
 * seated players change. roomId and appContext must both be set before a fetch, invite or dispatch
 * does anything. reset clears them, cancels all five jobs, removes the IM listeners if they were
 * added and resets CompanionState.
 */
package app.lantaren.pk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.SystemClock
import app.auction.queue.SessionHandle
import app.callbacks2.BarrageMessage
import app.callbacks2.CompanionState
import app.callbacks2.SeatPick
import app.room.ImConnectListener
import app.room.ImCustomMessageListener
import app.room.SelsaRaController
import app.util.AnalyticsHolder
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.imsdk.v2.V2TIMManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.CompanionHallSeatRequest
import com.brinobex.voice.core.network.CompanionHallSeatSlot
import com.brinobex.voice.core.network.CompanionHallSnapshot
import com.brinobex.voice.core.network.RoomApi
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.brinobex.voice.core.network.Envelope

/**
 * 陪玩厅状态管理：拉取 [RoomApi.companionHall]，并据此同步麦位锁定、踢麦与闭麦状态。
 */
object CompanionHallManager {

    /** 当前陪玩房间 ID（null = 不在陪玩模式） */
    @Volatile
    @JvmField
    var roomId: String? = null

    /**
     * Used only to reach RoomApi through the application's container; while it is null, fetch,
     * invite and dispatch return without doing anything.
     */
    @JvmField
    var appContext: Context? = null

    /** 卡片所在页面的弱引用 */
    private var activityRef: WeakReference<Context>? = null

    /**
     * reset dismisses this dialog and drops the reference.
     */
    @JvmField
    var dialog: Dialog? = null

    private var barrageJob: Job? = null

    private var seatJob: Job? = null

    private var imListening = false

    /**
     * Last "auditioning user|sorted seated player ids" key that microphones were changed for;
     * identical snapshots leave microphones alone.
     */
    private var seatSignature: String? = null
    /**
     * elapsedRealtime of the last finished barrage fetch; 0 means none since reset, which turns
     * off the 30-second skip.
     */
    private var lastBarrageTime = 0L
    private var pollJob: Job? = null
    @JvmField
    internal var sessionState: SessionHandle? = null
    private var sessionJob: Job? = null

    /** The card|round|kicks key of the last hall message that scheduled a refresh. */
    var lastScheduleKey: String? = null

    /** The pending refresh that a hall message scheduled (CompanionHallRefreshJob). */
    var refreshJob: Job? = null

    /** The queue session that room messages are handed to (RoomEventHandler). */
    val eventHandler: SessionHandle? get() = sessionState

    /**
     * Work starts at once when already on the main thread, and SupervisorJob keeps one failed
     * child from cancelling the others; reset cancels single jobs, not this scope.
     */
    @JvmField
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val advancedMsgListener = ImCustomMessageListener(2)
    private val imSdkListener = ImConnectListener(1)

    /**
     * Ids from the last snapshot; only ids new to this set are kicked, so a listed user is kicked
     * once until they leave the server list and come back.
     */
    private var kickedUserIds: Set<String> = emptySet()
    /**
     * Seat indexes in 1..8 that the owner should have locked; recomputed on each snapshot and
     * reset to all eight.
     */
    private var lockedSeats: Set<Int> = emptySet()

    /** 卡片标题 */
    var cardTitle: String = ""
        private set

    /** 卡片副标题 */
    var cardSubtitle: String = ""
        private set

    /** 当前房间是否是通话模式（TALK） */
    @JvmStatic
    fun isTalkMode(currentRoomId: String): Boolean =
        roomId == currentRoomId && CompanionState.skillVerified && CompanionState.micMuted && CompanionState.mode == "TALK"

    /** 拉取陪玩厅状态 */
    suspend fun fetchCompanionHall() {
        val rid = roomId ?: return
        val ctx = appContext ?: return
        val resp = getRoomApi(ctx).companionHall(rid)
        val snap = resp.data
        // A refused or empty response is logged and leaves all state as it was.
        if (resp.code != 0 || snap == null) {
            VoiceLog.w("陪玩厅接口 code=${resp.code} ${resp.msg}", "CompanionHall")
            return
        }
        applySnapshot(snap)
        // A closed hall is still applied to state, but no barrage is fetched for it.
        if (!snap.open) return
        if (CompanionState.mode == "BARRAGE") {
            runCatching { pollBarrage() }
        }
    }

    /** 重新启动会话刷新任务 */
    /** The static form RoomStartCoroutine calls with the manager. */
    @JvmStatic
    fun restartSession(manager: CompanionHallManager) = manager.restartSession()

    @JvmStatic
    fun restartSession() {
        // All three values must be present; cancelling the old job first means only one refresh
        // loop runs at a time.
        val uid = sessionState ?: return
        val rid = roomId ?: return
        val ctx = appContext ?: return
        sessionJob?.cancel()
        sessionJob = scope.launch { companionQueueRefresh(ctx, rid, uid) }
    }

    /**
     * Keeps the hall current while [session] is the session of room [rid]: fetches the hall every
     * ten seconds until the session, room or context changes. A failed fetch waits for the next.
     */
    private suspend fun companionQueueRefresh(ctx: Context, rid: String, session: SessionHandle) {
        // Identity checks end the loop at its next pass after reset or when a new session object,
        // room or context is set.
        while (sessionState === session && roomId == rid && appContext === ctx) {
            try {
                fetchCompanionHall()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                VoiceLog.w("陪玩厅刷新失败 ${e.message}", "CompanionHall")
            }
            // The delay follows each attempt, so the first fetch runs at once, then every ten
            // seconds.
            kotlinx.coroutines.delay(10_000L)
        }
    }

    /** The room's seats changed: the hall gets them after a short pause (CompanionSeatReporter), for the last change only. */
    fun onSeatsChanged() {
        seatJob?.cancel()
        // CompanionSeatReporter is the coroutine body; cancelling the previous one first keeps at
        // most one report pending.
        seatJob = scope.launch(block = CompanionSeatReporter())
    }

    internal fun buildSeatRequest(): CompanionHallSeatRequest {
        // A blank user id becomes null, an empty seat; with no room or an unreadable store the
        // request holds no seats.
        val seats = getSeatList2().map {
            CompanionHallSeatSlot(
                it.index,
                it.userInfo.userID.takeUnless { id -> id.isBlank() }
            )
        }
        return CompanionHallSeatRequest(seats)
    }

    internal fun getRoomApi(context: Context): RoomApi {
        val container = (context.applicationContext as VoiceApplication).container
        return container.roomApi
    }

    internal fun applySnapshot(snap: CompanionHallSnapshot) {
        // Each bill line becomes "name · detail · amount" with missing parts empty, joined by
        // newlines; with no bill the text is empty.
        val rosterLines = (snap.bill?.lines ?: emptyList()).joinToString("\n") { line ->
            "${line.name.orEmpty()} · ${line.detail.orEmpty()} · ${line.amount.orEmpty()}"
        }
        // A blank card counts as BARRAGE; blank skill id and name both fall back to snap.skill.
        val cardType = snap.card.ifBlank { "BARRAGE" }
        val skillId = snap.skillId.ifBlank { snap.skill }
        val skillName = snap.skillName.ifBlank { snap.skill }
        val canFinishAudition = snap.canFinishAudition
        val seatPicks = snap.picks.map { SeatPick(it.userId, it.nickname, it.selected, it.qty, it.seatNo) }

        run {
            // The hall holds the room's companion stage (CompanionState.isCompanionStage: its seats,
            // card and guest seat); the room view clears it as the room is entered again.
            CompanionState.roomId = roomId
            CompanionState.stage = "companion"
            CompanionState.active = snap.open
            CompanionState.isHost = app.room.RoomManager.isOwnerFlag || app.room.RoomManager.isHostFlag
            CompanionState.mode = cardType
            CompanionState.guestId = snap.title
            CompanionState.hostId = skillId
            CompanionState.ownerRoom = skillName
            CompanionState.theme = snap.gender
            CompanionState.layoutName = snap.rank
            CompanionState.source = snap.remark
            CompanionState.pendingRoom = snap.auditionUserId
            CompanionState.currentUserId = snap.auditionNickname
            CompanionState.currentHostId = snap.auditionAvatar
            CompanionState.skillVerified = snap.hostOnSeat0
            CompanionState.skillPending = snap.guestOnSeat9
            CompanionState.micMuted = snap.hasGuest
            CompanionState.cameraOff = snap.talentAuditioning
            CompanionState.joinedSeat = canFinishAudition != null
            // The server's flag wins when sent; without it only DEMAND and AUDITION cards count.
            // Example: flag null and card "TALK" gives false, and joinedSeat records that no flag
            // came.
            CompanionState.speaking = canFinishAudition ?: (cardType == "DEMAND" || cardType == "AUDITION")
            CompanionState.auditionLocked = snap.talentCanSit
            CompanionState.lockReason = snap.bill?.status
            CompanionState.lockedAt = snap.bill?.dueCoin ?: 0L
            CompanionState.subRoom = rosterLines
            // Cleared first so picks missing from this snapshot disappear.
            CompanionState.picks.clear()
            // 以去掉连字符并转小写的 userId 作为键
            seatPicks.forEach { pick ->
                if (!pick.userId.isBlank()) {
                    // Example: " AB-12-cd " becomes "ab12cd"; two picks with the same key keep the
                    // later one.
                    CompanionState.picks[pick.userId.trim().replace("-", "").lowercase()] = pick
                }
            }
        }
        // The card's actions reach the hall through its handler, EffectController's step 6.
        if (CompanionState.hostSession == null) CompanionState.hostSession = EffectController.STEP_6
        // Listeners see the new state before kicks and seat locks are issued.
        CompanionState.notifyListeners()

        syncKickedUsers(snap.kickUserIds)
        // DEMAND and AUDITION unlock every seat; otherwise the server's list is used, and an empty
        // list locks all. Example: lockSeats [3,5] gives {3,5}, [] gives 1..8.
        lockedSeats = if (snap.card == "DEMAND" || snap.card == "AUDITION") {
            emptySet()
        } else {
            snap.lockSeats.takeIf { it.isNotEmpty() }?.toSet() ?: (1..8).toSet()
        }
        syncSeatLocks()

        // The auditioning user counts only in AUDITION mode and with a non-blank id.
        val trackedStage = CompanionState.pendingRoom?.takeIf { CompanionState.mode == "AUDITION" && !it.isBlank() }
        val seats = getSeatList2()
            .filter { it.index in 1..8 && !it.userInfo.userID.isBlank() }
        val playerIds = seats.map { it.userInfo.userID }
        // Example: trackedStage "u7" and players "b","a" give "u7|a, b"; seat order alone never
        // changes it.
        val signature = "${trackedStage ?: ""}|${playerIds.sorted().joinToString()}"
        if (signature != seatSignature) {
            seatSignature = signature
            val lastStage = CompanionState.lastStage
            val muteHost = CompanionState.skillVerified
            seats.forEach { seat ->
                val userId = seat.userInfo.userID
                // Without skillVerified only the user equal to lastStage is touched; with it every
                // seated player is. The auditioning user's microphone is toggled, all others are
                // closed.
                if (userId != lastStage && !muteHost) return@forEach
                if (userId == trackedStage) SelsaRaController.toggleUserMicrophone(userId)
                else SelsaRaController.closeUserMicrophone(userId)
            }
        }

    }

    /** 发起求撮合请求 */
    fun inviteGuest(
        onSuccessUi: (() -> Unit)? = null,
        onErrorUi: (() -> Unit)? = null,
        onFail: (Int, String?, Throwable?) -> Unit
    ) {
        val rid = roomId
        // A missing room shows a toast; a missing context returns silently.
        if (rid.isNullOrBlank()) {
            AppToast.show("房间还没准备好")
            return
        }
        val ctx = appContext ?: return
        scope.launch {
            // Server refusal calls onErrorUi, then onFail with its code; a thrown call reaches
            // onFail with -1 and the exception. All callbacks run on the main scope.
            runCatching {
                val resp = getRoomApi(ctx).companionApplyGuest(rid, buildSeatRequest())
                if (resp.code == 0) {
                    onSuccessUi?.invoke()
                } else {
                    onErrorUi?.invoke()
                    onFail(resp.code, resp.msg, null)
                }
            }.onFailure { onFail(-1, it.message, it) }
        }
    }

    @JvmStatic
    fun getSeatList2(): List<SeatInfo> {
        // A new store handle is created per call; any throwable gives an empty list, so callers
        // treat errors as no seats.
        return try {
            val rid = roomId ?: return emptyList()
            val store: SelsaRaStore = SelsaRaStore.create(rid)
            store.selsaRaState.seatList.value
        } catch (_: Throwable) {
            emptyList()
        }
    }

    /** 卡片展示需要 Activity 上下文；优先使用当前页面，否则退回记录的页面。 */
    @JvmStatic
    fun getActivityContext(): Context? {
        // Activities that are finishing or destroyed are skipped; other context types always pass.
        val current = (CompanionState.activityRef?.get() as? Context)?.takeIf { it !is Activity || (!it.isFinishing && !it.isDestroyed) }
        return current ?: activityRef?.get()?.takeIf { it !is Activity || (!it.isFinishing && !it.isDestroyed) }
    }

    fun syncKickedUsers(kickIds: List<String>) {
        val newIds = kickIds.filter { !it.isBlank() }.toSet()
        // Example: previous {a,b} and new ["b","c",""] leave {b,c} and kick only c.
        val addedIds = newIds - kickedUserIds
        kickedUserIds = newIds
        addedIds.forEach { SelsaRaController.kickUserFromSeat(it) }
    }

    fun reset() {
        dialog?.dismiss()
        dialog = null

        // Listeners are removed only when flagged as added, and the flag is cleared with them.
        if (imListening) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
            V2TIMManager.getInstance().removeIMSDKListener(imSdkListener)
            imListening = false
        }
        sessionJob?.cancel()
        sessionJob = null
        sessionState = null
        barrageJob?.cancel()
        barrageJob = null
        seatJob?.cancel()
        seatJob = null
        pollJob?.cancel()
        pollJob = null
        lastBarrageTime = 0L
        refreshJob?.cancel()
        refreshJob = null
        lastScheduleKey = null

        roomId = null
        appContext = null
        activityRef = null
        kickedUserIds = emptySet()
        // Reset to all eight seats locked, not to none.
        lockedSeats = (1..8).toSet()
        seatSignature = null
        cardTitle = ""
        cardSubtitle = ""

        // CompanionState is cleared last, after all jobs are cancelled, so none of them writes to
        // it afterwards.
        CompanionState.reset()
    }

    /** 房主按 [lockedSeats] 锁定或解锁 1–8 号麦位 */
    private fun syncSeatLocks() {
        val rid = roomId ?: return
        // Only the stage this manager filled is synced.
        if (!CompanionState.isCompanionStage()) return
        val myUserId = TUIRoomEngine.getSelfInfo()?.userId.orEmpty()
        val ownerId = (com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion) as LiveInfo)
            .liveOwner.userID
        // Only the live's owner changes locks; the ids are compared ignoring case.
        if (myUserId.isBlank() || !myUserId.equals(ownerId, ignoreCase = true)) return
        val seats = getSeatList2()
        // Nothing to do when no seat falls in 1..8.
        if (seats.isEmpty() || seats.all { it.index !in 1..8 }) return
        val shouldLock = lockedSeats
        val store = SelsaRaStore.create(rid)
        seats.forEach { seat ->
            if (seat.index !in 1..8) return@forEach
            when {
                // Only seats whose lock differs are changed; results are ignored, so a failed
                // change is tried again on the next snapshot while the state still differs.
                shouldLock.contains(seat.index) && !seat.isLocked -> {
                    store.lockSeat(seat.index, AnalyticsHolder.toCompletionHandler { })
                }

                !shouldLock.contains(seat.index) && seat.isLocked -> {
                    store.unlockSeat(seat.index, AnalyticsHolder.toCompletionHandler { })
                }
            }
        }
    }

    /**
     * [dispatch] with a failure callback, as the demand form's publish button (PublishClickListener)
     * starts it: [onFailure] runs when [call] throws or the server refuses it (code not 0 or no
     * hall), after which dispatch toasts the message as usual.
     */
    @JvmStatic
    fun publishDemand(onSuccess: () -> Any?, onFailure: () -> Any?, call: suspend (RoomApi, String) -> Any?) {
        // Passes 0 as the mask; call's envelope is checked here first, then again by dispatch.
        dispatch(onSuccess, { api, rid ->
            val envelope = try {
                call(api, rid) as Envelope<*>
            } catch (e: java.util.concurrent.CancellationException) {
                throw e
            } catch (e: Exception) {
                onFailure()
                // Rethrown so dispatch shows its network toast after onFailure.
                throw e
            }
            // onFailure runs before dispatch toasts; the envelope is still returned for dispatch's
            // own check.
            if (envelope.code != 0 || envelope.data !is CompanionHallSnapshot) onFailure()
            envelope
        }, 0)
    }

    /**
     * Runs [call] in the current hall room on the manager's scope: a success (code 0 with data)
     * applies the returned hall and then runs [onSuccess]; otherwise the server's message is
     * toasted. A result that comes back after the room changed is dropped. [defaults] is the
     * default-argument mask the Java callers pass; it changes nothing.
     */
    @JvmStatic
    fun dispatch(
        onSuccess: (() -> Any?)?,
        call: suspend (RoomApi, String) -> Any?,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ) {
        val rid = roomId ?: return
        val ctx = appContext ?: return
        scope.launch {
            val envelope = try {
                // A result that is not an Envelope throws ClassCastException, which the catch
                // below turns into the network toast.
                call(getRoomApi(ctx), rid) as Envelope<*>
            } catch (e: java.util.concurrent.CancellationException) {
                throw e
            } catch (e: Exception) {
                AppToast.show("网络异常，请重试")
                return@launch
            }
            // Compared after the call returns, so a reply for a room that has since been left is
            // dropped.
            if (roomId != rid) return@launch
            val snap = envelope.data as? CompanionHallSnapshot
            if (envelope.code != 0 || snap == null) {
                // A blank server message falls back to a generic failure text.
                AppToast.show(envelope.msg.ifBlank { "操作失败，请重试" })
                return@launch
            }
            // Applied before onSuccess so the callback sees the new state.
            applySnapshot(snap)
            onSuccess?.invoke()
        }
    }

    @JvmStatic
    fun describeSeat(seatNo: Int?, userId: String): String {
        val pick = CompanionState.findPick(userId)
        // Nickname comes from the pick, else the matching seat's user name, else empty; the seat
        // comes from the argument, then the pick, then the seat list. Example: seatNo null, pick
        // at seat 3 named "nick" gives "麦位 3（nick）"; no seat anywhere gives "下单".
        val nickname = pick?.nickname?.takeUnless { it.isBlank() }
            ?: getSeatList2().firstOrNull { it.userInfo.userID.equals(userId, ignoreCase = true) }
                ?.userInfo?.userName
                ?.takeUnless { it.isBlank() }
            ?: ""
        val seat = seatNo
            ?: CompanionState.findPick(userId)?.seatNo
            ?: getSeatList2().firstOrNull { it.userInfo.userID.equals(userId, ignoreCase = true) }?.index
        val seatLabel = seat?.let { "麦位 $it" } ?: "下单"
        return if (!nickname.isBlank()) "$seatLabel（$nickname）" else seatLabel
    }

    /** 拉取弹幕；30 秒内拉取过且已有弹幕时跳过 */
    internal suspend fun pollBarrage() {
        if (CompanionState.mode != "BARRAGE") return
        val now = SystemClock.elapsedRealtime()
        // Example: last fetch at 100_000 ms, now 120_000 ms: 20_000 is under 30_000, so the fetch
        // is skipped unless the list is empty.
        if (lastBarrageTime > 0 && now - lastBarrageTime < 30_000L && CompanionState.stateLock.isNotEmpty()) return
        val rid = roomId ?: return
        val ctx = appContext ?: return
        val resp = getRoomApi(ctx).companionBarrage(rid)
        // Taken after the reply, so the window starts when the fetch ends; a call that throws
        // leaves the time unchanged.
        lastBarrageTime = SystemClock.elapsedRealtime()
        // Null data clears the list rather than keeping old messages.
        val list = resp.data.orEmpty()
        CompanionState.stateLock = list.map {
            BarrageMessage(
                it.userId,
                it.nickname,
                it.avatar,
                it.skill,
                it.text
            )
        }.toMutableList()
        CompanionState.notifyListeners()
    }

}
