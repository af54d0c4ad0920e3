/*
 * Drives one embedded game session for a room. loadGame fetches a code, initialises the SDK, loads
 * the game and attaches its view. Seat and ready changes are sent to the game as state
 * notifications and awaited through deferred signals. release tears everything down. Because
 * release can happen during any suspension, the released flag is checked again afterwards so that
 * late work does nothing. inJob and readyJob each hold at most one pending request.
 */
package app.game.room

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.brinobex.voice.core.network.GameApi
import com.brinobex.voice.core.network.GetSudCodeRequest
import com.brinobex.voice.core.network.RoomGameDto
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import tech.sud.gip.core.ISudFSTAPP
import tech.sud.gip.core.SudGIP
import tech.sud.gip.core.SudLoadMGParamModel

class BelmeNexManager(
    @JvmField val activity: Activity,
    @JvmField val container: FrameLayout,
    private val api: GameApi,
    @JvmField val scope: CoroutineScope,
    private val callback: () -> Unit,
    val onError: RoomStateCallback,
    @JvmField val onLoaded: GameRoundAction,
    @JvmField val onGameEvent: RoomStateCallback,
    @JvmField val onStateChange: NetworkStateCallback,
) {
    @JvmField internal var gameInfo: RoomGameProfile? = null
    @JvmField var sudInstance: ISudFSTAPP? = null
    @JvmField internal var room: RoomGameDto? = null
    @JvmField var started    = false
    @JvmField var seated     = false
    @JvmField var inRoom     = false
    @JvmField internal var released  = false
    /**
     * Signal of the seat request in flight. A newer request cancels it, and only the request that
     * set it clears it.
     */
    @JvmField internal var inJob:    CompletableDeferred<Boolean>? = null
    @JvmField internal var readyJob: CompletableDeferred<Boolean>? = null
    @JvmField internal var pendingIn    = false
    @JvmField internal var pendingReady = false
    @JvmField var paused     = false
    var viewShown  = false
    @JvmField var userId = ""
    @JvmField var gameState: Any = emptyList<Any>()
    /** The game has loaded (GameEventHandler's load callback); chat text hits are sent only then. */
    @JvmField var loaded = false
    /** A round is being played; the settle callback ends it. */
    @JvmField var playing = false
    @JvmField var settled = false
    /** The guess words the game sent ("number": the whole text must match; else containment). */
    @JvmField var wordType = "text"
    @JvmField var words: List<*> = emptyList<String>()
    /** A hit was sent for the current words; misses are sent only until then. */
    @JvmField var hitReported = false
    private var textMode   = "text"

    private val sdkListener = GameEventHandler(this)

    /**
     * With both flags set, this tells the game the player ended and waits up to 3 seconds for the
     * acknowledgement. A timeout is ignored, so unseating always follows in every case.
     */
    suspend fun endGameAfterDelay(notifyEnd: Boolean, waitEnd: Boolean) {
        if (!inRoom || released) return
        if (notifyEnd && waitEnd) {
            val endSignal = CompletableDeferred<Unit>()
            sudInstance?.notifyStateChange(
                "app_common_self_end", "{}",
                SudStateListener(0, endSignal),
            )
            withTimeoutOrNull(3_000L) { endSignal.await() }
        }
        updateInState(false)
    }

    /**
     * Only the first call does anything: it cancels pending seat and ready waits, detaches the
     * game view and destroys the game. Later calls return at once.
     */
    fun release() {
        if (released) return
        released = true
        inRoom = false
        inJob?.cancel()
        readyJob?.cancel()
        gameState = emptyList<Any>()
        viewShown = false
        sudInstance?.let { game ->
            val old = game.gameView?.parent
            (old as? ViewGroup)?.removeView(game.gameView)
            SudGIP.destroyMG(game)
        }
        sudInstance = null
    }

    /**
     * The steps run strictly in order: code, then SDK init, then loadMG. released is rechecked
     * after each suspension, so a release during loading stops it.
     */
    suspend fun loadGame(room: RoomGameDto, userId: String) {
        if (SUD_APP_ID.isBlank() || SUD_APP_KEY.isBlank())
            throw IllegalStateException("游戏暂未开放")
        // An mgId with no known profile fails before any network call is made.
        val profile = app.util3.CommonUtils.findMgInfo(room.mgId)
            ?: throw IllegalStateException("当前客户端暂不支持此游戏")

        gameInfo  = profile
        this.room = room
        this.userId = userId

        val code = fetchSudCode(room)
        if (released) return

        val initAsync  = GameServices.scope.async { SdkInitTask(userId, activity.applicationContext).run(this) }
        initAsync.await()
        if (released) return

        val model = SudLoadMGParamModel().apply {
            this.activity      = this@BelmeNexManager.activity
            this.userId        = userId
            this.roomId        = room.sudRoomId
            this.code          = code
            this.mgId          = room.mgId.toLong()
            this.language      = "zh-CN"
        }
        val game = SudGIP.loadMG(model, sdkListener)
        // A game that finishes loading after release is destroyed at once instead of being stored.
        if (released) { SudGIP.destroyMG(game); return }
        sudInstance = game

        val view = game.gameView
            ?: throw IllegalStateException("游戏画面加载失败")
        (view.parent as? ViewGroup)?.removeView(view)
        // Index 0 places the game view beneath existing children. -1 means MATCH_PARENT for both
        // width and height.
        container.addView(view, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun notifyState(event: String, payload: String, callback: (() -> Any?)?) {
        sudInstance?.notifyStateChange(event, payload, StateChangeListener(this, callback))
    }

    /** The room event handler's name for [notifyState]. */
    fun sendState(event: String, payload: String, callback: (() -> Any?)?) = notifyState(event, payload, callback)

    /** The room event handler's name for [updateInState]: seats or unseats this player in the game. */
    suspend fun setSeated(seated: Boolean): Boolean = updateInState(seated)

    /** "app_common_self_playing" was sent for this round ([playing]; the settle clears it). */
    var selfPlaying: Boolean
        get() = playing
        set(value) {
            playing = value
        }

    /**
     * A notification is sent only when the captain is this user. A null, blank or different uid
     * does nothing.
     */
    fun notifyCaptain(captainUid: String?) {
        if (captainUid.isNullOrBlank() || captainUid != userId) return
        notifyState(
            "app_common_self_captain",
            JSONObject().put("curCaptainUID", captainUid).toString(),
            null,
        )
    }

    /**
     * When there is no game, the lookup falls back to "", and JSONObject("") throws. runCatching
     * turns that error, invalid JSON and getBoolean failures into null, as it does for a missing
     * or null key. For example, {"isIn":true} with key isIn gives true.
     */
    fun getPlayerFlag(stateName: String, key: String): Boolean? = runCatching {
        val json = JSONObject(sudInstance?.getPlayerState(userId, stateName) ?: "")
        if (json.has(key) && !json.isNull(key)) json.getBoolean(key) else null
    }.getOrNull()

    /**
     * Succeeds only when the response code is 0 and the returned code is non-blank. Otherwise it
     * throws with the server message, or a default text when that message is blank.
     */
    suspend fun fetchSudCode(room: RoomGameDto): String {
        val response = api.getSudCode(GetSudCodeRequest(room.lantaRenId, room.sessionId))
        if (response.code == 0 && !response.data?.code.isNullOrBlank()) return response.data!!.code
        throw IllegalStateException(response.msg.ifBlank { "领取游戏凭证失败" })
    }

    // Asks the game to seat or unseat the player, waiting for confirmation or a matching player state.
    suspend fun updateInState(isIn: Boolean): Boolean {
        if (!inRoom || released) return false
        val currentIn = getPlayerFlag("mg_common_player_in", "isIn")
        // The player is already in the wanted state, so nothing is sent to the game.
        if (currentIn == isIn) return true
        // Cancelling the previous signal makes the earlier caller's await throw
        // CancellationException.
        inJob?.cancel()
        pendingIn = isIn
        val signal = CompletableDeferred<Boolean>()
        inJob = signal
        if (gameInfo == null) return false
        val state = JSONObject()
            .put("isIn", isIn)
            .put("seatIndex", -1)
            .put("isSeatRandom", true)
            .put("teamId", 1)
            .toString()
        notifyState("app_common_self_in", state, BooleanResetAction(signal, 0))
        return try {
            val result = withTimeoutOrNull(10_000L) { signal.await() }
            // A timeout yields null. The player state is then read again, so a change applied
            // without a confirmation still counts as success.
            result == true || getPlayerFlag("mg_common_player_in", "isIn") == isIn
        } finally {
            // The identity check stops an older request from clearing a newer request's signal.
            if (inJob === signal) inJob = null
        }
    }

    /**
     * Follows the same flow as updateInState but for the ready flag, and it does not require
     * gameInfo.
     */
    suspend fun updateReadyState(isReady: Boolean): Boolean {
        if (!inRoom || released) return false
        val currentReady = getPlayerFlag("mg_common_player_ready", "isReady")
        if (currentReady == isReady) return true
        readyJob?.cancel()
        pendingReady = isReady
        val signal = CompletableDeferred<Boolean>()
        readyJob = signal
        val state = JSONObject().put("isReady", isReady).toString()
        notifyState("app_common_self_ready", state, BooleanResetAction(signal, 1))
        return try {
            val result = withTimeoutOrNull(10_000L) { signal.await() }
            result == true || getPlayerFlag("mg_common_player_ready", "isReady") == isReady
        } finally {
            if (readyJob === signal) readyJob = null
        }
    }

    companion object {
        // Sud SDK credentials
        const val SUD_APP_ID = "YOUR_SUD_APP_ID"
        const val SUD_APP_KEY = "YOUR_SUD_APP_KEY"

        /**
         * Posts the game's event (its JOIN or START button tapped) to onGameEvent on the UI thread,
         * so it can be called from any thread.
         */
        @JvmStatic
        fun reportError(manager: BelmeNexManager, errorCode: String) {
            manager.activity.runOnUiThread { manager.onGameEvent(errorCode) }
        }
    }
}
