/*
 * Every server answer flows through applySnapshot. It stores the snapshot, resets per-round data
 * when roundId changes and tracks the pending invite. It also opens the result once per
 * roundId+result, restarts the countdown job when round, status or seconds change, rebuilds the
 * HUD on a mode change and then redraws it. Requests go through call, which turns failures into
 * null, and each fetch re-checks roomId after its await so an answer for a room already left is
 * dropped. clearState forgets per-room state and views, and reset also unregisters the listeners
 * and drops the room identity.
 */
package app.lantaren.pk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.room.ImCustomMessageListener
import app.ui.DismissCleanupListener
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.PkAckRequest
import com.brinobex.voice.core.network.PkBoardRow
import com.brinobex.voice.core.network.PkBoardView
import com.brinobex.voice.core.network.PkConfigView
import com.brinobex.voice.core.network.PkInviteRequest
import com.brinobex.voice.core.network.PkInviteView
import com.brinobex.voice.core.network.PkSeatRequest
import com.brinobex.voice.core.network.PkSnapshot
import com.brinobex.voice.core.network.PkStartRequest
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import com.brinobex.voice.lantaren.hud.PkBattleProgressView
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Process-wide PK state of the current room: the server snapshot (kept fresh by the IM events,
 * polling and the countdown), the HUD panels the room view hands in, the PK dialogs and the calls
 * that start, invite, answer and end a PK. PK runs only in "recommend" rooms; RoomManager sets the
 * room fields and starts the jobs on entering one, and reset() clears everything on leaving.
 */
object PkManager : ITUINotification {
    /**
     * Volatile and read by every request. A null room makes starts, fetches and dialogs return
     * early, and each fetch compares it again once its answer arrives.
     */
    @JvmField @Volatile var roomId: String? = null
    /**
     * getRoomApi reaches the application's services through this field. While it is null,
     * getRoomApi gives null, and call then returns null as for a failed request.
     */
    @JvmField var appContext: Context? = null
    /**
     * Weak, so a stored activity can still be collected; getDisplayContext resolves it to a live
     * Activity or null.
     */
    @JvmField var activityRef: WeakReference<Context>? = null
    /**
     * findMyTeam matches snapshot players against this id; selfRoomId returns this same value.
     */
    @JvmField var selfUserId = ""
    @JvmField var roomType = ""
    /**
     * True while the IM listener and the view-ready event are registered. reset unregisters only
     * when it is set and then clears it, so a second reset skips that step.
     */
    @JvmField var registered = false
    /** The room's IM listener for "yd.pk.v1" messages. */
    @JvmField val messageListener = ImCustomMessageListener(4)
    /**
     * SupervisorJob keeps one failing child from cancelling the others. Main.immediate runs a
     * launch made on the main thread without posting it, so the state fields and views are handled
     * on the main thread.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The last applied server state. isInPk, the HUD, the outcome and the start and answer calls
     * all read it.
     */
    @JvmField var snapshot: PkSnapshot? = null
    @JvmField var config: PkConfigView? = null
    /**
     * invite is the pending invite last seen. applySnapshot clears it, together with inviting,
     * once a snapshot is no longer in the inviting status.
     */
    @JvmField var invite: PkInviteView? = null
    /**
     * True when the pending invite was sent from this room; applySnapshot recomputes it from the
     * invite's fromRoomId.
     */
    @JvmField var inviting = false
    /** Duration id picked last in the duration sheet; start and invite send it. */
    @JvmField var pkDuration: String? = null
    /** Seconds left in the current phase, counted down by [tick]. */
    @JvmField var remainingSec = 0

    /**
     * stopPolling cancels statusJob and pollJob, and stopTimer cancels tickJob; applySnapshot
     * replaces tickJob whenever the countdown has to restart.
     */
    @JvmField var statusJob: Job? = null
    @JvmField var tickJob: Job? = null
    @JvmField var pollJob: Job? = null

    /**
     * The HUD views added by attachPanels, removed and nulled by removeViews.
     */
    @JvmField var panelView: View? = null
    @JvmField var crossPanel: PkBattleView? = null
    /**
     * Weak, and remembered so that a mode change can rebuild the panels into the same room view
     * root.
     */
    private var panelRoot: WeakReference<ViewGroup>? = null
    /**
     * The open manage panel. refreshPkUi updates its time text, and opening a new panel dismisses
     * the previous one.
     */
    @JvmField var manageDialog: Dialog? = null
    /** The PK dialog an abort message closes. */
    @JvmField var pkDialog: Dialog? = null
    /** Close callback of the invite confirm page, run when the invite is no longer pending. */
    @JvmField var onUpdate: (() -> Any?)? = null

    /**
     * State of the open contribution board: its dialog, load job and round, a refresh hook, and
     * the last board fetched with its two sides split. A roundId change in applySnapshot empties
     * the board data.
     */
    @JvmField var boardDialog: Dialog? = null
    @JvmField var boardJob: Job? = null
    @JvmField var boardRoundId: String? = null
    @JvmField var boardRefresher: (() -> Unit)? = null
    @JvmField var boardView: PkBoardView? = null
    @JvmField var mineBoard: List<PkBoardRow> = emptyList()
    @JvmField var otherBoard: List<PkBoardRow> = emptyList()

    @JvmField var lastAbortKey: String? = null
    /**
     * roundId + peer of the last connection request, so maybeSyncCross asks once per round and
     * peer. onAborted and the retry button clear it.
     */
    @JvmField var lastCrossKey: String? = null
    /** roundId + result of the last result seen. */
    @JvmField var lastResultKey: String? = null
    /**
     * Set when a new result key arrives; while it is set, the HUD shows the outcome text instead
     * of the clock.
     */
    @JvmField var resultPending = false
    /**
     * Set by showResult only once a display context was found.
     */
    @JvmField var resultShown = false
    /** Set by a finish with "again": the PK entry opens once the result is closed. */
    @JvmField var pkEnabled = false
    /** True when the cross-room connection may be retried (the last request failed). */
    @JvmField var ready = false
    @JvmField var endShown = false
    @JvmField var endRoundId: String? = null
    @JvmField var pkLoop = false

    val currentSnapshot: PkSnapshot? get() = snapshot
    /**
     * Returns the user id, not a room id.
     */
    val selfRoomId: String get() = selfUserId

    @JvmStatic
    fun getRoomApi(): RoomApi? {
        // Null when no app context is set. The cast requires the application to be
        // VoiceApplication.
        val context = appContext ?: return null
        return (context.applicationContext as VoiceApplication).services().roomApi
    }

    /** Runs one PK call; a failed request gives null, cancellation goes on. */
    private suspend fun <T> call(block: suspend (RoomApi) -> Envelope<T>): Envelope<T>? {
        val api = getRoomApi() ?: return null
        // A CancellationException is rethrown, so a cancelled job such as poll after stopPolling
        // stops rather than looking like a failed request. Any other Exception becomes null, which
        // callers handle like a non-zero code.
        return try {
            block(api)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Falls back to a default-constructed config until one is loaded, so rule text and cause
     * lookups get a non-null value.
     */
    @JvmStatic
    fun getConfigOrDefault(): PkConfigView = config ?: PkConfigView()

    fun configOrDefault(): PkConfigView = getConfigOrDefault()

    @JvmStatic
    fun isInPk(): Boolean {
        // A missing or blank status counts as out of PK, and so does "idle". Any other status,
        // including "inviting", counts as in PK, so the HUD panel shows during an invite.
        val status = snapshot?.status.orEmpty()
        return status.isNotBlank() && status != "idle"
    }

    @JvmStatic
    fun showError(msg: String?) {
        // A null or blank server message falls back to the generic retry text.
        AppToast.show(msg?.takeIf { it.isNotBlank() } ?: "操作失败，请稍后重试")
    }

    @JvmStatic
    fun formatTime(sec: Int): String {
        // Negative seconds are clamped to zero. 125 gives "02:05", and 6000 gives "100:00" because
        // minutes are not capped.
        val s = sec.coerceAtLeast(0)
        return String.format("%02d:%02d", s / 60, s % 60)
    }

    // ---- state from the server ----

    @JvmStatic
    fun applySnapshot(value: PkSnapshot?) {
        // A null value, such as an answer without data, is ignored and the previous state is kept.
        if (value == null) return
        val previous = snapshot
        snapshot = value
        remainingSec = value.remainingSec
        // A new roundId, including the first snapshot after previous was null, clears the result
        // flag and the board data, so the last round's board is not shown for the new round.
        if (previous?.roundId != value.roundId) {
            resultShown = false
            boardView = null
            mineBoard = emptyList()
            otherBoard = emptyList()
        }
        val pending = value.invite
        // inviting is recomputed from fromRoomId. isNew compares invite ids, so the answer page
        // opens once per invite, and only in the invited room (toRoomId).
        if (value.status == "inviting" && pending != null) {
            inviting = pending.fromRoomId == roomId
            val isNew = invite?.inviteId != pending.inviteId
            invite = pending
            if (isNew && pending.toRoomId == roomId) openActivity("ack", pending.inviteId)
        } else if (invite != null || inviting) {
            invite = null
            inviting = false
            onUpdate?.invoke()
        }
        if (value.result.isNotBlank() && value.roundId.isNotBlank()) {
            // The key joins roundId and result: round "r7" with result "win" gives "r7win". A
            // repeated snapshot with the same result therefore does not open the result again.
            val key = value.roundId + value.result
            if (key != lastResultKey) {
                lastResultKey = key
                resultPending = true
                showResult(value)
            }
        }
        // Any change of round, status or the server's remaining seconds restarts the countdown.
        // The old job is cancelled before the new one is launched.
        if (previous?.roundId != value.roundId || previous.status != value.status ||
            previous.remainingSec != value.remainingSec
        ) {
            tickJob?.cancel()
            tickJob = scope.launch { tick() }
        }
        // A switch between inner and cross rebuilds the HUD into the remembered root, because
        // attachPanels inflates a different layout for each mode.
        if (previous?.mode != value.mode) panelRoot?.get()?.let { attachPanels(it) }
        // Checked on every snapshot; maybeSyncCross returns early unless the cross-room conditions
        // hold.
        maybeSyncCross(value, false)
        refreshPkUi()
    }

    @JvmStatic
    suspend fun fetchPkState() {
        // roomId is captured before the request and compared after it, so an answer that arrives
        // after leaving or switching rooms is dropped. A null envelope or a non-zero code leaves
        // the state unchanged.
        val id = roomId ?: return
        val envelope = call { it.pk(id) }
        if (roomId == id && envelope?.code == 0) applySnapshot(envelope.data)
    }

    @JvmStatic
    suspend fun fetchSeats() {
        val id = roomId ?: return
        val seats = getOccupiedSeats()
        // Sends the user ids now seated plus the user on seat index 0 (null when that seat is
        // empty), then applies the answer as fetchPkState does.
        val request = PkSeatRequest(seats.map { it.userId }, seats.firstOrNull { it.seatIndex == 0 }?.userId)
        val envelope = call { it.pkSeats(id, request) }
        if (roomId == id && envelope?.code == 0) applySnapshot(envelope.data)
    }

    @JvmStatic
    suspend fun fetchBoard() {
        val id = roomId ?: return
        val envelope = call { it.pkBoard(id) }
        val board = envelope?.data
        // The cached board is replaced only on success; a failed request keeps the previous board.
        if (roomId == id && envelope?.code == 0 && board != null) {
            boardView = board
            mineBoard = board.mine
            otherBoard = board.other
        }
    }

    suspend fun refreshState() {
        // The state first, then the board, one after the other in the caller's coroutine.
        fetchPkState()
        fetchBoard()
    }

    /** Config, state and the cross-room check of a room just entered. */
    suspend fun loadStatus(roomId: String) {
        // Does nothing when the room changed before this ran.
        if (this.roomId != roomId) return
        PkConfigLoader()
    }

    /** Counts the current phase down, then fetches the state. */
    suspend fun tick() {
        val s = snapshot ?: return
        // Any status other than fighting or punish, or no time left, leaves the clock as the
        // snapshot set it.
        if (s.remainingSec > 0 && (s.status == "fighting" || s.status == "punish")) PkCountdown(s)
    }

    /** Polls the state while the room stays the same; IM events bring changes sooner. */
    suspend fun poll(roomId: String) {
        // Polls every 5 s while in PK and every 15 s otherwise. The room is checked before and
        // after each delay, so leaving the room ends the loop at its next wake-up even without
        // stopPolling.
        while (this.roomId == roomId) {
            delay(if (isInPk()) 5_000L else 15_000L)
            if (this.roomId != roomId) return
            fetchPkState()
        }
    }

    @JvmStatic
    suspend fun startPk(): PkSnapshot? {
        val id = roomId ?: return null
        val seats = getOccupiedSeats()
        // Always requests an inner PK, with the duration picked last (null when none was picked)
        // and the current seats; cross PKs go through invitePk.
        val request = PkStartRequest(
            mode = "inner",
            durationId = pkDuration,
            seatedUserIds = seats.map { it.userId },
            seat0UserId = seats.firstOrNull { it.seatIndex == 0 }?.userId,
        )
        val envelope = call { it.pkStart(id, request) }
        // A null envelope (no api, or a request that threw) and a non-zero code both show an error
        // toast and return null. On success the answer is applied before it is returned.
        if (envelope?.code != 0) {
            showError(envelope?.msg)
            return null
        }
        applySnapshot(envelope.data)
        return envelope.data
    }

    @JvmStatic
    suspend fun invitePk(peerRoomId: String?): PkSnapshot? {
        val id = roomId ?: return null
        // A null or blank peer returns null without a request or a toast.
        if (peerRoomId.isNullOrBlank()) return null
        val seat0 = getOccupiedSeats().firstOrNull { it.seatIndex == 0 }?.userId
        val envelope = call { it.pkInvite(id, PkInviteRequest(peerRoomId, pkDuration, seat0)) }
        if (envelope?.code != 0) {
            showError(envelope?.msg)
            return null
        }
        // Set before applySnapshot. applySnapshot then recomputes it from the answer's invite
        // while the answer is still inviting, or clears it and calls onUpdate otherwise.
        inviting = true
        applySnapshot(envelope.data)
        return envelope.data
    }

    /** Answers the pending invite to [roomId] (the current room when null). */
    @JvmStatic
    suspend fun ackInvite(roomId: String?, agree: Boolean): Boolean {
        // The target falls back to the current room. The invite answered is the snapshot's pending
        // one, or the cached one when the snapshot has none; with neither, nothing is sent.
        val target = roomId ?: this.roomId ?: return false
        val pending = snapshot?.invite ?: invite ?: return false
        val seat0 = getOccupiedSeats().firstOrNull { it.seatIndex == 0 }?.userId
        val envelope = call { it.pkAck(target, pending.inviteId, PkAckRequest(agree, seat0)) }
        if (envelope?.code != 0) {
            showError(envelope?.msg)
            return false
        }
        invite = null
        applySnapshot(envelope.data)
        return true
    }

    @JvmStatic
    suspend fun cancelPk(): Boolean {
        val id = roomId ?: return false
        val envelope = call { it.pkCancel(id) }
        if (envelope?.code != 0) {
            showError(envelope?.msg)
            return false
        }
        inviting = false
        applySnapshot(envelope.data)
        return true
    }

    /** Starts the next round of a looping PK with the same duration. */
    @JvmStatic
    fun nextRound() {
        // The result is not awaited; a failed start shows startPk's error toast and nothing else.
        scope.launch { startPk() }
    }

    /** The other side ended the PK. */
    fun onAborted(causeId: String, hostRoomId: String) {
        // The cause label comes from the loaded config. An unknown id or a missing config gives
        // the plain "PK已结束" toast.
        val label = config?.causes?.firstOrNull { it.id == causeId }?.label.orEmpty()
        AppToast.show(if (label.isBlank()) "PK已结束" else "PK已结束：$label")
        lastCrossKey = null
        ready = false
        // The cross key and the retry flag are cleared in every case. The timer and the HUD are
        // handled only when hostRoomId is blank or names this room.
        if (hostRoomId.isNotBlank() && hostRoomId != roomId) return
        stopTimer()
        refreshPkUi()
    }

    // ---- seats and cross-room connection ----

    @JvmStatic
    fun getOccupiedSeats(): List<SeatUser> {
        val id = roomId ?: return emptyList()
        // Any failure reading the seat store gives an empty list. Seats with a blank user id are
        // dropped, so the result lists occupied seats only, in the store's order.
        val seats = runCatching { SelsaRaStore.create(id).selsaRaState.seatList.value }.getOrNull().orEmpty()
        return seats.filter { it.userInfo.userID.isNotBlank() }
            .map { SeatUser(it.userInfo.userID, it.userInfo.userName, it.userInfo.avatarURL, it.index) }
    }

    /** The team ("red" or "blue") of the current user in [s], or null. */
    @JvmStatic
    fun findMyTeam(s: PkSnapshot): String? = s.players.firstOrNull { it.userId == selfUserId }?.team

    /** True for a win of the current user's side, false for a loss, null for a draw or unknown. */
    @JvmStatic
    fun computeOutcome(s: PkSnapshot): Boolean? {
        // Checks run from the most explicit result down to the scores: draw first, then win or
        // lose, then a per-mode rule.
        if (s.result == "draw") return null
        if (s.result == "win" || s.result == "lose") return s.result == "win"
        if (s.mode == "cross") {
            val mine = s.heats.getOrNull(0) ?: return null
            val other = s.heats.getOrNull(1) ?: return null
            // In cross mode, a result other than win, lose or draw is read as the winning room id
            // and compared with heats[0]. With no result the coins decide: 300 vs 120 gives true,
            // and equal coins give null.
            if (s.result.isNotBlank()) return s.result == mine.roomId
            return if (mine.coin == other.coin) null else mine.coin > other.coin
        }
        // In inner mode, a user who is not among the players gets null.
        val team = findMyTeam(s) ?: return null
        // A red or blue result names the winning team; otherwise the heats decide. Red 50 vs blue
        // 80 with team red gives false.
        if (s.result == "red" || s.result == "blue") return s.result == team
        if (s.redHeat == s.blueHeat) return null
        return (s.redHeat > s.blueHeat) == (team == "red")
    }

    @JvmStatic
    fun isPeerConnected(): Boolean {
        val id = roomId ?: return false
        val peer = snapshot?.peerRoomId.orEmpty()
        if (peer.isBlank()) return false
        // True only when the peer room id appears among the store's connected entries. A missing
        // room or peer, or an exception while reading the store, gives false.
        return runCatching {
            LanriTorStore.create(id).lanriTorState.connected.value.any { it.liveID == peer }
        }.getOrDefault(false)
    }

    /**
     * In a fighting cross-room PK the inviting room's host asks for the connection to the peer
     * room, once per round and peer unless [force].
     */
    @JvmStatic
    fun maybeSyncCross(s: PkSnapshot?, force: Boolean) {
        val id = roomId ?: return
        if (s == null || s.mode != "cross" || s.status != "fighting" || !s.seat0) return
        val peer = s.peerRoomId
        // Only the host side asks: a blank hostRoomId passes, while one that names another room
        // returns.
        if (peer.isBlank() || (s.hostRoomId.isNotBlank() && s.hostRoomId != id)) return
        val key = s.roundId + peer
        // force skips the once-per-key check. The key is stored and ready cleared before the
        // launch, so a repeated snapshot during the request does not ask again.
        if (!force && key == lastCrossKey) return
        lastCrossKey = key
        ready = false
        scope.launch { PkLanriTorRequest(force, s, id, peer).run(this) }
    }

    fun tickCrossState() {
        // Re-checks the cross connection and redraws the HUD from the current snapshot without
        // fetching.
        maybeSyncCross(snapshot, false)
        refreshPkUi()
    }

    // ---- HUD ----

    override fun onNotifyEvent(key: String, subKey: String, param: Map<String, Any>?) {
        // Only the room view's ready event with a ViewGroup under "pkPanel" attaches the HUD; any
        // other event or param is ignored.
        if (key != "EVENT_KEY_LIVE_KIT" || subKey != "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY") return
        val root = param?.get("pkPanel") as? ViewGroup ?: return
        attachPanels(root)
    }

    /** Puts the PK HUD into the room view's PK panel: the cross-room battle view in cross mode. */
    private fun attachPanels(root: ViewGroup) {
        // Old panels go first, so re-attaching for a new room view or a mode change does not stack
        // panels.
        removeViews()
        panelRoot = WeakReference(root)
        val context = root.context
        val cross = snapshot?.mode == "cross"
        // Inflated with attachToRoot false so it gets layout params from root; it is added to root
        // explicitly right below.
        val panel = LayoutInflater.from(context).inflate(if (cross) R.layout.panel_pk_cross else R.layout.panel_pk, root, false)
        panel.setOnClickListener { showManagePanel(it.context) }
        root.addView(panel)
        panelView = panel
        if (cross) {
            val battle = PkBattleView(context)
            battle.setOnBoard { showContributionBoard(battle.context) }
            battle.setOnSettings { showManagePanel(battle.context) }
            // Retry clears the key and forces the request, so it asks again even for the same
            // round and peer.
            battle.setOnRetry {
                lastCrossKey = null
                maybeSyncCross(snapshot, true)
            }
            root.addView(battle, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            crossPanel = battle
        }
        // The new views are drawn from the current snapshot at once rather than at the next
        // snapshot.
        refreshPkUi()
    }

    private fun removeViews() {
        // Each view is removed from the parent it has now, which need not be panelRoot.
        panelView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        crossPanel?.let { (it.parent as? ViewGroup)?.removeView(it) }
        panelView = null
        crossPanel = null
    }

    private fun hudText(s: PkSnapshot?, withResult: Boolean): String {
        if (s == null) return ""
        // The outcome text replaces the clock only when asked for (refreshPkUi passes true,
        // hideResultOverlay false), while a result is pending and the snapshot has one.
        if (withResult && resultPending && s.result.isNotBlank()) {
            // As the result dialog's icon (showResult): only a "draw" result is a draw.
            return when {
                s.result == "draw" -> "平局"
                computeOutcome(s) == true -> "胜利"
                else -> "失败"
            }
        }
        // A blank server label falls back by status. The clock uses remainingSec rather than the
        // snapshot's seconds, so it follows the countdown.
        val label = s.hudLabel.ifBlank { if (s.status == "punish") "惩罚中" else "团战中" }
        return "$label ${formatTime(remainingSec)}"
    }

    @JvmStatic
    fun refreshPkUi() {
        val s = snapshot
        // Both panels hide outside a PK; the cross panel also needs cross mode.
        val active = isInPk()
        panelView?.let { panel ->
            panel.visibility = if (active) View.VISIBLE else View.GONE
            panel.findViewById<TextView>(R.id.tv_pk_hud)?.text = hudText(s, true)
            // The red and blue heat of an inner PK.
            panel.findViewById<TextView>(R.id.tv_pk_heat)?.text = s?.let { "${it.redHeat} : ${it.blueHeat}" }.orEmpty()
            // With no snapshot the progress view keeps its last scores.
            if (s != null) panel.findViewById<PkBattleProgressView>(R.id.pk_progress)?.setScores(s.redHeat, s.blueHeat)
        }
        crossPanel?.let { battle ->
            battle.visibility = if (active && s?.mode == "cross") View.VISIBLE else View.GONE
            if (s != null) bindCrossPanel(battle, s)
        }
        // When the manage panel is open, its clock is updated in the same pass.
        manageDialog?.findViewById<TextView>(R.id.tv_pk_manage_time)?.text = formatTime(remainingSec)
    }

    @JvmStatic
    fun hideResultOverlay() {
        // Puts the label and clock back without clearing resultPending, so the next refreshPkUi
        // shows the outcome again while it is still pending.
        panelView?.findViewById<TextView>(R.id.tv_pk_hud)?.text = hudText(snapshot, false)
    }

    /** Scores, clock, peer name and heat ratio of the cross-room battle view; heats[0] is this room. */
    @JvmStatic
    fun bindCrossPanel(panel: PkBattleView, s: PkSnapshot) {
        val mine = s.heats.getOrNull(0)
        val other = s.heats.getOrNull(1)
        // Missing heats entries fall back to the snapshot's red and blue heats.
        val mineHeat = mine?.coin ?: s.redHeat
        val otherHeat = other?.coin ?: s.blueHeat
        panel.pinkScore.text = mineHeat.toString()
        panel.blueScore.text = otherHeat.toString()
        panel.clockLabel.text = formatTime(remainingSec)
        panel.peerRoomLabel.text = other?.roomName?.ifBlank { other.nickname }.orEmpty()
        panel.localPanel.nameView.text = mine?.nickname.orEmpty()
        panel.peerPanel.nameView.text = other?.nickname.orEmpty()
        panel.retryButton.visibility = if (ready) View.VISIBLE else View.GONE
        // This room's share of the heat: 300 and 100 give 0.75, and both zero give 0.5. The view
        // is flagged to animate only when the ratio changes.
        val ratio = if (mineHeat + otherHeat > 0) mineHeat.toFloat() / (mineHeat + otherHeat) else 0.5f
        if (ratio != panel.targetRatio) {
            panel.targetRatio = ratio
            panel.animatePending = true
            panel.invalidate()
        }
    }

    /** Moves [marker] to the end of the heat bar's fill, kept inside the host width. */
    @JvmStatic
    fun alignHeatBar(marker: View, hostWidth: Int, fillWidth: Int) {
        // Centres the marker on the end of the fill and clamps it to [0, hostWidth − marker
        // width]. Host 400, marker 40 and fill 390 give 370, clamped to 360; a marker wider than
        // the host stays at 0.
        val max = (hostWidth - marker.width).coerceAtLeast(0)
        marker.translationX = (fillWidth - marker.width / 2f).coerceIn(0f, max.toFloat())
    }

    // ---- dialogs ----

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        // Unwraps ContextWrapper layers until it finds an Activity. A context that is neither an
        // Activity nor a wrapper ends the walk with null.
        var current = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    @JvmStatic
    fun canShowDialog(context: Context?): Boolean {
        // No activity counts as not showable, and so does an activity that is finishing or
        // destroyed.
        val activity = findActivity(context) ?: return false
        return !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Null when no activity was stored, it was collected, or it is finishing or destroyed.
     * showResult then shows nothing, and openActivity falls back to appContext.
     */
    fun getDisplayContext(): Context? = activityRef?.get()?.let { findActivity(it) }?.takeIf { canShowDialog(it) }

    @JvmStatic
    fun styleDialog(dialog: Dialog) {
        // A transparent window background, full width and pinned to the bottom, so the dialog sits
        // as a bottom sheet.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    @JvmStatic
    fun createDialog(layoutRes: Int, context: Context): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The content has to be set before contentRoot can find the layout's root to colour it. A
        // layout whose root is not a ViewGroup gets no background.
        dialog.setContentView(layoutRes)
        styleDialog(dialog)
        contentRoot(dialog)?.setBackgroundColor(0xFF1E1A2E.toInt())
        return dialog
    }

    /** Registers [dialog] as the PK dialog an abort closes. */
    @JvmStatic
    fun setupDialog(dialog: Dialog) {
        // Replaces any earlier pkDialog without dismissing it.
        dialog.setCanceledOnTouchOutside(true)
        pkDialog = dialog
    }

    /**
     * The first child of android.R.id.content is the root of the layout passed to setContentView.
     */
    private fun contentRoot(dialog: Dialog): ViewGroup? =
        dialog.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ViewGroup

    /**
     * Appends the row after whatever the layout already holds.
     */
    private fun addRow(root: ViewGroup, text: String, onClick: (() -> Unit)? = null): TextView {
        val row = TextView(root.context).apply {
            this.text = text
            textSize = 15f
            gravity = Gravity.CENTER
            setTextColor(0xFFFFFFFF.toInt())
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            if (onClick != null) setOnClickListener { onClick() }
        }
        root.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return row
    }

    /** The PK manage panel: time left, the contribution board and the rules. */
    @JvmStatic
    fun showManagePanel(context: Context) {
        val activity = findActivity(context) ?: return
        // Nothing opens without a room or a showable activity. An earlier panel is dismissed
        // first, so this field tracks one panel.
        if (!canShowDialog(activity) || roomId == null) return
        manageDialog?.dismiss()
        val dialog = createDialog(R.layout.dialog_pk_manage, activity)
        dialog.findViewById<TextView>(R.id.tv_pk_manage_time)?.apply {
            setTextColor(0xFFFFFFFF.toInt())
            text = formatTime(remainingSec)
        }
        contentRoot(dialog)?.let { root ->
            addRow(root, "贡献榜") { dialog.dismiss(); showContributionBoard(activity) }
            addRow(root, "玩法规则") { dialog.dismiss(); showRuleDialog(activity) }
        }
        // The identity check keeps a late dismiss of an older panel from clearing the newer one.
        dialog.setOnDismissListener { if (manageDialog === dialog) manageDialog = null }
        manageDialog = dialog
        dialog.show()
    }

    @JvmStatic
    fun showRuleDialog(context: Context) {
        val activity = findActivity(context) ?: return
        if (!canShowDialog(activity)) return
        val dialog = createDialog(R.layout.dialog_pk_rule, activity)
        val root = contentRoot(dialog)
        // Shows the loaded config's rule text, or the placeholder when there is none.
        val textView = root?.let { addRow(it, getConfigOrDefault().ruleText.ifBlank { "暂无规则" }) }
        textView?.gravity = Gravity.START
        root?.let { addRow(it, "知道了") { dialog.dismiss() } }
        // Without a config, one is requested. On success it is cached and the text replaced; a
        // failure leaves the placeholder.
        if (config == null && textView != null) {
            scope.launch {
                val envelope = call { it.pkConfig() }
                if (envelope?.code == 0 && envelope.data != null) {
                    config = envelope.data
                    textView.text = getConfigOrDefault().ruleText.ifBlank { "暂无规则" }
                }
            }
        }
        dialog.show()
    }

    /** The contribution board: eight slots filled by [startBoardLoop]; the footer reloads it. */
    @JvmStatic
    fun showContributionBoard(context: Context) {
        // Nothing opens without a room or a showable activity. An earlier board is dismissed so
        // boardDialog tracks one board.
        val activity = findActivity(context) ?: return
        val id = roomId ?: return
        if (!canShowDialog(activity)) return
        boardDialog?.dismiss()
        val dialog = createDialog(R.layout.dialog_pk_board, activity)
        // If the layout's root is not a ViewGroup, the dialog is dropped before it is shown.
        val root = contentRoot(dialog) ?: return
        val card = PkContributionCardView(activity)
        root.addView(card)
        val footer = addRow(root, "贡献榜加载中…")
        // The board is bound to the round current when it opens. The red/blue layout flag is set
        // for every mode except cross.
        val roundId = snapshot?.roundId
        val refresher = ShowBoardRefresh(
            Ref.BooleanRef(), id, dialog, roundId, Ref.ObjectRef<PkBoardView?>(), card, footer,
            snapshot?.mode != "cross", Ref.ObjectRef<(() -> Unit)?>(),
        )
        footer.setOnClickListener { refresher.invoke() }
        // Any load job from a previous board is cancelled before this board's first load starts.
        boardJob?.cancel()
        boardJob = null
        boardDialog = dialog
        boardRoundId = roundId
        boardRefresher = { refresher.invoke() }
        dialog.setOnDismissListener(DismissCleanupListener(7, Ref.ObjectRef<Dialog?>(), dialog))
        dialog.show()
        // The first load is triggered right after show; the footer repeats it on tap.
        refresher.invoke()
    }

    /** Loads the board into [card]; a request while a load runs makes the loop load once more. */
    @JvmStatic
    fun startBoardLoop(
        loading: Ref.BooleanRef,
        roomId: String,
        dialog: Dialog,
        roundId: String?,
        board: Ref.ObjectRef<PkBoardView?>,
        card: PkContributionCardView,
        footer: TextView,
        redBlueLayout: Boolean,
        onLoaded: Ref.ObjectRef<(() -> Unit)?>,
    ) {
        // While a load is running, the request only sets loading. A new loader starts only when no
        // board job is active, and boardJob is shared with showContributionBoard and clearState.
        if (boardJob?.isActive == true) {
            loading.element = true
            return
        }
        boardJob = scope.launch { PkBoardLoader(loading, roomId, dialog, roundId, board, card, footer, redBlueLayout, onLoaded) }
    }

    /** Tabs of the board list: [showOther] picks the other side's rows out of [board]. */
    @JvmStatic
    fun bindBoardTabs(mineTab: TextView, showOther: Ref.BooleanRef, otherTab: TextView, board: Ref.ObjectRef<*>, list: RecyclerView) {
        mineTab.isSelected = !showOther.element
        otherTab.isSelected = showOther.element
        // A board held in the ref wins; otherwise the last fetched boardView is used. With
        // neither, the list is empty.
        val view = board.element as? PkBoardView ?: boardView
        val rows = (if (showOther.element) view?.other else view?.mine).orEmpty()
        // A new adapter is set on every tab switch.
        list.adapter = BoardRowAdapter(rows)
    }

    private class BoardRowAdapter(private val rows: List<PkBoardRow>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context).apply {
                textSize = 14f
                setTextColor(0xFFFFFFFF.toInt())
                val pad = (10 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The rank is position+1 in list order, and a blank nickname shows the generic "用户"
            // label.
            val row = rows[position]
            (holder.itemView as TextView).text =
                "${position + 1}  ${row.nickname.ifBlank { "用户" }}  贡献值：${row.amount}"
        }

        override fun getItemCount(): Int = rows.size
    }

    // ---- results and entries ----

    private fun showResult(s: PkSnapshot) {
        // With no live activity the result dialog is skipped and resultShown stays false, while
        // resultPending stays set either way. The icon follows hudText's rule: only draw is a
        // draw, and an unknown outcome counts as a loss.
        val context = getDisplayContext() ?: return
        val icon = when {
            s.result == "draw" -> R.drawable.ic_pk_draw
            computeOutcome(s) == true -> R.drawable.ic_pk_result_success_tips
            else -> R.drawable.ic_pk_result_fail_tips
        }
        resultShown = true
        scope.launch { ShowPkResultDialog(context, icon, s).run(this) }
    }

    /** After the result closes: the PK entry again when asked for, else a fresh state later. */
    @JvmStatic
    fun clearAfterResultDelay(context: Context) {
        // A request for another round comes first: the flag is consumed and the entry opens at
        // once, with no later fetch.
        if (pkEnabled) {
            pkEnabled = false
            openPkEntry()
            return
        }
        val id = roomId ?: return
        // Waits the snapshot's hold seconds, at least 1, so 0, negative or missing gives 1 s. It
        // then fetches only if still in the same room with no result pending.
        val hold = (snapshot?.resultHoldSec ?: 0).coerceAtLeast(1)
        scope.launch {
            delay(hold * 1000L)
            if (roomId == id && !resultPending) fetchPkState()
        }
    }

    private fun openActivity(mode: String, inviteId: String?) {
        // NEW_TASK is added because the context may be the application context, which cannot start
        // an activity without that flag.
        val context = getDisplayContext() ?: appContext ?: return
        context.startActivity(
            Intent(context, LantaRenPkActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("extra_pk_mode", mode)
                putExtra("extra_pk_invite", inviteId)
            }
        )
    }

    /** The duration sheet of a room PK. */
    fun openStartPk(context: Context) {
        // An existing appContext is kept; otherwise the caller's application context fills it, so
        // getRoomApi and openActivity have a context.
        appContext = appContext ?: context.applicationContext
        openActivity("launch", null)
    }

    /** The list of rooms to invite to a PK. */
    fun openRoomPk(context: Context) {
        // Same fallback as openStartPk, so the invite list can open before the room set
        // appContext.
        appContext = appContext ?: context.applicationContext
        openActivity("invite", null)
    }

    /** The duration sheet for another round. */
    fun openPkEntry() = openActivity("inner_again", null)

    // ---- leaving ----

    fun stopPolling() {
        // Cancels and forgets statusJob and pollJob; the tick and board jobs are left to stopTimer
        // and clearState.
        statusJob?.cancel()
        statusJob = null
        pollJob?.cancel()
        pollJob = null
    }

    fun stopTimer() {
        tickJob?.cancel()
        tickJob = null
    }

    /**
     * Dismisses every tracked dialog and removes the HUD views, then forgets the per-room PK
     * state. It keeps config, room identity, listeners and pkEnabled, which reset clears as well.
     * Only the board job is cancelled here.
     */
    fun clearState() {
        boardJob?.cancel()
        boardJob = null
        boardDialog?.dismiss()
        manageDialog?.dismiss()
        pkDialog?.dismiss()
        boardDialog = null
        manageDialog = null
        pkDialog = null
        boardRoundId = null
        boardRefresher = null
        removeViews()
        snapshot = null
        invite = null
        inviting = false
        remainingSec = 0
        boardView = null
        mineBoard = emptyList()
        otherBoard = emptyList()
        lastAbortKey = null
        lastCrossKey = null
        lastResultKey = null
        resultPending = false
        resultShown = false
        ready = false
        endShown = false
        endRoundId = null
        pkLoop = false
    }

    fun reset() {
        // Jobs are cancelled first, then the listeners are removed, then the state is cleared.
        // roomId goes null near the end, which also makes any fetch still in flight drop its
        // answer at its roomId check.
        stopPolling()
        stopTimer()
        if (registered) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY", this)
            registered = false
        }
        clearState()
        panelRoot = null
        pkEnabled = false
        // config is dropped, so the next room loads its own.
        config = null
        roomId = null
        appContext = null
        activityRef = null
        selfUserId = ""
        roomType = ""
    }
}
