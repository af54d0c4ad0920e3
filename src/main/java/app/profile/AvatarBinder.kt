package app.profile

import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * The picked avatar image: invoked with its path (or a list whose first item is the path), it
 * uploads the image as the user's avatar and shows it in [avatarView], which stays disabled while
 * the upload runs. A Lambda, as the picker's CallbackAdapter casts its delegate to one.
 */
class AvatarBinder(private val page: DesignPageFragment, private val avatarView: ImageView) : kotlin.jvm.internal.Lambda<Unit>(1), (Any?) -> Unit {
    /** The same binder, with its arguments in the order the permission-gated picker passes them. */
    constructor(avatarView: ImageView, page: DesignPageFragment) : this(page, avatarView)

    override fun invoke(picked: Any?) {
        val path = when (picked) {
            is String -> picked
            is List<*> -> picked.firstOrNull() as? String
            else -> null
        }
        if (path.isNullOrBlank()) return
        val context = page.context ?: return
        val app = context.applicationContext as VoiceApplication
        avatarView.isEnabled = false
        page.lifecycleScope.launch { uploadAvatarFile(context, app, path, avatarView) }
    }
}
