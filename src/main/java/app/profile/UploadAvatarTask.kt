package app.profile

import android.content.Context
import android.widget.ImageView
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope

/** The avatar upload, as a block to launch: [uploadAvatarFile] uploads and shows the new avatar. */
class UploadAvatarTask(
    private val context: Context,
    private val app: VoiceApplication,
    private val path: String,
    private val avatarView: ImageView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = uploadAvatarFile(context, app, path, avatarView)
}
