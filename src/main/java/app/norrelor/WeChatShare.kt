/*
 * Shares a room to WeChat through its SDK. shareRoom validates the room ID, checks the app ID and
 * that WeChat is installed, then launches on a main-thread scope to build a thumbnail and hand it
 * to WeChatShareSender. The thumbnail comes from the cover URL, loaded with Coil and shrunk by
 * compressThumbnail, or else from fallbackThumbnail. The sharing flag blocks a second share until
 * the launched block finishes. The IWXAPI instance is created and registered on first use, then
 * cached.
 */
package app.norrelor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import app.room.RoomManager
import app.media.OssUrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException

/**
 * 微信分享房间工具。
 *
 * 功能：通过微信SDK分享房间卡片。
 * 接口：shareRoom()
 *
 * 分享图使用当前房封面缩略图，加载失败时使用内嵌兜底图。
 * 微信分享缩略图限制32KB，超过限制时逐级降低JPEG质量。
 * appId为空时toast提示失败，不崩溃。
 */
object WeChatShare {

    private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * SupervisorJob keeps one failed share from cancelling the scope for later shares.
     */
    @JvmField internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    internal var sharing = false

    @Volatile
    private var api: IWXAPI? = null

    /**
     * 加载封面图并压缩为缩略图，仅支持 https 地址，失败返回 null
     */
    private suspend fun loadCoverThumbnail(context: Context, coverUrl: String?): ByteArray? {
        val url = OssUrlUtils.normalizeUrl(coverUrl)
        // A URL that is not https, or that cannot be normalized, skips loading, and the caller
        // then uses the fallback image.
        if (url == null || !url.startsWith("https://")) return null
        return try {
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(url)
                .size(160, 160)
                .allowHardware(false)
                .build()
            val result = imageLoader.execute(request) as? SuccessResult ?: return null
            // Compression runs on Dispatchers.Default because the scope itself runs on Main.
            withContext(Dispatchers.Default) {
                compressThumbnail(result.drawable.toBitmap())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 兜底缩略图：优先使用应用图标，否则绘制一张纯色文字图
     */
    internal fun fallbackThumbnail(context: Context): ByteArray {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_launcher)
        if (drawable != null) {
            // The launcher icon is used only if it compresses to 32KB or less. Otherwise an 80x80
            // drawn glyph is encoded as PNG instead.
            compressThumbnail(drawable.toBitmap(120, 120))?.let { return it }
        }
        val bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#1A120C"))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#E8B86D")
            textSize = 28f
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText("音", 40f, 50f, paint)
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
        bitmap.recycle()
        return stream.toByteArray()
    }

    /**
     * 分享房间到微信
     *
     * @param context 上下文
     * @param roomId 房间号
     * @param roomName 房间名（可选）
     * @param coverUrl 封面图URL（可选，为null且为当前房间时取RoomManager.coverUrl）
     */
    @JvmStatic
    fun shareRoom(context: Context, roomId: String?, roomName: String?, coverUrl: String? = null) {
        // The trimmed ID must be 1 to 64 letters, digits, underscores or hyphens. For example, "
        // ab_12 " becomes "ab_12" and passes, while "a b" fails and shows the no-room toast.
        val safe = roomId?.trim()?.takeIf { it.matches(Regex("[A-Za-z0-9_-]{1,64}")) }
        if (safe == null) {
            AppToast.show(R.string.ui_gift_no_room)
            return
        }
        // While a share is still in progress, further calls return silently.
        if (sharing) return
        if (WECHAT_APP_ID.isBlank()) {
            AppToast.show(R.string.ui_room_share_failed)
            return
        }
        val wxApi = getWeChatApi(context)
        if (!wxApi.isWXAppInstalled) {
            AppToast.show(R.string.ui_room_share_no_wechat)
            return
        }

        val shareContext = context.applicationContext
        // The stored cover URL is used only when no URL was passed and the ID is the current room.
        val safeCoverUrl = coverUrl ?: RoomManager.coverUrl?.takeIf { RoomManager.currentRoomId == safe }
        val shareOwnerUserId = (shareContext as? VoiceApplication)
            ?.container
            ?.sessionStore
            ?.session
            ?.userId
        // The flag is set before launching and cleared in finally, so it resets even if loading
        // the thumbnail or sending throws.
        sharing = true
        scope.launch {
            try {
                val thumbData = loadCoverThumbnail(shareContext, safeCoverUrl) ?: fallbackThumbnail(shareContext)
                WeChatShareSender.send(
                    context = shareContext,
                    wxApi = wxApi,
                    roomId = safe,
                    roomName = roomName,
                    thumbData = thumbData,
                    ownerUserId = shareOwnerUserId
                )
            } finally {
                sharing = false
            }
        }
    }

    @JvmStatic
    fun getWeChatApi(context: Context): IWXAPI =
        api ?: WXAPIFactory.createWXAPI(context.applicationContext, WECHAT_APP_ID, true).also {
            it.registerApp(WECHAT_APP_ID)
            api = it
        }

    /**
     * 按质量 85/65/45/25 依次压缩为 JPEG，返回首个不超过 32KB 的结果，都超过则返回 null
     */
    @JvmStatic
    fun compressThumbnail(bitmap: Bitmap): ByteArray? {
        // Example: if quality 85 gives 40000 bytes and quality 65 gives 30000, the 65 result is
        // returned, since the limit is 32768 bytes.
        for (quality in listOf(85, 65, 45, 25)) {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            if (stream.size() <= 32 * 1024) return stream.toByteArray()
        }
        return null
    }

}
