/*
 * Builds a WeChat webpage card for a room and sends it to a chat conversation through IWXAPI. It
 * first requires the context to be the VoiceApplication and the session user to equal
 * currentUserId, and otherwise returns without a message. A false sendReq result or any
 * non-cancellation exception shows a failure toast. The finally block resets WeChatShare.sharing
 * on every exit, and WeChatShareSender.send turns nullable inputs into the strings this function
 * takes.
 */
package app.norrelor

import android.content.Context
import app.media4.MediaUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

suspend fun sendWeChatShare(context: Context, currentUserId: String, wxApi: IWXAPI, roomId: String, url: String, title: String, preparedThumb: ByteArray? = null) {
    try {
        // The caller's thumbnail is used when it has one (WeChatShare loads the cover with its own
        // time limit); otherwise the fallback thumbnail.
        val thumbnail = preparedThumb ?: WeChatShare.fallbackThumbnail(context)

        val currentContext = context
        // An Activity or other non-application context fails this cast, and the function returns
        // without sending.
        val app = currentContext as? VoiceApplication ?: return
        val logginguser = app.container.sessionStore?.session?.userId ?: return
        // A different logged-in user means the request belongs to an earlier session, so it is
        // dropped silently.
        if (logginguser != currentUserId) return

        val wxObj = WXWebpageObject().apply {
            webpageUrl = MediaUtils.buildShareUrl(url)
        }
        val wxMsg = WXMediaMessage(wxObj).apply {
            this.title = MediaUtils.sanitizeRoomName(title)
            description = "邀请你来星河乐园，一起聊天开黑，点击进入房间"
            thumbData = thumbnail
        }
        val req = SendMessageToWX.Req().apply {
            // The transaction id is "room_" plus the current epoch milliseconds, so it differs for
            // shares made in different milliseconds.
            transaction = "room_${System.currentTimeMillis()}"
            message = wxMsg
            // WXSceneSession sends to a chat conversation rather than to the timeline.
            scene = SendMessageToWX.Req.WXSceneSession
        }

        val sent = wxApi.sendReq(req)
        if (!sent) {
            AppToast.show(R.string.ui_room_share_failed)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppToast.show(R.string.ui_room_share_failed)
    } finally {
        // Runs after early returns, failures and cancellation alike, so the sharing flag never
        // stays set.
        WeChatShare.sharing = false
    }
}

/** Sends a room card whose thumbnail the caller has already loaded (WeChatShare.shareRoom). */
object WeChatShareSender {
    /**
     * Trims the room id and passes it as both roomId and url. A null id, room name or owner
     * becomes an empty string.
     */
    suspend fun send(context: Context, wxApi: IWXAPI, roomId: String?, roomName: String?, thumbData: ByteArray, ownerUserId: String?) {
        val id = roomId?.trim().orEmpty()
        sendWeChatShare(context, ownerUserId ?: "", wxApi, id, id, roomName ?: "", thumbData)
    }
}
