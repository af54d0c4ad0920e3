/*
 * Uploads an avatar file through MediaUploader with the STS API. It records the returned object
 * key, and any non-blank URL, in AppUtils, loads that URL into the image view, and reports the
 * outcome in a popup.
 */
package app.login

import android.content.Context
import android.widget.ImageView
import app.charge.RoomInviteAction
import app.media.AudioException
import app.media.MediaUploader
import app.ui.PopTip
import app.ui.util.AppUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication

internal suspend fun uploadAvatarImage(
    ctx: Context,
    app: VoiceApplication,
    abs: String,
    iv: ImageView,
    avatarProgress: RoomInviteAction
) {
    MediaUploader.instance.uploadAvatar(ctx, app.container.stsApi, abs)
        .onSuccess { prepared ->
            AppUtils.initialized = true
            AppUtils.fallbackDesc = prepared.objectKey
            val url = prepared.url
            if (!url.isBlank()) {
                AppUtils.fallbackText = url
                loadImage(iv, url)
            }
            PopTip.showMessage(ctx, "上传成功")
        }
        .onFailure { e ->
            PopTip.showToast(ctx, (e as? AudioException)?.message ?: ctx.getString(R.string.media_upload_failed))
        }
    // Invoked after either outcome, once the success or failure handler has finished.
    avatarProgress.invoke()
}
