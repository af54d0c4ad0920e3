package app.media

import android.view.View
import android.widget.ImageView

/** Binds an avatar view to its user: a tap hands the user id on; with reload the image is loaded again. */
object AvatarLoader {
    fun bind(view: ImageView, userId: String?, url: String?, onClick: (String) -> Any?, reload: Boolean) {
        if (reload) com.bumptech.glide.c_2.v(view, url, false, 0.0f, 6)
        // With no user id there is nobody to open, so the avatar takes no taps.
        view.setOnClickListener(if (userId.isNullOrBlank()) null else View.OnClickListener { onClick(userId) })
    }
}
