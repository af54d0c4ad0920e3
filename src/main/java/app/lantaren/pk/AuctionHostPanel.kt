package app.lantaren.pk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AuctionEndRequest
import com.brinobex.voice.core.network.AuctionGuestSetupRequest
import com.brinobex.voice.core.network.AuctionSnapshot
import kotlinx.coroutines.launch

/**
 * The auction room's panels behind the HUD's controls: a listener applying to be auctioned (the
 * queue), the guest/host setting up the prize, and the host's confirmation that ends a round
 * (settled or flopped). Each takes the session it was opened in and drops its result once the
 * room's session has moved on (AuctionRoomManager.reset).
 */
object AuctionHostPanel {
    private val showing = HashSet<Int>()

    /** Apply to be the next guest: joins the auction queue, or leaves it when already queued. */
    fun showApplyDialog(activity: Activity, snapshot: AuctionSnapshot, sessionOwner: Long, coverUrl: String?) {
        val roomId = AuctionRoomManager.roomId ?: return
        val rows = listOf(
            AuctionUiPolicy.textRow(activity, "当前奖品：" + (snapshot.customPrize ?: snapshot.relation?.name ?: "空")),
            AuctionUiPolicy.textRow(activity, "申请上拍后进入排队，轮到你时主持会邀请你上麦。"),
        )
        val dialog = AuctionUiPolicy.plainDialog(
            activity, coverUrl, "申请上拍", rows,
            listOf(
                AuctionUiPolicy.DialogButton("取消") { true },
                AuctionUiPolicy.DialogButton("申请") {
                    AuctionRoomManager.scope.launch {
                        runCatching {
                            AuctionRoomManager.getRoomApi(activity).joinAuctionQueue(roomId)
                        }.onSuccess { envelope ->
                            if (sessionOwner != AuctionRoomManager.sessionId) return@onSuccess
                            if (envelope.code == 0) {
                                val position = envelope.data?.position
                                AppToast.show(if (position != null) "已加入排队，第${position}位" else "已加入排队")
                            } else {
                                AppToast.show(envelope.msg.ifEmpty { "申请失败" })
                            }
                        }.onFailure { AppToast.show("申请失败") }
                    }
                    true
                },
            ),
        )
        AuctionUiPolicy.show(dialog)
    }

    /**
     * The prize setup: a custom prize, its gift value and the lowest bid. Submitting sends the
     * setup for the round shown; the answer's snapshot is applied and the HUD refreshed.
     */
    fun showSessionPanel(host: View, snapshot: AuctionSnapshot, sessionOwner: Long, refresh: () -> Unit) {
        val context = host.context
        val roomId = AuctionRoomManager.roomId ?: return
        val prize = EditText(context)
        prize.hint = "奖品（如：挚友 · 7天）"
        prize.setText(snapshot.customPrize ?: "")
        val value = EditText(context)
        value.hint = "礼物价值"
        value.inputType = InputType.TYPE_CLASS_NUMBER
        snapshot.value?.giftValue?.takeIf { it > 0 }?.let { value.setText(it.toString()) }
        val minimum = EditText(context)
        minimum.hint = "最低出价"
        minimum.inputType = InputType.TYPE_CLASS_NUMBER
        val dialog = AuctionUiPolicy.plainDialog(
            context, AuctionAssets.coverUrl(), if (snapshot.setupReturned) "已退回 · 请修改" else "嘉宾设置",
            listOf(prize, value, minimum),
            listOf(
                AuctionUiPolicy.DialogButton("取消") { true },
                AuctionUiPolicy.DialogButton("提交") {
                    val prizeText = prize.text.toString().trim()
                    val giftValue = value.text.toString().toLongOrNull() ?: 0L
                    if (prizeText.isEmpty() || giftValue <= 0L) {
                        AppToast.show("请填写奖品和礼物价值")
                        return@DialogButton false
                    }
                    val request = AuctionGuestSetupRequest(
                        giftIds = snapshot.bidGifts.map { it.giftId },
                        giftValue = giftValue,
                        minGiftValue = minimum.text.toString().toLongOrNull() ?: 0L,
                        customPrize = prizeText,
                        expectedRoundId = snapshot.roundId,
                    )
                    AuctionRoomManager.scope.launch {
                        runCatching {
                            AuctionRoomManager.getRoomApi(context).auctionSetup(roomId, request)
                        }.onSuccess { envelope ->
                            if (sessionOwner != AuctionRoomManager.sessionId) return@onSuccess
                            if (envelope.code != 0) {
                                AppToast.show(envelope.msg.ifEmpty { "设置失败" })
                                return@onSuccess
                            }
                            envelope.data?.let(AuctionRoomManager::applySnapshot)
                            refresh()
                        }.onFailure { AppToast.show("设置失败") }
                    }
                    true
                },
            ),
        )
        AuctionUiPolicy.show(dialog)
    }

    /**
     * The host's confirmation that ends the running round: flopped (isArchive, nobody wins the
     * prize) or settled (the top bid wins). One confirmation per control (id) at a time.
     */
    fun showResultDialog(host: View, context: Context, id: Int, isArchive: Boolean, show: (Dialog) -> Unit) {
        if (!showing.add(id)) return
        val reason = if (isArchive) "FLOPPED" else "SETTLED"
        val roundId = AuctionRoomManager.snapshot?.roundId
        val dialog = AuctionUiPolicy.plainDialog(
            context, AuctionAssets.coverUrl(), if (isArchive) "确认流拍？" else "确认成交？",
            listOf(AuctionUiPolicy.textRow(context, if (isArchive) "本轮将以流拍结束，出价不生效。" else "本轮将以当前最高出价成交。")),
            listOf(
                AuctionUiPolicy.DialogButton("取消") { true },
                AuctionUiPolicy.DialogButton("确定") {
                    AuctionRoomManager.dispatchAction(
                        { api, room -> api.auctionEnd(room, AuctionEndRequest(reason, roundId)) },
                        if (isArchive) "流拍失败" else "结束失败",
                    )
                    true
                },
            ),
        )
        dialog.setOnDismissListener { showing.remove(id) }
        host.post {
            show(dialog)
            if (!dialog.isShowing) showing.remove(id)
        }
    }
}
