/*
 * Sends a red packet for a room in one suspend call and then restores the gift panel's send
 * button. The request is stored as pending to obtain an idempotency key before the network call,
 * and that record is cleared only for the response codes treated as final. On success it posts a
 * public barrage, registers the packet when the current room matches the response, shows a toast
 * and runs a host callback. Every outcome, including early returns and exceptions, ends in the
 * finally block that clears sendingRef and redraws the button through GiftPanel.updateSendButton
 * with the shared panel state.
 */
package gift

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.n1_2
import com.tencent.qcloud.tuicore.TUILogin
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.SendRedPacketRequest
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import kotlin.jvm.internal.Ref
import app.redpacket.PublicScreenSendCallback
import app.redpacket.RedPacketManager
import app.redpacket.RedPacketPendingStore
import app.room.RoomManager
import java.util.LinkedHashSet

/**
 * The constructor carries everything GiftPanel.updateSendButton takes, so the button can be
 * redrawn from here once sending ends; the Ref holders are shared with the panel.
 */
class SendRedPacketCoroutine(
    private val roomId: String,
    private val greeting: String,
    private val amount: Int?,
    private val host: n1_2,
    private val app: VoiceApplication,
    private val sendingRef: Ref.BooleanRef,
    private val panelView: View,
    private val sendCallbackRef: Ref.ObjectRef<Any?>,
    private val messageCallbackRef: Ref.ObjectRef<Any?>,
    private val selectedCountRef: Ref.IntRef,
    private val toggleCallbackRef: Ref.ObjectRef<Any?>,
    private val panelKey: String,
    private val sendButton: TextView,
    private val dismissCallbackRef: Ref.ObjectRef<Any?>,
    private val pageIndexRef: Ref.IntRef,
    private val tabIndexRef: Ref.IntRef,
    private val coinBalanceRef: Ref.LongRef,
    private val chatMode: Boolean,
    private val gridMode: Boolean,
    private val selectedUserIds: LinkedHashSet<String>,
    private val roomName: String,
) {

    /**
     * Any Exception thrown inside, including the one from a null amount at amount!!, becomes a
     * generic load-failed toast instead of leaving the method.
     */
    suspend fun send() {
        try {
            try {
                val request = SendRedPacketRequest(roomId, greeting, amount!!)
                // savePending runs before the network call and returns the key sent with it, so a
                // record exists even if the call throws; the same key is passed to clearPending.
                val idempotencyKey = RedPacketPendingStore.savePending(host.b as ComponentActivity, request)
                val response = app.container.redPacketApi.send(idempotencyKey, request)
                // The pending record is cleared on success and on business error codes
                if (response.code != 0) {
                    val code = response.code
                    // Worked codes: 0 clears the record, 40001 clears it and toasts the server
                    // message, while 90000 or any negative code leaves it in place.
                    if (1 <= code && code < 90000) {
                        RedPacketPendingStore.clearPending(host.b as ComponentActivity, roomId, idempotencyKey)
                    }
                } else {
                    RedPacketPendingStore.clearPending(host.b as ComponentActivity, roomId, idempotencyKey)
                }
                val data = response.data
                // A zero code with null data still counts as failure, and a blank message falls
                // back to a fixed failure text; returning here still runs the finally block.
                if (response.code != 0 || data == null) {
                    val msg = response.msg
                    AppToast.show(if (msg.isBlank()) "发送失败" else msg)
                    return
                }
                val context: Context = host.b as ComponentActivity
                val nick = TUILogin.getNickName()
                // A null or blank nickname is replaced by a fixed fallback name in the barrage
                // string.
                val barrageText = context.getString(
                    R.string.ui_red_packet_barrage_send,
                    if (nick == null || nick.isBlank()) "有人" else nick,
                )
                BarrageStore.create(roomId).sendTextMessage(barrageText, null, PublicScreenSendCallback())
                // The packet is added only when the room id in the response equals the current
                // room, so it is not registered after the user has moved to another room.
                if (RoomManager.currentRoomId == data.roomId) {
                    RedPacketManager.addPacket(data.packetId, data.expireAt, data.serverTime)
                }
                AppToast.show(R.string.ui_red_packet_send)
                (host.g_2 as () -> Unit).invoke()
            } catch (exception: Exception) {
                AppToast.show(R.string.ui_load_failed)
            }
        } finally {
            // Runs after every path through send, so the sending flag is reset and the button is
            // redrawn from the current Ref values whether the send succeeded, failed or threw.
            sendingRef.element = false
            GiftPanel.updateSendButton(
                panelView,
                sendCallbackRef,
                messageCallbackRef,
                selectedCountRef,
                toggleCallbackRef,
                panelKey,
                sendButton,
                sendingRef,
                host,
                dismissCallbackRef,
                pageIndexRef,
                tabIndexRef,
                coinBalanceRef,
                chatMode,
                gridMode,
                selectedUserIds,
                roomName,
            )
        }
    }
}
