package app.lantaren.ui2

import android.graphics.Bitmap
import app.misc.AppUtil
import image.lifecycle.ImageRequestBuilder
import coil.request.SuccessResult
import image.loader.ImageLoaderProvider

internal suspend fun loadAvatarBitmap(dialog: CoupleBadgeDialog, url: String): Bitmap? {
    val avatarRequest = ImageRequestBuilder(dialog.activity).apply {
        setUrl(url)
        setSize(160, 160)
        // The cache is off, so every call fetches the avatar again.
        setUseCache(false)
    }.build()

    val result = ImageLoaderProvider.get(dialog.activity).enqueue(avatarRequest) as? SuccessResult

    val drawable = result?.drawable
    // A failed load, a result that is not a SuccessResult, or a missing drawable all give null.
    return if (drawable != null) AppUtil.drawableToBitmap(drawable, 0, 0, 7) else null
}
