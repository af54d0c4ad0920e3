package app.lantaren.ui2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.imageLoader
import coil.request.ImageRequest

/**
 * Fetches one portrait for the pair card as a software bitmap, so it can be drawn through a
 * shader. Anything that does not decode to a bitmap gives null.
 */
internal class AvatarBitmapLoader(private val dialog: CoupleBadgeDialog, private val url: String) {
    suspend fun load(): Bitmap? {
        val context = dialog.activity
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(160, 160)
            .allowHardware(false)
            .build()
        return (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
    }
}
