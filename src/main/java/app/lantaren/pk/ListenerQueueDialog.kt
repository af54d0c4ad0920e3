/*
 * Opens the queue dialog at once with a loading row, then fetches the queue in the background and
 * rebuilds the list in place through fill. The toggle button joins or leaves depending on a local
 * queued flag, which every successful answer updates before the list is redrawn from that answer.
 * Load and toggle answers are dropped when AuctionRoomManager's sessionId has changed since the
 * dialog opened.
 */
package app.lantaren.pk

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AuctionQueueDto
import com.brinobex.voice.core.network.RoomTargetRequest
import kotlinx.coroutines.launch

/**
 * The auction queue: who applied to be auctioned, in order. A listener joins or leaves it; when
 * the server says the user may invite (the host), each entry can be invited up.
 */
object ListenerQueueDialog {
    fun show(context: Context, coverUrl: String?) {
        // Without a room nothing opens. The session id captured here is compared on each load and
        // toggle answer, so a reply that arrives after the room's session has moved on leaves the
        // list and the flag alone.
        val roomId = AuctionRoomManager.roomId ?: return
        val session = AuctionRoomManager.sessionId
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.addView(AuctionUiPolicy.textRow(context, "加载中…"))
        // Belongs to this dialog instance and stays false until the first load answers, so a tap
        // before then sends a join.
        var queued = false
        val dialog = AuctionUiPolicy.plainDialog(
            context, coverUrl, "排队列表", listOf(list),
            listOf(
                AuctionUiPolicy.DialogButton("关闭") { true },
                AuctionUiPolicy.DialogButton("排队/取消") {
                    AuctionRoomManager.scope.launch {
                        runCatching {
                            val api = AuctionRoomManager.getRoomApi(context)
                            if (queued) api.leaveAuctionQueue(roomId) else api.joinAuctionQueue(roomId)
                        }.onSuccess { envelope ->
                            if (session != AuctionRoomManager.sessionId) return@onSuccess
                            if (envelope.code != 0) {
                                AppToast.show(envelope.msg.ifEmpty { "操作失败" })
                                return@onSuccess
                            }
                            envelope.data?.let { queued = it.queued; fill(context, list, roomId, it) }
                        }.onFailure { AppToast.show("操作失败") }
                    }
                    // Returning false keeps the dialog open, so the list rebuilt from the toggle's
                    // answer stays visible.
                    false
                },
            ),
        )
        AuctionUiPolicy.show(dialog)
        // Started after show, so the dialog is already up with its loading row while the request
        // runs.
        AuctionRoomManager.scope.launch {
            runCatching { AuctionRoomManager.getRoomApi(context).auctionQueue(roomId) }
                .onSuccess { envelope ->
                    if (session != AuctionRoomManager.sessionId) return@onSuccess
                    val data = envelope.data
                    if (envelope.code == 0 && data != null) {
                        queued = data.queued
                        fill(context, list, roomId, data)
                    } else {
                        AppToast.show(envelope.msg.ifEmpty { "加载失败" })
                    }
                }
                .onFailure { AppToast.show("加载失败") }
        }
    }

    /**
     * Clears all rows on every call, so the first load and each toggle answer redraw from scratch.
     * Items are sorted by position, so positions 3, 1, 2 are listed as 1, 2, 3.
     */
    private fun fill(context: Context, list: LinearLayout, roomId: String, queue: AuctionQueueDto) {
        list.removeAllViews()
        if (queue.items.isEmpty()) {
            list.addView(AuctionUiPolicy.textRow(context, "暂无排队"))
        }
        for (entry in queue.items.sortedBy { it.position }) {
            // An entry without a nickname shows its userId. The invite suffix and the click
            // handler are both added only when the answer's canInvite is set.
            val row = AuctionUiPolicy.textRow(context, "${entry.position}. ${entry.nickname ?: entry.userId}" + if (queue.canInvite) "  邀请" else "")
            if (queue.canInvite) {
                row.setOnClickListener {
                    AuctionRoomManager.scope.launch {
                        runCatching {
                            // A toast alone reports the invite outcome; the list is left as it is.
                            AuctionRoomManager.getRoomApi(context).inviteAuctionQueue(roomId, RoomTargetRequest(entry.userId))
                        }.onSuccess { envelope ->
                            AppToast.show(if (envelope.code == 0) "已邀请" else envelope.msg.ifEmpty { "邀请失败" })
                        }.onFailure { AppToast.show("邀请失败") }
                    }
                }
            }
            list.addView(row)
        }
        // The user's own position line goes below the list, and only when the answer says queued
        // and gives a position.
        if (queue.position != null && queue.queued) {
            list.addView(AuctionUiPolicy.textRow(context, "我的位置：第${queue.position}位", 0xFFFFD781.toInt()))
        }
    }
}
