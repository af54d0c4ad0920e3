/*
 * Uploads an image file as the user's avatar and shows the outcome. On success, the returned URL
 * is cached and loaded into the given view, the login manager's self profile is updated, and a
 * confirmation message is shown. On failure, a toast shows the AudioException's own message, or a
 * generic upload-failed text for any other error.
 */
package app.profile

import android.content.Context
import android.widget.ImageView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import app.media.AudioException
import app.media.MediaUploader
import app.callbacks.LoginManager
import app.ui.util.AppUtils as SelfProfileCache
import app.ui.PopTip

suspend fun uploadAvatarFile(
    context: Context,
    application: VoiceApplication,
    filePath: String,
    avatarView: ImageView
) {
    try {
        val stsApi = application.container.stsApi
        val result = MediaUploader.instance.updateAvatar(context, stsApi, filePath)
        result.onSuccess { url ->
            SelfProfileCache.fallbackText = url
            ProfilePageHelper.loadAvatar(avatarView, url, null)
            LoginManager.updateSelfProfile(SelfProfileCache.fallbackName, url, null, null)
            PopTip.showMessage(context, context.getString(R.string.media_avatar_uploaded))
        }
        result.onFailure { err ->
            val message = (err as? AudioException)?.message ?: context.getString(R.string.media_upload_failed)
            PopTip.showToast(context, message)
        }
    } finally {
        // This runs even when the upload throws, so the avatar view is enabled again in every
        // case.
        avatarView.isEnabled = true
    }
}
