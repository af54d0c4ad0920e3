/*
 * Runs a room's heartbeat (seat-picking) mode: it fetches server snapshots, writes them into the
 * shared SeatState and RevealState, and drives the seat-picker dialog and the queue of reveal
 * results from them. enterRoom feeds the live's seat list into SeatState, while refresh,
 * requestModeSwitch and setModeOpen call RoomApi and pass a successful snapshot to applySnapshot,
 * which ends by calling refreshSeatPicker. A result is dropped when generation or requestSeq
 * changed after its call began, so resetState and any newer mode request make older responses
 * stale. SeatState.paused is a busy flag around mode requests. While the server reports the mode
 * open, each successful refresh schedules the next one five seconds later.
 */
package app.lantaren.pk

import android.app.Dialog
import android.content.Context
import app.callbacks2.GuestInfo
import app.callbacks2.HatResources
import app.callbacks2.SeatState
import app.inbox.RevealState
import app.room.FloatingWindowManager
import app.room.ImConnectListener
import app.room.ImCustomMessageListener
import app.room.RoomManager
import app.dradario.ObvaRiaSync
import app.lantaren.ui2.PickerSeat
import app.lantaren.ui2.SeatPickerDialog
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.HeartbeatPairView
import com.brinobex.voice.core.network.HeartbeatSeatRequest
import com.brinobex.voice.core.network.HeartbeatSnapshot
import com.brinobex.voice.core.network.RoomApi
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * 公会房选座交友：心动快照拉取、模式切换、选座弹窗与 REVEAL 结果队列。
 */
object HeartbeatManager {

    private const val TAG = "Heartbeat"

    /**
     * Coroutines launched here start on the main thread, and the SupervisorJob keeps one failing
     * child from cancelling the scope or its siblings.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val imMessageListener = ImCustomMessageListener(3)

    @Volatile
    @JvmField
    var roomId: String? = null
    @Volatile
    var roomCode: String? = null
    @JvmField
    var appContext: Context? = null
    /**
     * The seat-list collector started by enterRoom; resetState cancels it.
     */
    var heartbeatJob: Job? = null
    /**
     * The single pending delayed refresh; startHeartbeatLoop replaces it.
     */
    var loopJob: Job? = null
    var active = false

    /** 进房/退房代次，用于丢弃过期的异步结果 */
    @JvmField
    var generation = 0
    /**
     * Raised by each mode request and by resetState, but not by refresh. A response whose captured
     * value no longer matches is ignored, so only the latest request applies its result and clears
     * paused.
     */
    var requestSeq = 0

    @JvmField
    var seatDialog: Dialog? = null
    /**
     * The seat picker currently shown, or null. Its dismiss listener clears this only while it
     * still holds that same instance, so a replaced dialog cannot null out its successor.
     */
    @JvmField
    var modeDialog: SeatPickerDialog? = null

    /** 当前选座弹窗对应的 (roundId, 我的麦位) */
    @JvmField
    var lastSeatKey: Pair<String, Int>? = null

    /** 结果展示队列：按 session（roomId:userId）与 roundId 隔离 */
    @JvmField
    val revealState = RevealState()

    val imConnectListener = ImConnectListener(2)

    /**
     * Throws ClassCastException if the application is not a VoiceApplication. Inside
     * requestModeSwitch, that exception becomes the network-error toast.
     */
    fun getRoomApi(context: Context): RoomApi {
        return (context.applicationContext as VoiceApplication).appContainer.roomApi
    }

    /** A heartbeat request the Java callers build (CompanionApiCall); its envelope holds the hall's heartbeat snapshot. */
    @JvmStatic
    fun requestAction(call: suspend (RoomApi, String) -> Any?) {
        // The cast checks only the Envelope class. Its type argument is erased, so a payload that
        // is not a HeartbeatSnapshot fails only when applySnapshot uses it.
        @Suppress("UNCHECKED_CAST")
        requestModeSwitch({}) { api, room -> call(api, room) as Envelope<HeartbeatSnapshot> }
    }

    /** 1~8 号麦上的用户 id，读取失败时为空列表。 */
    fun getSeatUserIds(): List<String> {
        // The list becomes the seat list for heartbeatStart, and host seat 0 is excluded. For
        // example, seats 0:"h", 1:"a", 2:"", 3:"a" give ["a"].
        val room = roomId ?: return emptyList()
        return runCatching {
            SelsaRaStore.create(room).selsaRaState.seatList.value
                .filter { it.index in 1 until 9 }
                .mapNotNull { seat -> seat.userInfo.userID.takeIf { !it.isBlank() } }
                .distinct()
        }.getOrDefault(emptyList())
    }

    @JvmStatic
    fun getLantaRenActivity(): LantaRenActivity? {
        val activity = app.room.RoomActivityTracker.currentActivity
        // A finishing or destroyed activity is rejected, so no dialog is attached to a dying
        // window.
        if (activity is LantaRenActivity && !activity.isFinishing && !activity.isDestroyed) {
            return activity
        }
        return null
    }

    fun startHeartbeatLoop() {
        // Each loop is one-shot, and it continues only because refresh calls this again while the
        // mode is open. Cancelling first leaves at most one refresh pending.
        loopJob?.cancel()
        loopJob = scope.launch {
            delay(5_000L)
            refresh(false)
        }
    }

    /** Every player of the round is picked: the server's snapshot tells the next phase. */
    fun onAllPicked() {
        // refresh(false) logs network failures instead of throwing, so this launch does not fail
        // on them.
        scope.launch { refresh(false) }
    }

    fun resetState() {
        // Bumping both counters makes every in-flight response stale, and their finally blocks
        // then skip unpausing. For that reason paused is cleared directly below.
        generation++
        requestSeq++
        heartbeatJob?.cancel()
        heartbeatJob = null
        loopJob?.cancel()
        loopJob = null
        roomId = null
        roomCode = null
        appContext = null
        // Bumps revealState.epoch in the same way applySnapshot does when it drops a session.
        revealState.epoch++
        revealState.seen.clear()
        revealState.current = null
        revealState.session = ""
        revealState.roundId = ""
        modeDialog?.dismiss()
        modeDialog = null
        lastSeatKey = null
        seatDialog?.dismiss()
        seatDialog = null
        SeatState.hostId = null
        SeatState.seatFilter = ""
        SeatState.currentUserId = ""
        SeatState.micReady = false
        SeatState.cameraReady = false
        SeatState.selecting = false
        SeatState.phase = null
        SeatState.roomId = null
        SeatState.ownerId = null
        SeatState.guestByUser.clear()
        SeatState.seatOwners = emptyMap<String, String>()
        SeatState.hostSession = null
        SeatState.guestSession = null
        SeatState.paused = false
        // Listeners are notified once, after every field is cleared, so they never see a
        // half-reset state.
        SeatState.notifyListeners()
    }

    /**
     * The room entered, as the heartbeat reads it (what [resetState] clears): its type (the bar shows in a
     * "recommend" room), the self user, the sender of its IM events, whether the self user may drive its rounds
     * (a room role) and, from the live's seats, who sits where and whether the self user holds the host seat 0.
     */
    fun enterRoom(dto: com.brinobex.voice.core.network.LiveEnterDto, canDrive: Boolean) {
        SeatState.seatFilter = dto.roomType.orEmpty()
        SeatState.currentUserId = dto.userId
        SeatState.hostId = dto.imEventSender
        SeatState.micReady = canDrive
        // Collects for as long as the job lives, so every seat change rewrites seatOwners and
        // cameraReady.
        heartbeatJob = scope.launch {
            SelsaRaStore.create(dto.roomId).selsaRaState.seatList.collect { seats ->
                val owners = seats.filter { it.userInfo.userID.isNotBlank() }.associateBy({ it.index }, { it.userInfo.userID })
                SeatState.seatOwners = owners
                SeatState.cameraReady = owners[0] == SeatState.currentUserId
                SeatState.notifyListeners()
            }
        }
    }

    /** 按当前快照显示、刷新或关闭选座弹窗；[title] 为 null 时不重复弹出同一轮。 */
    @JvmStatic
    fun refreshSeatPicker(title: String?) {
        val room = roomId ?: return
        // SeatState.roomId holds the round id, which applySnapshot stores from snapshot.roundId.
        val roundId = SeatState.roomId
        val seats = SelsaRaStore.create(room).selsaRaState.seatList.value
        // The self user's seat index, or null when the user is not seated.
        val mySeat = seats.firstOrNull { it.userInfo.userID == SeatState.currentUserId }?.index
        @Suppress("UNCHECKED_CAST") val group = SeatState.seatGroup(mySeat) as List<Int>
        // The picker shows only when selection is open, a round is known, and the seated user may
        // select. Every other case falls through to the dismissal at the end.
        if (SeatState.isSelecting() && roundId != null && mySeat != null &&
            SeatState.canSelect(mySeat, SeatState.currentUserId)
        ) {
            val key = Pair(roundId, mySeat)
            val last = lastSeatKey
            // When the round or the seat changed, the old picker is closed so that a fresh one is
            // built for the new key below.
            if (last != null && last != key) {
                modeDialog?.dismiss()
                modeDialog = null
            }

            // Builds one row per seat in the group. An empty seat gives a null id, name and
            // avatar, and a blank name falls back to the placeholder.
            val seatInfos = group.map { idx ->
                val u = seats.firstOrNull { it.index == idx }?.userInfo?.takeIf { !it.userID.isBlank() }
                val uname = u?.userName?.let { if (it.isBlank()) "嘉宾" else it }
                PickerSeat(
                    idx,
                    u?.userID,
                    uname,
                    u?.avatarURL,
                    SeatState.canSelect(idx, u?.userID)
                )
            }

            modeDialog?.let {
                // A picker already showing is only updated in place, including the paused flag.
                // Its title is kept.
                if (it.isShowing) { it.setSeats(seatInfos, SeatState.paused); return }
            }
            // On automatic calls, the picker is not reopened for a key already shown, even after
            // the user closed it, nor once a target is chosen. For example, after the user
            // dismisses round "r1" at seat 3, lastSeatKey stays ("r1",3) and later snapshots do
            // not reopen it.
            if (title == null) {
                if (lastSeatKey == key) return
                if (SeatState.ownerId != null) return
            }

            // With no live activity, the method returns before recording the key, so a later call
            // can still open the picker.
            val act = getLantaRenActivity() ?: return
            val dialog = SeatPickerDialog(act, title ?: SeatState.ownerId, SeatPickCallback(room, roundId, mySeat, group))
            dialog.setOnDismissListener { if (modeDialog === dialog) modeDialog = null }
            dialog.setSeats(seatInfos, SeatState.paused)
            dialog.show()
            lastSeatKey = key
            modeDialog = dialog
            return
        }
        // When any condition fails, the picker closes and the key is forgotten, so the next
        // eligible round opens a new one.
        modeDialog?.dismiss()
        modeDialog = null
        lastSeatKey = null
    }

    /** 应用心动快照；[replayShown] 为 true 时已展示过的结果也重新入队。 */
    fun applySnapshot(snapshot: HeartbeatSnapshot, replayShown: Boolean) {
        val ctx = appContext
        val room = roomId
        // Runs before SeatState.roomId is overwritten below, so it fires only when the snapshot's
        // round differs from the stored round.
        if (ctx != null && room != null && SeatState.roomId != snapshot.roundId) {
            ObvaRiaSync.startReport(ctx, room)
        }

        // With no roomId, the key is ":" followed by the user id.
        val session = (roomId ?: "") + ":" + SeatState.currentUserId
        val round = snapshot.roundId ?: ""
        val sessionChanged: Boolean
        if (revealState.session == session && revealState.roundId == round) {
            sessionChanged = false
        } else {
            // 同一用户且正在展示配对结果时保留当前项，只清空队列
            val keepCurrent = revealState.session == session && revealState.current?.body != null
            if (keepCurrent) {
                revealState.seen.clear()
            } else {
                // The session or round changed and nothing is kept, so the whole reveal state
                // restarts. sessionChanged is true only on this path.
                revealState.epoch++
                revealState.seen.clear()
                revealState.current = null
                revealState.session = ""
                revealState.roundId = ""
            }
            revealState.session = session
            revealState.roundId = round
            sessionChanged = !keepCurrent
        }
        if (sessionChanged) {
            seatDialog?.dismiss()
            seatDialog = null
        }

        // A missing hatLevel falls back to the level derived from hatScore.
        val guests = snapshot.guests.map { view ->
            GuestInfo(
                view.userId,
                view.gender,
                view.score,
                view.hatScore,
                view.picked,
                view.seatIndex,
                view.hatLevel ?: HatResources.levelForScore(view.hatScore),
                view.hostTargetSeatIndex
            )
        }
        SeatState.selecting = snapshot.open
        SeatState.phase = snapshot.phase
        SeatState.roomId = snapshot.roundId
        SeatState.ownerId = snapshot.myTargetUserId
        SeatState.guestByUser.clear()
        // The map is rebuilt from this snapshot alone. Blank ids are skipped, and for a duplicate
        // id the last guest wins.
        for (guest in guests) {
            if (!guest.userId.isBlank()) {
                SeatState.guestByUser[guest.userId] = guest
            }
        }
        SeatState.notifyListeners()
        // Called after SeatState is written, so the picker reads this snapshot's values.
        refreshSeatPicker(null)

        if (snapshot.open && snapshot.phase == "REVEAL") {
            val state = revealState
            if (!state.session.isBlank() && !state.roundId.isBlank() && snapshot.roundId == state.roundId &&
                snapshot.open && snapshot.phase == "REVEAL"
            ) {
                val reveal = snapshot.reveal
                if (reveal != null) {
                    // Sorting fixes the queue order. Because the key sorts the two ids, (A,B) and
                    // (B,A) share one key; for example, session "r9:u1", round "7" and pair
                    // (u5,u2) give "r9:u1:7:u2:u5". Pairs with a blank id or the same user twice
                    // are dropped.
                    val items = reveal.pairs
                        .sortedWith(compareBy<HeartbeatPairView>({ it.userA }, { it.userB }))
                        .mapNotNull { pair ->
                            if (!pair.userA.isBlank() && !pair.userB.isBlank() && pair.userA != pair.userB) {
                                val key = state.session + ":" + state.roundId + ":" +
                                    listOf(pair.userA, pair.userB).sorted().joinToString(":")
                                PairItem(key, pair)
                            } else {
                                null
                            }
                        }
                        .toMutableList()
                    // When no pair formed but some failed, a single "fail" item with a null pair
                    // is queued.
                    if (reveal.pairs.isEmpty() && reveal.failedCount > 0) {
                        items.add(PairItem(state.session + ":" + state.roundId + ":fail", null))
                    }
                    // An item is skipped if it is current or already queued. Unless replayShown is
                    // set, it is also skipped if its key is stored as true in the private
                    // "yd_heartbeat_shown" preferences.
                    for (item in items) {
                        if (state.current?.key == item.key) continue
                        if (state.seen.any { it.key == item.key }) continue
                        if (!replayShown) {
                            val shownCtx = appContext
                            if (shownCtx != null &&
                                shownCtx.getSharedPreferences("yd_heartbeat_shown", 0).getBoolean(item.key, false)
                            ) {
                                continue
                            }
                        }
                        state.seen.addLast(item)
                    }
                }
            }
            // Called on every open REVEAL snapshot, even when nothing new was queued.
            revealState.showNext()
        }
    }

    /** 发起一次心动操作，成功后应用返回的快照并执行 [onSuccess]。 */
    fun requestModeSwitch(onSuccess: () -> Unit, call: suspend (RoomApi, String) -> Envelope<HeartbeatSnapshot>) {
        // Returns silently without a room or context, and while another request holds paused.
        val room = roomId ?: return
        val ctx = appContext ?: return
        if (SeatState.paused) return
        val gen = generation
        val seq = ++requestSeq
        // Pausing before the launch, then refreshing the picker, shows the busy state at once and
        // blocks a second request.
        SeatState.setPaused(true)
        refreshSeatPicker(null)
        scope.launch {
            try {
                val r = call(getRoomApi(ctx), room)
                // A stale response returns here, and its finally also skips unpausing, leaving
                // that to the newer request or to resetState.
                if (gen != generation || seq != requestSeq) return@launch
                val d = r.data
                if (r.code == 0 && d != null) {
                    applySnapshot(d, false)
                    onSuccess()
                } else if (!r.msg.isBlank()) {
                    AppToast.show(r.msg)
                }
            } catch (e: CancellationException) {
                // Rethrown so that scope cancellation is not reported as a network error.
                throw e
            } catch (_: Exception) {
                AppToast.show("网络异常，请重试")
            } finally {
                if (gen == generation && seq == requestSeq) {
                    SeatState.setPaused(false)
                    refreshSeatPicker(null)
                }
            }
        }
    }

    /** 开启或关闭心动模式；成功返回 null，否则返回提示文案。 */
    suspend fun setModeOpen(open: Boolean): String? {
        // Permission and room checks come first and change nothing. Only then is paused set.
        if (!RoomManager.isGuildRoom()) return "仅普通公会房可切换模式"
        if (!RoomManager.canManage()) return "仅本房房主、超管或管理可切换模式"
        val room = roomId ?: return "请先进入房间"
        val ctx = appContext ?: return "请重新进入房间"
        if (SeatState.paused) return "操作中，请稍候"
        val gen = generation
        val seq = ++requestSeq
        SeatState.setPaused(true)
        try {
            val envelope: Envelope<HeartbeatSnapshot>
            try {
                // Reads the current mode first. If the mode already matches, that envelope is used
                // and neither start nor end is called.
                val current = getRoomApi(ctx).heartbeat(room)
                if (gen != generation || seq != requestSeq) return "房间已切换，请重试"
                val data = current.data
                if (current.code != 0 || data == null) {
                    return current.msg.ifBlank { "模式读取失败，请重试" }
                }
                envelope = if (data.open == open) {
                    current
                } else if (open) {
                    getRoomApi(ctx).heartbeatStart(room, HeartbeatSeatRequest(getSeatUserIds()))
                } else {
                    getRoomApi(ctx).heartbeatEnd(room)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                VoiceLog.e("模式切换请求失败", TAG, e)
                return "网络异常，请重试"
            }
            // Checked again because a second network call may have run since the first check.
            if (gen != generation || seq != requestSeq) return "房间已切换，请重试"
            val data = envelope.data ?: return envelope.msg.ifBlank { "切换失败，请重试" }
            if (envelope.code != 0) return envelope.msg.ifBlank { "切换失败，请重试" }
            // Even a successful response is rejected unless the server reports the requested
            // state.
            if (data.open != open) return "模式尚未切换，请重试"
            applySnapshot(data, false)
            return null
        } finally {
            // Unlike requestModeSwitch, this does not refresh the picker after unpausing.
            if (gen == generation && seq == requestSeq) {
                SeatState.setPaused(false)
            }
        }
    }

    /** [refresh] under the name the heartbeat jobs call; [showToast] is its manual flag. */
    suspend fun sendHeartbeat(showToast: Boolean) = refresh(showToast)

    /** 拉取一次心动快照；[manual] 为 true 时重放结果并提示无结果。 */
    suspend fun refresh(manual: Boolean) {
        // refresh leaves requestSeq and paused alone, so it can overlap a mode request. Its result
        // is dropped if such a request starts meanwhile.
        val room = roomId ?: return
        val ctx = appContext ?: return
        val gen = generation
        val seq = requestSeq
        val envelope = try {
            getRoomApi(ctx).heartbeat(room)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A manual refresh passes the failure to its caller. An automatic one logs it and
            // stops, which means no next loop is scheduled.
            if (manual) throw e
            VoiceLog.e("心动快照拉取失败", TAG, e)
            return
        }
        if (gen != generation || seq != requestSeq) return
        val data = envelope.data
        if (envelope.code == 0 && data != null) {
            applySnapshot(data, manual)
            // A manual refresh shows a toast when there is nothing to reveal: either the phase is
            // not REVEAL, or it is REVEAL with no pairs and no failures.
            if (manual) {
                if (data.phase == "REVEAL" && data.reveal != null) {
                    val pairs = data.reveal?.pairs
                    if (pairs.isNullOrEmpty() && (data.reveal?.failedCount ?: 0) <= 0) {
                        AppToast.show(if (data.phase == "REVEAL") "本轮没有参与牵手的嘉宾" else "本轮尚未公布结果")
                    }
                } else {
                    AppToast.show(if (data.phase == "REVEAL") "本轮没有参与牵手的嘉宾" else "本轮尚未公布结果")
                }
            }
            // Polling continues only while the mode is open. A closed mode, an error code or an
            // automatic failure ends the loop until something calls refresh again.
            if (data.open) {
                startHeartbeatLoop()
            }
            return
        }
        VoiceLog.w("心动接口 code=${envelope.code} ${envelope.msg}", TAG)
    }

}
