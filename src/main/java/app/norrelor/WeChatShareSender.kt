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

suspend fun sendWeChatShare(context: Context, currentUserId: String, wxApi: IWXAPI, roomId: String, url: String, title: String) {
    try {
        // The thumbnail load is capped at 4000 ms. On a timeout or a null result the fallback
        // thumbnail is used.
        val thumbnail = withTimeoutOrNull(4000) { WeChatShare.loadThumbnail(context, roomId) } ?: WeChatShare.createFallbackThumbnail(context)

        val currentContext = context
        // Any context other than the application returns silently. finally still clears the
        // sharing flag.
        val app = currentContext as? VoiceApplication ?: return
        val logginguser = app.container.sessionStore?.session?.userId ?: return
        // Dropped if the logged-in user changed while the thumbnail loaded.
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
            // The timestamp gives each request its own transaction id.
            transaction = "room_${System.currentTimeMillis()}"
            message = wxMsg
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
        // Runs on every exit, including early returns and cancellation, so the flag never stays
        // set.
        WeChatShare.sharing = false
    }
}
