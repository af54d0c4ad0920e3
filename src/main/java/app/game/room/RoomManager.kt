package app.game.room

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.callbacks.ImSdkListener
import app.tornerix.RoomSession
import app.tornerix.LantaRenSeatController
import app.room.BaseAuctionPresenter
import app.util3.CommonUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.GameApi
import com.brinobex.voice.core.network.LiveEnterDto
import com.brinobex.voice.core.network.RoomGameDto
import com.brinobex.voice.core.network.RoomGamePlayerDto
import com.brinobex.voice.core.network.RoomGameSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.CancellationException

/**
 * 语音房内的游戏编排：
 * 1. 拉取并应用游戏快照（RoomGameDto）；
 * 2. 管理游戏会话与语音会话；
 * 3. 向服务端同步准备 / 结算等操作；
 * 4. 维护游戏状态浮层（状态文字与重试按钮）。
 */
class RoomGameLifecycle(
    @JvmField val activity: Activity,
    val enterInfo: LiveEnterDto,
    val gameContainer: FrameLayout,
    val controlsContainer: FrameLayout,
    val onGameCleared: () -> Unit,
    val onGameChanged: (Boolean) -> Unit,
    val onPanelVisible: (Boolean) -> Unit,
    val api: GameApi
) {

    // 房间 ID。
    @JvmField val roomId: String = enterInfo.roomId
    // 游戏相关协程的作用域，运行在主线程。
    val refreshScope: CoroutineScope = CoroutineScope(
        Job() + Dispatchers.Main.immediate
    )
    // 操作互斥锁。
    @JvmField val mutex: Mutex = Mutex()
    // IM SDK 监听器。
    val imListener: ImSdkListener = ImSdkListener(1, this)

    // 游戏状态浮层（状态文字与重试按钮）。
    val controlsView: View =
        LayoutInflater.from(activity).inflate(R.layout.view_room_game_controls, controlsContainer, false)
    // 状态文字。
    @JvmField val statusText: TextView = controlsView.findViewById(R.id.room_game_status)
    // 重试按钮。
    val retryButton: TextView = controlsView.findViewById(R.id.room_game_retry)
    // IM 消息监听器。
    val messageListener: RoomMessageListener = RoomMessageListener(0, this)

    // 当前游戏快照（没有游戏时为 null）。
    @JvmField var game: RoomGameDto? = null as RoomGameDto?
    // 当前游戏的会话（若无游戏为 null）。
    @JvmField var gameSession: BelmeNexManager? = null as BelmeNexManager?
    var emojiPresenter: BaseAuctionPresenter? = null as BaseAuctionPresenter?
    // 为 true 且有游戏时隐藏浮层。
    var pendingLogout: Boolean = false
    // 已释放的生命周期标志。
    @JvmField var released: Boolean = false
    // 为 true 时禁用重试按钮。
    @JvmField var busy: Boolean = false
    // 切换游戏或释放时递增的序号。
    @JvmField var sessionEpoch: Int = 0
    // 错误消息（非 null 表示上一轮出错）。
    @JvmField var errorMessage: String? = null as String?
    // 刷新协程句柄。
    var refreshJob: Job? = null as Job?
    // 是否请求过刷新。
    @JvmField var refreshRequested: Boolean = false
    // 创建语音会话时传入的开关。
    @JvmField var voiceEnabled: Boolean = true
    // 语音会话（不需要语音的游戏为 null）。
    @JvmField var listenerHandle: RoomSession? = null as RoomSession?

    // ── 公开生命周期 ──────────────────────────────

    /** 释放所有资源：注销 IM 监听、取消协程、释放游戏会话并清空浮层。多次调用是幂等的。*/
    fun release() {
        if (released) return
        released = true
        // Bumping the counter on release makes the tokens held by live callbacks stale.
        sessionEpoch++
        emojiPresenter?.cancel()
        emojiPresenter = null as BaseAuctionPresenter?
        listenerHandle?.updateAudienceMute(false)
        // 反注册 IM 监听器。
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
        V2TIMManager.getInstance().removeIMSDKListener(this.imListener)
        // The scope is cancelled before the session that received it is released.
        refreshScope.cancel()
        gameSession?.release()
        gameSession = null as BelmeNexManager?
        // 清空浮层。
        controlsContainer.removeAllViews()
    }

    // ── 实现 ──────────────────────────────────────

    /** 拉取房间游戏快照并应用。*/
    suspend fun fetchSnapshot() {
        val envelope = api.roomGame(roomId)
        Log.i(
            "RoomGameLifecycle",
            "snapshot code=" + envelope.code + " present=" + (envelope.data != null) + " status=" + (envelope.data as? RoomGameDto)?.status
        )
        // Code 0 with null data is applied as "no game". unwrapGame would throw for the same
        // response.
        if (envelope.code != 0) throw GameStateException(envelope.code, envelope.msg)
        applySnapshot(envelope.data, false)
    }

    /** 取出快照数据，失败时抛出业务错误。*/
    fun unwrapGame(envelope: Envelope<RoomGameDto>): RoomGameDto {
        if (envelope.code != 0 || envelope.data == null)
            throw GameStateException(
                envelope.code,
                if (envelope.msg.isBlank()) "游戏操作失败" else envelope.msg
            )
        return envelope.data as RoomGameDto
    }

    /** 用服务端返回的快照覆盖本地状态。
     *  丢弃同一会话的旧版本，会话切换时结束旧游戏，必要时新建游戏会话。*/
    suspend fun applySnapshot(input: RoomGameDto?, remote: Boolean) {
        if (released) return
        if (input != null) {
            // Snapshots for another room, or for an unsupported game, are ignored entirely.
            if (!input.lantaRenId.equals(roomId) || !input.gameSupported) return
        }
        val current = game
        // 入参为 null 或为 CLOSED：视为没有游戏。
        val next = if (input != null && input.status != "CLOSED") input else null
        // Two nulls count as the same session, so going from no game to no game ends nothing. A
        // CLOSED snapshot becomes null, so it counts as a session switch.
        val sameSession = current?.sessionId == next?.sessionId
        // 同一会话内的旧版本快照直接丢弃。
        if (current?.sessionId == input?.sessionId && input != null &&
            input.version < (current?.version ?: -1L)
        ) return
        val hasUser = current?.players?.any { it.userId == enterInfo.userId } == true
        // 本用户从玩家列表中消失。
        val hallAudio = sameSession && hasUser &&
                next?.players?.none { it.userId == enterInfo.userId } == true

        // 会话切换：结束旧游戏并释放旧会话。
        if (!sameSession) {
            // Bumping sessionEpoch makes the token captured by earlier callbacks differ from the
            // current value.
            sessionEpoch++
            listenerHandle?.updateAudienceMute(false)
            // Passes two flags: whether this user was the captain, and whether the old game was
            // STARTING or PLAYING.
            gameSession?.endGameAfterDelay(
                current?.captainUserId == enterInfo.userId,
                listOf("STARTING", "PLAYING").contains(current?.status)
            )
            pendingLogout = false
            errorMessage = null
            statusText.text = ""
            gameSession?.release()
            gameSession = null as BelmeNexManager?
        }
        game = next
        // 不需要语音的游戏或没有游戏时关闭语音会话。
        if (next != null) {
            // The voice session is stopped when the game is unknown locally or has voice disabled.
            val info = CommonUtils.findMgInfo(next.mgId)
            if (info == null || !info.speechControlled) {
                LantaRenSeatController.endSession(roomId)
                listenerHandle = null as RoomSession?
            }
        } else {
            LantaRenSeatController.endSession(roomId)
            listenerHandle = null as RoomSession?
        }
        // This fires on every applied snapshot, even when the game has not changed.
        onGameChanged.invoke(next != null)
        if (next == null) {
            updateControls()
            return
        }
        // 同一会话的新版本：更新游戏会话持有的快照。
        val h = gameSession
        // Only touches the live session when the snapshot belongs to its session and is not older
        // than the snapshot it holds.
        if (h != null && next.sessionId == h.room?.sessionId && next.version >= (h.room?.version ?: -1L)) {
            val prev = h.room
            h.room = next
            // seated and started are reset only when the status actually changes into WAITING,
            // SETTLED or STARTING.
            if (prev?.status != next.status &&
                listOf("WAITING", "SETTLED", "STARTING").contains(next.status)
            ) {
                h.seated = false
                h.started = false
            }
            // 房主变化时通知游戏会话。
            if (h.inRoom && prev?.captainUserId != next.captainUserId) {
                h.notifyCaptain(next.captainUserId)
            }
            // 结算后清空缓存的状态。
            if (next.status == "SETTLED") {
                h.gameState = emptyList<Any>()
                h.viewShown = false
            }
        }
        // 本用户已不在玩家列表中：通知游戏会话，失败则释放会话。
        if (hallAudio && !remote && h != null && !h.updateInState(false)) {
            sessionEpoch++
            pendingLogout = false
            gameSession?.release()
            gameSession = null as BelmeNexManager?
        }
        // 没有游戏会话时按快照新建。
        if (gameSession == null) startSession(next)
        updateControls()
    }

    suspend fun startSession(dto: RoomGameDto) {
        // Throws before any state is changed, so an unsupported game leaves the current fields as
        // they were.
        if (CommonUtils.findMgInfo(dto.mgId) == null)
            throw IllegalStateException("当前客户端暂不支持此游戏，请更新应用")
        // The token is read before the suspending calls below. Callbacks built here keep this
        // value even if sessionEpoch moves on while loading.
        val token = sessionEpoch
        val info = CommonUtils.findMgInfo(dto.mgId)
        val voiceSession: RoomSession? = if (info != null && info.speechControlled) {
            LantaRenSeatController.startSession(
                roomId,
                dto.sessionId,
                voiceEnabled
            )
        } else null
        listenerHandle = voiceSession
        val session = BelmeNexManager(
            this.activity,
            this.gameContainer,
            this.api,
            this.refreshScope,
            this.onGameCleared,
            RoomStateCallback(this, token, 0),
            GameRoundAction(this, token, 0),
            RoomStateCallback(this, token, 1),
            NetworkStateCallback(this, token, voiceSession, 0)
        )
        gameSession = session
        // Cancellation is rethrown without releasing the session. Other failures release it. The
        // field is cleared only if no newer session has replaced it in the meantime.
        try {
            session.loadGame(dto, this.enterInfo.userId)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            session.release()
            if (gameSession === session) gameSession = null as BelmeNexManager?
            throw exception
        }
    }

    /** 处理游戏操作失败：会话已失效的错误码会丢弃当前游戏，随后显示错误信息。*/
    fun handleError(e: Exception, showToast: Boolean) {
        // These codes drop the whole local game, including the snapshot, before the error is
        // shown.
        if (e is GameStateException && listOf(50021, 50023, 20010, 10011, 10030)
                .contains(e.code)
        ) {
            sessionEpoch++
            gameSession?.release()
            gameSession = null as BelmeNexManager?
            pendingLogout = false
            game = null
            onGameChanged.invoke(false)
            listenerHandle?.updateAudienceMute(false)
        }
        val message = e.message
        errorMessage = if (message == null) "游戏操作未完成" else message
        updateControls()
        if (showToast) {
            val toast = AppToast
            val toastMessage = e.message
            toast.show(if (toastMessage != null) toastMessage else "游戏操作未完成")
        }
    }

    /** 标记需要刷新，没有活跃的刷新任务时启动一个。*/
    fun requestRefresh() {
        if (released) return
        // The flag is set even when a job is already running. That job is left as it is and no
        // second one is started.
        refreshRequested = true
        val job = refreshJob
        if (job != null && job.isActive) return
        refreshJob = refreshScope.launch(block = RetryLoopCoroutine(this))
    }

    /** 在作用域内启动一次游戏操作。*/
    fun launchRefresh(action: suspend () -> Unit) {
        if (this.released) return
        refreshScope.launch { LockedRetryRunner(this@RoomGameLifecycle, action, true)(this) }
    }

    /** 向服务端同步一次游戏操作；返回 50018 时刷新快照后按最新版本重试一次。*/
    suspend fun syncAction(action: String, extra: String?) {
        val roomGame = game ?: return
        val envelope = api.syncRoomGame(roomId, roomGame.sessionId, RoomGameSync(roomGame.version, action, extra))
        // On 50018 the snapshot is refetched and the action is retried once at the new version.
        // Each precondition is checked again first, and the call returns quietly if it no longer
        // holds.
        if (envelope.code == 50018) {
            fetchSnapshot()
            val latest = game
            if (latest == null || latest.sessionId != roomGame.sessionId)
                throw IllegalStateException("游戏已切换")
            if (action == "SETTLED") {
                val h = gameSession
                if (h == null || !h.started || latest.status != "PLAYING" ||
                    latest.captainUserId != this.enterInfo.userId
                ) return
            }
            if (listOf("READY", "UNREADY").contains(action)) {
                if (!listOf("WAITING", "SETTLED").contains(latest.status)) return
                val self = selfPlayer()
                if (self?.status != "JOINED") return
            }
            val retried = api.syncRoomGame(roomId, latest.sessionId, RoomGameSync(latest.version, action, extra))
            // A second failure is not retried. unwrapGame throws for any non-zero code, including
            // another 50018.
            applySnapshot(unwrapGame(retried), false)
        } else applySnapshot(unwrapGame(envelope), false)
    }

    /** 游戏结束后由房主上报结算。*/
    suspend fun settleIfCaptain() {
        val game = this.game ?: return
        val pipeline = gameSession
        if (pipeline != null && pipeline.started &&
            game.status == "PLAYING" && game.captainUserId == enterInfo.userId
        )
            syncAction("SETTLED", null)
    }

    /** A round is being played: the current snapshot's game is PLAYING. */
    val isInRound: Boolean
        get() = game?.status == "PLAYING"

    /** Ends the round being played: the captain reports the settlement (one operation at a time). */
    fun finishRound() = launchRefresh { settleIfCaptain() }

    /** 把游戏内的准备状态同步到服务端。*/
    suspend fun syncReadyState() {
        val dto = game
        if (dto != null) {
            val self = selfPlayer()
            if (self != null && listOf("WAITING", "SETTLED").contains(dto.status) &&
                self.status == "JOINED"
            ) {
                val h = gameSession
                if (h != null && h.inRoom && !h.released && h.paused) {
                    // The sync happens only when the flag is a Boolean that differs from the
                    // server's ready value.
                    val isReady = h.getPlayerFlag("mg_common_player_ready", "isReady")
                    if (isReady is Boolean) {
                        if (self.ready != isReady) syncAction(if (isReady) "READY" else "UNREADY", null)
                    }
                }
            }
        }
    }

    /** 当前快照中本用户对应的玩家。*/
    fun selfPlayer(): RoomGamePlayerDto? =
        game?.players?.firstOrNull { it.userId == enterInfo.userId }

    // ── 渲染 ──────────────────────────────────────

    /** 刷新浮层的可见性、状态文字和重试按钮。*/
    fun updateControls() {
        // Any error keeps the overlay visible. Otherwise it is hidden when there is no game or
        // pendingLogout is set.
        controlsView.visibility = if (errorMessage == null && (game == null || pendingLogout))
            View.GONE else View.VISIBLE
        // Without an error the status text is not changed, so the last status the game set stays.
        // A session switch clears it together with the error.
        if (errorMessage != null) statusText.text = errorMessage
        retryButton.visibility = if (errorMessage == null) View.GONE else View.VISIBLE
        retryButton.isEnabled = !busy
    }

    // ── The names the session cleanup and the game picker use ──

    /** The game's SDK session ([gameSession]). */
    var sud: BelmeNexManager?
        get() = gameSession
        set(value) {
            gameSession = value
        }

    /** The voice session ([listenerHandle]). */
    val listener: RoomSession?
        get() = listenerHandle

    /** The game session has loaded and takes seat events; clearing it clears the session's flag. */
    var joining: Boolean
        get() = gameSession?.loaded == true
        set(value) {
            gameSession?.loaded = value
        }

    /** What a pending switch aims at; cleared when the session is left. */
    @JvmField var target: Any? = null

    /** The game picker shown now (closed before another one replaces it). */
    @JvmField var pendingTask: RoomManagePanel? = null

    /** Waits until the game session's pending seat and ready requests are answered. */
    suspend fun awaitPendingSync() {
        val h = gameSession ?: return
        h.inJob?.join()
        h.readyJob?.join()
    }

    /** Shows the current state in the overlay. */
    fun publishState() = updateControls()

    /** The room event handler's names: this user's player ([selfPlayer]). */
    fun self(): RoomGamePlayerDto? = selfPlayer()

    /** Applies a snapshot ([applySnapshot]). */
    suspend fun snapshot(input: RoomGameDto?, remote: Boolean) = applySnapshot(input, remote)

    /** Syncs the in-game ready state ([syncReadyState]). */
    suspend fun syncReady() = syncReadyState()

    /** Requests a refresh ([requestRefresh]). */
    fun refresh() = requestRefresh()

    /** A seat was reserved for this user: the voice session turns its game audience on (left again through listener.setActive(false)). */
    fun onSeatReserved() {
        listener?.setActive(true)
    }

    /** The envelope's game, or the business error ([unwrapGame]). */
    @JvmName("unwrapGameOf")
    fun Envelope<RoomGameDto>.unwrapGame(): RoomGameDto = unwrapGame(this)

    companion object {
        /** The static form that the game's callbacks call: [lifecycle]'s launchRefresh. */
        @JvmStatic
        fun launchRefresh(lifecycle: RoomGameLifecycle, action: suspend () -> Unit) = lifecycle.launchRefresh(action)

        /** The static form the game switch calls: [lifecycle]'s handleError. */
        @JvmStatic
        fun handleError(lifecycle: RoomGameLifecycle, e: Exception, showBlocking: Boolean) = lifecycle.handleError(e, showBlocking)
    }
}
