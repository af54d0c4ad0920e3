/*
 * Shows a sheet that previews one local image file and, on confirm, turns it into image content
 * for the room. The preview loads asynchronously through Coil. sendMessage reads the image size
 * off the main thread, rejects unreadable or oversized files, uploads through ImageUrlUploader and
 * returns content carrying the URL and dimensions.
 */
package app.voice.send

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.lantaren.content.RoomMediaContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import coil.imageLoader
import coil.request.ImageRequest.Builder

class ImageSendPanel(
    activity: FragmentActivity,
    @JvmField internal val path: String,
    canShow: () -> Boolean,
    sendAction: suspend (RoomMediaContent) -> Unit,
) : VoiceSheet(activity, canShow, sendAction as Function2<*, *, *>) {

    private val uploader = ImageUrlUploader(activity)

    override fun getTitle() = "发送图片"
    override fun getMaxHeightDp() = 390

    override fun buildContent(content: LinearLayout) {
        val imageView = ImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val file = File(path)
        val imageLoader = imageView.context.imageLoader
        val request = Builder(imageView.context)
        request.data(file)
        request.target(imageView)
        imageLoader.enqueue(request.build())
        content.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(220)))
    }

    override fun onReady() {
        statusView.text = if (sending) "正在上传图片..." else "确认后发送到当前房间公屏"
        // Unlike the voice sheet, confirm depends on no recorded state, because the image path is
        // fixed at construction.
        setConfirmEnabled(true)
    }

    override suspend fun sendMessage(): RoomMediaContent {
        // Reads only the image dimensions, without decoding the pixels.
        val bounds = withContext(Dispatchers.IO) {
            BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, this)
            }
        }
        // A file that cannot be decoded leaves outWidth at -1, so it fails here just like an image
        // over 20,000 px on either side (say 30000×800). check throws IllegalStateException, and
        // SendActionRunner shows its message in the status line.
        check(bounds.outWidth in 1..20_000 && bounds.outHeight in 1..20_000) {
            "图片无法读取，请重新选择"
        }
        val url = uploader.upload(path)
        return RoomMediaContent(
            sheetId,
            "",
            "image",
            url,
            0, bounds.outWidth, bounds.outHeight, 0,
        )
    }
}
