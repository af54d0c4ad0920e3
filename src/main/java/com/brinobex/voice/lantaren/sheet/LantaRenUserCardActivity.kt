/*
 * Shows one room user's profile card and runs room moderation actions on that user. The user id
 * and room id come from intent extras, and the room id falls back to RoomManager's current room.
 * onCreate scales the layout, closes the card when either id is blank, and wires each view to a
 * UserCardClickListener through a numeric code. It shows seat controls for the signed-in user and
 * social buttons for anyone else, then starts UserCardLoader in lifecycleScope. moderate sends a
 * request to the room API, mirrors a successful result into SeatManager, then shows a toast and
 * closes the card.
 */
package com.brinobex.voice.lantaren.sheet

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.face.executor.AppHelper
import app.insets.ViewInsetsListener
import app.moment.comment.MomentUtils
import app.report.unwrapEnvelope
import app.room.BaseFullscreenActivity
import app.room.RoomManager
import app.room.SeatManager
import app.lantaren.ui2.UserCardClickListener
import app.lantaren.ui2.UserCardLoadJob
import app.lantaren.ui2.UserCardLoader
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.ModerationRequest
import com.brinobex.voice.core.network.ModerationView
import kotlinx.coroutines.launch

/**
 * 用户资料卡 Activity。
 * 通过 intent extras 接收 userId / roomId；
 * 支持开/关麦、踢下麦、踢出房间、拉黑等管理操作。
 */
class LantaRenUserCardActivity : BaseFullscreenActivity() {

    /**
     * Overwritten from the intent in onCreate; the rest of this file calls getUserId() instead.
     */
    @JvmField
    var userId: String = ""
    /**
     * onCreate and moderate use local values from getRoomId(), so this field is not assigned here.
     */
    @JvmField
    var roomId: String? = null

    @JvmField
    var isModerating: Boolean = false
    @JvmField
    var isFollowing: Boolean = false
    @JvmField
    var isLoading: Boolean = false
    @JvmField
    var isMicMuted: Boolean = false
    /** The name the card shows: the profile's nickname, or the user id when it has none. */
    @JvmField
    var displayName: String = ""
    /** Set from the target's flags while the user is muted in the room's chat, so the button unmutes. */
    @JvmField
    var isSeatOwner: Boolean = false

    /** The user the room actions (@ and the floating entry) aim at: the card's user. */
    val targetUserId: String get() = getUserId()

    /** Sends one moderation action for the card's user without a duration. */
    fun dispatchAction(action: String) {
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed before
        // it finishes.
        lifecycleScope.launch { moderate(action, "") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lanhu_058)
        val wrap = findViewById<View>(R.id.sheet_wrap)
        val wrapDensity = wrap.resources.displayMetrics
        // This is a scale ratio, not a pixel count: screen width in dp divided by a 440 dp design
        // width. For example, 1080 px at density 3 gives 1080 / 1320 ≈ 0.82.
        val defaultWidthPx = (wrapDensity.widthPixels / (wrapDensity.density * 440f))
        MomentUtils.scaleViewTree(wrap, defaultWidthPx)
        AppHelper.styleCards(findViewById<View>(R.id.overlay_root))

        userId = getUserId()
        val roomId = getRoomId()
        // Finishing and returning here skips all listener setup and the load, so an incomplete
        // intent never shows a wired card.
        if (roomId == null || roomId.isBlank() || getUserId().isBlank()) {
            finish()
            return
        }
        // 监听窗口 insets
        val overlayRoot = findViewById<View>(R.id.overlay_root)
        // Insets that reach the overlay root are passed to a listener for the card body.
        // requestApplyInsets asks for a fresh pass so the first layout also gets them.
        ViewCompat.setOnApplyWindowInsetsListener(overlayRoot, ViewInsetsListener(findViewById<View>(R.id.card_body), 4))
        ViewCompat.requestApplyInsets(overlayRoot)
        // Each listener receives this activity and a code (0 here, 4 to 11 below); the listener
        // uses the code to pick the action.
        findViewById<View>(R.id.overlay_root).setOnClickListener(UserCardClickListener(this, DEFAULT_MODE))
        findViewById<View>(R.id.btn_close)?.setOnClickListener(UserCardClickListener(this, 4))
        findViewById<View>(R.id.iv_avatar)?.setOnClickListener(UserCardClickListener(this, 5))
        // The moderation row starts hidden in every case.
        findViewById<View>(R.id.row_moderation)?.visibility = View.GONE

        // Your own card gets the leave-seat control; anyone else's card gets follow, @, chat, gift
        // and report.
        if (getUserId() == RoomManager.selfUserId) {
            setupSeatControls()
        } else {
            findViewById<View>(R.id.btn_follow)?.setOnClickListener(UserCardClickListener(this, 6))
            findViewById<View>(R.id.btn_at)?.setOnClickListener(UserCardClickListener(this, 7))
            findViewById<View>(R.id.btn_chat)?.setOnClickListener(UserCardClickListener(this, 8))
            findViewById<View>(R.id.btn_gift)?.setOnClickListener(UserCardClickListener(this, 9))
            findViewById<View>(R.id.btn_report)?.setOnClickListener(UserCardClickListener(this, 10))
        }
        // The room id cannot be null at this point after the check above; let passes it on to the
        // loader.
        getRoomId()?.let {
            lifecycleScope.launch { UserCardLoader(this@LantaRenUserCardActivity, application as VoiceApplication, it).run() }
        }
    }

    /**
     * 对当前用户执行管理操作，成功后同步本地状态并关闭卡片。
     */
    suspend fun moderate(action: String, reason: String) {
        // With no room, the call returns without a toast and the card stays open.
        val roomId = getRoomId() ?: return
        val container = (application as VoiceApplication).container
        val request = ModerationRequest(getUserId(), action, reason)
        // A null result also returns early, so nothing is mirrored locally and the card stays
        // open.
        val view = unwrapEnvelope(container.roomApi.moderate(roomId, request)) as ModerationView? ?: return
        // Any other action string changes no SeatManager state but still shows the toast and
        // closes the card. kick_room and blacklist remove the user locally only when the server
        // sets kickNeeded.
        when (action) {
            "unmute_mic" -> SeatManager.onMicUnmuted(getUserId())
            "kick_seat" -> SeatManager.onKickedFromSeat(getUserId())
            "mute_mic" -> SeatManager.onMicMuted(getUserId())
            "kick_room", "blacklist" -> if (view.kickNeeded) SeatManager.onKickedFromRoom(getUserId())
        }
        AppToast.show(R.string.ui_saved)
        finish()
    }

    fun launchLoadJob(key: String) {
        // Builds a job for the given key and invokes it through its invoke operator inside
        // lifecycleScope.
        lifecycleScope.launch { UserCardLoadJob(this@LantaRenUserCardActivity, key)() }
    }

    /**
     * intent 未带 roomId 时回退到当前房间。
     */
    fun getRoomId(): String? = intent.getStringExtra("roomId") ?: RoomManager.currentRoomId

    // Android's own getUserId() is hidden API (an Int); this one is the card's user.
    @Suppress("VIRTUAL_MEMBER_HIDDEN")
    fun getUserId(): String = intent.getStringExtra("userId") ?: ""

    fun setupSeatControls() {
        // If the layout has no leave-seat button, nothing is wired.
        val btnLeave = findViewById<View>(R.id.btn_leave_seat) ?: return
        val isSelfOnSeat = SeatManager.isSelfOnSeat()
        // The button state comes from whether the signed-in user currently holds a seat.
        AppHelper.updateSeatButtons(findViewById<View>(R.id.overlay_root), true, isSelfOnSeat)
        btnLeave.setOnClickListener(UserCardClickListener(this, 11))
    }

    companion object {
        /**
         * The code given to the listener for taps on the overlay root.
         */
        const val DEFAULT_MODE: kotlin.Int = 0

    }
}
