/*
 * Runs the PK entry screens in one fullscreen activity, picking the screen from the mode extra in
 * onCreate. The ack screen registers closeListener on PkManager and fills an inflated dialog from
 * the snapshot invite. answerInvite then sends the answer through the room API, and onDestroy
 * detaches the listener. The other screens are built in code and passed to wrapInSheet, whose
 * dimmed backdrop closes the activity on tap.
 */
package com.brinobex.voice.lantaren.hud

import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.permission.ActionLambda
import app.room.BaseFullscreenActivity
import app.room.RoomManager
import app.lantaren.pk.PkActivityFinishAction
import app.lantaren.pk.PkCountdownJob
import app.lantaren.pk.PkDurationSheet
import app.lantaren.pk.PkManager
import app.lantaren.pk.PkRoomListLoader
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.PkAckRequest
import gift.playback.SizedFrameLayout
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.launch

/**
 * PK 独立入口。`onCreate` 读 `extra_pk_mode` 分发：
 * - `invite`：底部抽屉，先显示"加载中…"，再在后台加载房间列表。
 * - `ack`：收到 PK 邀请的确认弹窗，展示发起方房间号/房间名称/主持人/PK 时长及有效期倒计时。
 * - `inner_again`：时长面板。
 * - 其它（默认 `launch`）：口头邀约的时长面板。
 */
class LantaRenPkActivity : BaseFullscreenActivity() {

    // 确认弹窗期间挂到 PkManager 上的关闭回调；onDestroy 时若仍是自己则解绑。
    private val closeListener = PkActivityFinishAction(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra means launch, and any unknown value also falls to the else branch, so
        // the duration sheet is the default screen.
        when (intent.getStringExtra("extra_pk_mode") ?: "launch") {
            "invite" -> showInviteLoading()
            "ack" -> {
                PkManager.onUpdate = closeListener
                val popup = layoutInflater.inflate(R.layout.lanhu_070, null, false)
                setContentView(popup)
                // answerInvite sends this extra's id, not one from the snapshot; a missing extra
                // becomes empty, and then either answer button just closes the screen.
                val inviter = intent.getStringExtra("extra_pk_invite").orEmpty()
                val invite = PkManager.snapshot?.invite
                popup.findViewById<TextView>(R.id.tv_dialog_msg)?.apply {
                    gravity = Gravity.CENTER
                    setLineSpacing(0f, 1.35f)
                    text = if (invite == null) {
                        "邀请您进行PK"
                    } else {
                        // Each field shows an em dash when blank; the room code uses fromRoomId
                        // only when fromShowId is blank.
                        val roomCode = invite.fromShowId.ifBlank { invite.fromRoomId }.ifBlank { "—" }
                        val roomName = invite.fromRoomName.ifBlank { "—" }
                        val host = invite.fromHostNickname.ifBlank { "—" }
                        // Whole minutes print as minutes and the rest as seconds: 120 gives 2分钟,
                        // 90 gives 90秒, and 0 or less gives —.
                        val duration = when {
                            invite.durationSec <= 0 -> "—"
                            invite.durationSec % 60 == 0 -> "${invite.durationSec / 60}分钟"
                            else -> "${invite.durationSec}秒"
                        }
                        "房间号 $roomCode\n房间名称 $roomName\n主持人 $host\nPK时长 $duration"
                    }
                }
                popup.findViewById<View>(R.id.btn_no)?.setOnClickListener { answerInvite(inviter, false) }
                popup.findViewById<View>(R.id.btn_yes)?.setOnClickListener { answerInvite(inviter, true) }
                // 邀请有效期倒计时。
                val countdown = popup.findViewById<TextView>(R.id.tv_yes_cd)
                val expireInSec = invite?.expireInSec ?: 0
                if (expireInSec > 0 && countdown != null) {
                    countdown.visibility = View.VISIBLE
                    // The deadline uses elapsedRealtime, which wall-clock changes do not move; 30
                    // s left at 5,000,000 ms gives endAt 5,030,000.
                    val endAt = expireInSec * 1000L + SystemClock.elapsedRealtime()
                    lifecycleScope.launch { PkCountdownJob(this@LantaRenPkActivity, endAt, countdown) }
                }
                popup.findViewById<View>(R.id.btn_close)?.setOnClickListener { finish() }
            }
            "inner_again" -> showPkSheet(true)
            else -> showPkSheet(false)
        }
    }

    // 贴底抽屉外层：半透明遮罩，点遮罩关闭。
    fun wrapInSheet(panel: LinearLayout): SizedFrameLayout {
        return SizedFrameLayout(this, 7).apply {
            setBackgroundColor(0x88000000.toInt())
            // A clickable panel consumes its own taps, so only taps on the backdrop around it
            // reach the finish listener below.
            panel.isClickable = true
            addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            setOnClickListener { finish() }
        }
    }

    // "激情团战"：先显示"加载中…"，同时在后台加载房间列表填入。
    fun showInviteLoading() {
        val card = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_pk_dark_sheet)
            setPadding(dpToPx(20), dpToPx(24), dpToPx(20), dpToPx(34))
            // 420dp capped at the screen height: at density 2.75 that is 1155 px, or 800 px on an
            // 800 px tall screen.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                minOf(dpToPx(420), resources.displayMetrics.heightPixels),
                Gravity.BOTTOM
            )
        }
        card.addView(TextView(this).apply {
            text = "激情团战"; textSize = 20f; gravity = Gravity.CENTER
            setTextColor(0xFFFFFFFF.toInt()); setTypeface(typeface, Typeface.BOLD)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(28)))
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Zero height with weight 1 gives the scroll area whatever height the title leaves inside
        // the fixed-height card.
        card.addView(
            ScrollView(this).apply { isVerticalScrollBarEnabled = false; addView(list) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f).apply { topMargin = dpToPx(24) }
        )
        val state = TextView(this).apply {
            text = "加载中…"; textSize = 14f; setTextColor(0xFFE4D5FF.toInt())
            gravity = Gravity.CENTER
        }
        list.addView(state, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(76)))
        val sheet = wrapInSheet(card)
        // addView 换成了 wrap_content 高度的布局参数，这里重新固定卡片高度。
        card.layoutParams.height = minOf(dpToPx(420), resources.displayMetrics.heightPixels)
        setContentView(sheet)
        lifecycleScope.launch { PkRoomListLoader(this@LantaRenPkActivity, state, list).load() }
    }

    /** Accepts or declines the PK invite [inviteId] for the invited room, then closes. */
    private fun answerInvite(inviteId: String, accept: Boolean) {
        // The invite's toRoomId wins; a blank or absent one falls back to the current room.
        val roomId = PkManager.snapshot?.invite?.toRoomId?.takeIf { it.isNotBlank() } ?: RoomManager.currentRoomId
        if (inviteId.isBlank() || roomId.isNullOrBlank()) {
            finish()
            return
        }
        lifecycleScope.launch {
            // Any exception from the request becomes a null envelope, which the check below treats
            // as a failure.
            val envelope = runCatching {
                (application as VoiceApplication).container.roomApi.pkAck(roomId, inviteId, PkAckRequest(accept))
            }.getOrNull()
            // Only code 0 is success; otherwise the server message is shown, or the generic text
            // when it is blank or missing, and the screen closes either way.
            if (envelope?.code != 0) AppToast.show(envelope?.msg?.takeIf { it.isNotBlank() } ?: "操作失败，请稍后重试")
            finish()
        }
    }

    // 时长面板；showAck 为 false 时按口头邀约展示。
    fun showPkSheet(showAck: Boolean) {
        val config = PkManager.configOrDefault()
        // The sheet gets the inverse of showAck, so inner_again passes false and the default mode
        // passes true.
        val sheet = PkDurationSheet(this, config, PkManager.pkDuration, !showAck)
        // 交给 onNext 回调共用的状态标记。
        val accepted = BooleanRef()
        sheet.setOnRule(PkActivityFinishAction(this, 1))
        sheet.setOnNext(ActionLambda(14, accepted, config, sheet, this))
        setContentView(wrapInSheet(sheet))
    }

    /**
     * Truncates rather than rounds: 3dp at density 2.625 is 7.875, giving 7 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    override fun onDestroy() {
        // Comparing by identity keeps a listener set later elsewhere from being cleared when this
        // activity is destroyed.
        if (PkManager.onUpdate === closeListener) PkManager.onUpdate = null
        super.onDestroy()
    }

    companion object {
        const val defaultMode = 0

        /** [dp] in pixels on [activity]'s screen, truncated as its own sizes are. */
        @JvmStatic
        fun dpToPx(activity: LantaRenPkActivity, dp: Int): Int = activity.dpToPx(dp)
    }
}
