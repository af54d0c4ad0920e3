/*
 * Shows the PK result dialog as a suspendable coroutine block. It first makes sure a board is
 * loaded, then stops unless a result is pending for a room and the display context is still
 * usable. It fills in the result image, the own side's name, avatar and heat, and up to three
 * board rows. Closing it with the button, an outside touch or the countdown hides the overlay,
 * clears the pending flag and schedules cleanup through PkManager. The call stays suspended for
 * the countdown, so the launching coroutine runs for up to about five seconds after the dialog
 * appears.
 */
package app.lantaren.pk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.core.network.PkBoardRow
import com.brinobex.voice.core.network.PkBoardView
import com.brinobex.voice.core.network.PkHeatView
import com.brinobex.voice.core.network.PkSnapshot
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.collections.firstOrNull
import kotlin.collections.toList
import coil.imageLoader
import coil.request.ImageRequest.Builder
import coil.transform.Transformation
import collections.HashUtil
import kotlin.text.take

/**
 * Shows the PK result dialog with a 5-second auto-close countdown.
 *
 * 顶部展示 result 图；中间居中展示玩家名字；
 * 下方显示热力值与前三名 top3。
 */
internal class ShowPkResultDialog(
    private val context: Context,
    private val imageRes: Int,
    private val snapshot: PkSnapshot,
) : suspend (CoroutineScope) -> Unit {
    /** The form the room callbacks launch it in: a coroutine block, the continuation unused. */
    constructor(context: Context, imageRes: Int, snapshot: PkSnapshot, continuation: Continuation<*>?) :
        this(context, imageRes, snapshot)

    /**
     * Lets an instance be launched directly as a coroutine block; the work is done in run.
     */
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        // 榜单尚未拉取时先拉取一次。
        var board = PkManager.boardView
        // fetchBoard is awaited and boardView is read again, but it can still be null; the
        // mine/other fallback further down covers that case.
        if (board == null) {
            PkManager.fetchBoard()
            board = PkManager.boardView
        }

        // 无待展示的结果或房间为空时不弹窗。
        if (!PkManager.resultPending || PkManager.roomId == null) return

        // 优先使用 PkManager 提供的 context，否则使用传入的 context；Activity 已结束则不弹窗。
        val themeCtx = (PkManager.getDisplayContext() ?: context)
        // Only an Activity can be checked for finishing or destroyed; any other context goes
        // straight on.
        if (themeCtx is Activity) {
            if (themeCtx.isFinishing || themeCtx.isDestroyed) return
        }

        val dialog = Dialog(themeCtx)
        PkManager.styleDialog(dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_pk_result_info)
        dialog.window?.apply {
            // A transparent window background means only the inflated layout is visible, and
            // WRAP_CONTENT keeps the window at the size of its content.
            setBackgroundDrawable(ColorDrawable(0x00000000))
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        // An outside touch dismisses the dialog, which runs the same dismiss listener as the
        // button and the countdown.
        dialog.setCanceledOnTouchOutside(true)

        // 结果图。
        dialog.requireViewById<ImageView>(R.id.iv_result).setImageResource(imageRes)

        // 展示我方玩家名称与头像。
        val isCross = snapshot.mode == "cross"
        // Same-room mode tries the occupied seat matching selfRoomId, then the snapshot player,
        // then the fixed own-side label. A blank nickname falls back to the first 6 characters of
        // the userId, so "u1234567" is shown as "u12345".
        val (playerName, playerAvatar) = if (!isCross) {
            val mySeat = PkManager.getOccupiedSeats().firstOrNull { it.userId == PkManager.selfRoomId }
            mySeat?.let { it.nickname.ifBlank { it.userId.take(6) } to it.avatar }
                ?: snapshot.players.find { it.userId == PkManager.selfRoomId }
                    ?.let { p ->
                        (p.nickname.ifBlank { p.userId.take(6) }) to p.avatarUrl
                    } ?: "我方" to null
        } else {
            // Cross mode takes the first heat entry: its room name, else its nickname, else the
            // own-side label; the avatar comes from that same entry and may be null.
            val heat = snapshot.heats.firstOrNull() as PkHeatView?
            val roomName = (heat?.roomName ?: "").ifBlank { heat?.nickname ?: "" }
            roomName.ifBlank { "我方" } to heat?.avatarUrl
        }
        dialog.requireViewById<TextView>(R.id.tv_name).text = playerName
        val ivAvatar = dialog.requireViewById<ImageView>(R.id.iv_avatar)
        // A null or blank avatar shows the seat placeholder drawable instead of starting a load.
        val av = playerAvatar.orEmpty()
        if (av.isBlank()) ivAvatar.setImageResource(R.drawable.bg_w2_seat_host)
        else {
            val imageLoader = ivAvatar.context.imageLoader
            val request = Builder(ivAvatar.context)
            request.data(av)
            request.transformations((arrayOf<Transformation>(HashUtil.viewTarget(request, ivAvatar))).toList())
            // enqueue is asynchronous, so the image can appear after the dialog is already on
            // screen.
            imageLoader.enqueue(request.build())
        }

        // 我方热力值。
        dialog.requireViewById<TextView>(R.id.tv_pk_value).text = themeCtx.getString(
            R.string.ui_pk_value,
            (if (isCross) (snapshot.heats.firstOrNull() as PkHeatView?)?.coin ?: 0L else
                (if (PkManager.findMyTeam(snapshot) == "blue") snapshot.blueHeat else snapshot.redHeat))
                .toString(),
        )

        // Top3：取当前榜单，未拉到时用 mineBoard / otherBoard 兜底。
        val topBox = dialog.requireViewById<LinearLayout>(R.id.row_top3)
        // Clearing first ensures only the rows added below are shown.
        topBox.removeAllViews()
        // Cross mode always reads mine. Otherwise a blue team reads other and any other team value
        // reads mine, so "red" or null selects mine.
        val rows = (board ?: PkBoardView(PkManager.mineBoard, PkManager.otherBoard)).let {
            if (isCross) it.mine else {
                if (PkManager.findMyTeam(snapshot) == "blue") it.other else it.mine
            }
        }
        // take(3) returns fewer rows when the list is shorter; an empty result hides the whole
        // container.
        val top3: List<PkBoardRow> = rows.take(3)
        if (top3.isEmpty()) {
            topBox.visibility = View.GONE
        } else {
            topBox.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(themeCtx)
            top3.forEach { row ->
                val v = inflater.inflate(R.layout.item_pk_result_top, topBox, false)
                v.requireViewById<TextView>(R.id.tv_name).text =
                    row.nickname.ifBlank { row.userId.take(6) }
                val ivRowAvatar = v.requireViewById<ImageView>(R.id.iv_avatar)
                val imageLoader = ivRowAvatar.context.imageLoader
                val request = Builder(ivRowAvatar.context)
                request.data(row.avatarUrl)
                request.transformations((arrayOf<Transformation>(HashUtil.viewTarget(request, ivRowAvatar))).toList())
                imageLoader.enqueue(request.build())
                topBox.addView(v)
            }
        }

        // 点击关闭或 5 秒倒计时归零都会关闭弹窗。
        val btnClose = dialog.requireViewById<TextView>(R.id.btn_close)
        // total sets both the first button label and the number of one-second ticks.
        val total = 5
        btnClose.text = themeCtx.getString(R.string.ui_pk_close_sec, total)
        val countDownFinished = Ref.BooleanRef()
        btnClose.setOnClickListener { dialog.dismiss() }
        // The listener runs on every dismissal path, so the overlay and the pending flag are reset
        // however the dialog closes.
        dialog.setOnDismissListener {
            PkManager.hideResultOverlay()
            PkManager.resultPending = false
            PkManager.clearAfterResultDelay(themeCtx)
        }

        // 展示前再次确认当前可以弹窗。
        if (!PkManager.canShowDialog(themeCtx)) return
        // The listener is attached before show so that even an immediate dismissal runs cleanup;
        // when canShowDialog refuses, the dialog is never shown and resultPending stays set.
        dialog.show()

        // 5 秒倒计时。
        repeat(total) {
            // Each tick waits one second and then checks isShowing, so a dialog the user already
            // closed ends the loop early.
            delay(1000)
            if (!dialog.isShowing) return
            // it runs from 0 to 4, so left goes 4, 3, 2, 1, 0; at 0, five seconds in, the dialog
            // is dismissed rather than showing a zero.
            val left = total - 1 - it
            if (left <= 0) {
                dialog.dismiss()
                return
            }
            btnClose.text = themeCtx.getString(R.string.ui_pk_close_sec, left)
        }
    }
}
